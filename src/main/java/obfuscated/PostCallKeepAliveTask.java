/*
 * Logs the keep-alive request and records a tab traversal with the CDE interface when one is
 * registered. It then replies OK to the JavaScript callback in either case.
 */
package obfuscated;

import com.fenmezo.jsplugin.GenericPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class PostCallKeepAliveTask implements Runnable {

  final GenericPlugin plugin;
  final CallbackContext callback;

  public PostCallKeepAliveTask(GenericPlugin plugin, CallbackContext callback) {
    this.plugin = plugin;
    this.callback = callback;
  }

  @Override
  public void run() {
    Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED POST_CALL_KEEP_ALIVE Plugin");
    Logger.logPltFormatted("com.fenmezo.jsplugin.GenericPlugin", "POST_CALL_KEEP_ALIVE Plugin", new Object[0]);
    CallSession cdeMgr = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
    if (cdeMgr != null)
      cdeMgr.trackUserAction(TraversalEvent.ENUM_TAB_TRAVERSAL);

    this.callback.sendPluginResult(new PluginResult(PluginResult.Status.OK));
  }
}
