/*
 * Ends the current call at the web layer's request, restores the activity's window state, and
 * answers the callback with the end-call result code. While a reconnect is pending, the request is
 * only logged and the callback gets no reply. Otherwise the task may send the app to the
 * background, then clears window flags, resets the call-activity and lock-screen flags, and asks
 * CallsHandler to end the call. After that it clears screen-on and frees the orientation on large
 * screens. Every activity call is guarded, because the activity context may be null.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.jsplugin.CallHandlerPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class EndCallTask implements Runnable {

  final CallHandlerPlugin plugin;
  final CallbackContext callback;

  public EndCallTask(CallHandlerPlugin plugin, CallbackContext callback) {
    this.plugin = plugin;
    this.callback = callback;
  }

  @Override
  public void run() {
    Logger.logPltTagged(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED END_CALL Plugin");
    Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "END_CALL Plugin", new Object[0]);
    if (!GlobalSettingsAgent.reconnectPending) {
      StartupActivity activity = (StartupActivity) ApiManager.getInstance().getActivityContext();
      // Moves to background only if the app was brought forward from background; on the
      // lock-screen alert path, this waits until no alert is left queued.
      if (KeyguardState.getInstance().isAppPushedFromBackground("Plugin")
          && KeyguardState.getInstance().getAlertOnLockScreen()
          && PocAlertQueue.getInstance().getCount() == 0) {
        if (activity != null)
          activity.moveToBackground();
        Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "------Last IPA/MCA on end call we are moving to background -----", new Object[0]);
      }
      else if (KeyguardState.getInstance().isAppPushedFromBackground("Plugin")
          && !KeyguardState.getInstance().getAlertOnLockScreen()) {
        if (activity != null)
          activity.moveToBackground();
        Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "----------- App move to background as its come from background-------", new Object[0]);
      }

      // Empty branch: while a lock-screen alert is set and alerts are still queued, the window
      // flags are left as they are.
      if (KeyguardState.getInstance().getAlertOnLockScreen()
          && PocAlertQueue.getInstance().getCount() != 0) {
      } else {
        Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "-----------Clear the Window Flags-------", new Object[0]);
        if (activity != null)
          activity.clearWindowFlags();
      }
      GlobalSettingsAgent.callActivityLaunched = false;
      KeyguardState.getInstance().setLockScreenAlertFlag(true);
      ResultCode result = CallsHandler.getInstance().endCall();
      if (activity != null)
        activity.clearScreenOn();
      if (DeviceUtils.isLargeScreenDeviceWithContext(ApiManager.getInstance().getContext()) && activity != null)
        activity.setUnspecifiedOrientation();

      // An invalid call id produces no disconnect from the call layer, so the JavaScript
      // disconnect callback is raised here with the normal reason and one-to-one private type.
      if (result == ResultCode.ENUM_INVALID_CALL_ID
          && (!GlobalSettingsAgent.reconnectPending)) {
        String event = "javascript:CallStatusCB.callDisconnected("
            + DisconnectReason.DISCONNECT_REASON_NORMAL.getValue() + ","
            + CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL.getValue() + ")";
        WebBridge.getInstance().callJSFunction(event);
      }

      // The payload is the numeric ResultCode value, sent with OK status whatever the code.
      this.callback.sendPluginResult(new PluginResult(PluginResult.Status.OK,
          result.getValue()));
    } else {
      Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "END_CALL Ignored as Call Premption is in Progress... "
          + GlobalSettingsAgent.reconnectPending, new Object[0]);
    }

  }

}
