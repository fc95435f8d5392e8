/*
 * Dials the given number through CellularCallUtil on its own thread once started, so the caller
 * does not wait for the dial.
 */
package obfuscated;

import com.fenmezo.jsplugin.CallHandlerPlugin;

public class BackgroundCallThread extends Thread {
  final CallHandlerPlugin plugin;
  final String number;

  public BackgroundCallThread(CallHandlerPlugin plugin, String number) {
    this.plugin = plugin;
    this.number = number;
  }

  @Override
  public void run() {
    CellularCallUtil.dialNumber(number);
  }
}
