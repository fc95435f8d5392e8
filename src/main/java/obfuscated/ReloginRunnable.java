/*
 * Asks the engine interface to reconnect on the worker thread UiHandler starts for message 14; the
 * result is not checked.
 */
package obfuscated;

class ReloginRunnable implements Runnable {
  final UiHandler handler;

  ReloginRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    cdsInterface.reconnect();
  }
}
