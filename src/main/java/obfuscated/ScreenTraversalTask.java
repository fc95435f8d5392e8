/*
 * Records a callable-screen traversal and then a tab traversal, in that order, with the CDE
 * interface when one is registered. It then replies OK to the JavaScript callback in every case.
 */
package obfuscated;

import com.fenmezo.jsplugin.GenericPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class ScreenTraversalTask implements Runnable {

  final GenericPlugin plugin;
  final CallbackContext callback;

  public ScreenTraversalTask(GenericPlugin plugin, CallbackContext callback) {
    this.plugin = plugin;
    this.callback = callback;
  }

  @Override
  public void run() {
    CallSession cdeMgr = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
    if (cdeMgr != null) {
      cdeMgr.trackUserAction(TraversalEvent.ENUM_CALLABLE_SCREEN_TRAVERSAL);
      cdeMgr.trackUserAction(TraversalEvent.ENUM_TAB_TRAVERSAL);
    }
    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK));
  }

}
