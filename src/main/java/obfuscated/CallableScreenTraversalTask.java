/*
 * Records a callable-screen traversal with the CDE interface, if the service locator has one
 * registered, and then replies OK to the JavaScript callback. The reply is sent whether or not the
 * interface exists.
 */
package obfuscated;

import com.fenmezo.jsplugin.GenericPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class CallableScreenTraversalTask implements Runnable {

  final GenericPlugin plugin;
  final CallbackContext callback;

  public CallableScreenTraversalTask(GenericPlugin plugin, CallbackContext callback) {
    this.plugin = plugin;
    this.callback = callback;
  }

  @Override
  public void run() {
    CallSession cdeMgr = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
    if (cdeMgr != null)
      cdeMgr.trackUserAction(TraversalEvent.ENUM_CALLABLE_SCREEN_TRAVERSAL);
    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK));

  }

}
