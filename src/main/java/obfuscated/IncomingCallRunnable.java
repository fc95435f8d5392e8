/*
 * Prepares the UI for an incoming PTT call. It collapses the status bar and, when cached alert
 * tones exist, notifies the page, marks a PTT call active and, on devices with a sub LCD, shows a
 * call notification there. It then brings the app forward and applies per-device steps for
 * orientation, screen unlock and a delayed action for vibration.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.R;
import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PocApplication;

class IncomingCallRunnable implements Runnable {
  IncomingCallRunnable(UIController controller, String alertText, String groupName,
      CallType callType, StartupActivity activity) {
    this.controller = controller;
    this.alertText = alertText;
    this.groupName = groupName;
    this.callType = callType;
    this.activity = activity;
  }

  @Override
  public void run() {
    controller.collapseStatusBar();
    // Without cached alert tones the page is not told, and the active-call flags and the sub LCD
    // are left unchanged.
    if (GlobalSettingsAgent.alertTonesCache != null) {
      Logger.logPltTagged(Logger.cuiTag, Logger.csk1Tag, Logger.pltUiTag,
          "CALLED RECEIVER_CALL_INCOMING");
      String callIncomingCallback =
          "javascript:CallStatusCB.callIncoming(" + GlobalSettingsAgent.alertTonesCache + ")";
      WebBridge.getInstance().callJSFunction(callIncomingCallback);
      GlobalSettingsAgent.pttCallActive = true;
      PocMisc.getInstance().setActiveCall(true);

      if (GlobalSettingsAgent.subLcdSupported) {
        SubLcdNotificationManager.getInstance().setCallType(
            controller.context.getString(R.string.str_ptt_call));
        // The display name is set from groupName when alertText, not groupName, is non-null; an ad
        // hoc group call then replaces it with the quick-group name.
        if (alertText != null) {
          SubLcdNotificationManager.getInstance().setDisplayName(groupName);
        }
        if (callType == CallType.ENUM_ADHOC_GROUP_CALL) {
          SubLcdNotificationManager.getInstance().setDisplayName(
              PocApplication.appContext.getString(R.string.str_quick_group_name));
        }
        SubLcdNotificationManager.getInstance().showNotification(1);
      }
    }

    // Nothing is brought forward on the excluded device. On the model matched below, when it is
    // locked and the app is in the background, the controller's drift timer also starts after the
    // foreground request.
    if (!DeviceUtils.isOneTouch4033Device()) {
      controller.bringAppToForeground(0);
      if (DeviceUtils.getModel().contains("E6810")) {
        if (KeyguardState.getInstance().isDeviceLocked()) {
          if (!ApiManager.getInstance().isAppInForeground()) {
            controller.driftTimer.start();
          }
        }
      }
    }

    if (DeviceUtils.isLargeScreenDeviceWithContext(controller.getContext())) {
      activity.setFullSensorOrientation();
    }

    if (KeyguardState.getInstance().isDeviceLocked()
        && DeviceUtils.isG925VOrG900VDevice()) {
      activity.unlockScreen();
    }

    // Vibration for the call tone is requested only when global settings ask for it, through a
    // delayed action with argument 1000.
    if (GlobalSettingsAgent.getInstance().shouldVibrateInCallTone()) {
      ApiManager.getInstance().scheduleDelayedAction(1000);
    }
  }

  final UIController controller;
  final String groupName;
  final CallType callType;
  final StartupActivity activity;
  final String alertText;
}
