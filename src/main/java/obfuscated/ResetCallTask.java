/*
 * Resets the UI after a call, without ending a call through CallsHandler and without replying to
 * any callback. It applies the same background, window-flag, screen-on and orientation restoration
 * as the end-call path. Then it clears the call-activity flag and sets the lock-screen alert flag
 * back to true. If the device is locked, it also marks the app as not in the foreground and asks
 * the activity to move back when locked.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.jsplugin.CallHandlerPlugin;

public class ResetCallTask implements Runnable {

  final CallHandlerPlugin plugin;

  public ResetCallTask(CallHandlerPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void run() {
    Logger.logPltTagged(Logger.cuiTag, Logger.csk2Tag, Logger.uiPltTag, "CALLED RESET_CALL_INSTANCE Plugin");
    Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "RESET_CALL_INSTANCE Plugin", new Object[0]);
    StartupActivity activity = (StartupActivity) ApiManager.getInstance().getActivityContext();
    // The app goes to background only when it was brought forward from background; with a
    // lock-screen alert set, it waits until the alert queue is empty.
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

    // Empty branch: window flags stay set while a lock-screen alert is set and alerts remain
    // queued.
    if (KeyguardState.getInstance().getAlertOnLockScreen()
        && PocAlertQueue.getInstance().getCount() != 0) {
    } else {
      Logger.logPltFormatted("com.fenmezo.jsplugin.CallHandlerPlugin", "-----------Clear the Window Flags-------", new Object[0]);
      if (activity != null)
        activity.clearWindowFlags();
    }
    if (activity != null)
      activity.clearScreenOn();
    if (DeviceUtils.isLargeScreenDeviceWithContext(ApiManager.getInstance().getContext()) && activity != null)
      activity.setUnspecifiedOrientation();

    GlobalSettingsAgent.callActivityLaunched = false;
    KeyguardState.getInstance().setLockScreenAlertFlag(true);
    // pocAppInForeground is cleared even when the activity is null and the move cannot happen.
    if (KeyguardState.getInstance().isDeviceLocked()) {
      GlobalSettingsAgent.pocAppInForeground = false;
      if (activity != null)
        activity.moveToBackgroundIfLocked();
    }
  }

}
