/*
 * Shows the newest queued alert. It decides whether the device counts as locked, passes the last
 * alert record and that flag as JSON to the page's alert function, and asks the startup activity
 * to show its alert dialog. Unless the device is on a GSM call, a locked state also collapses the
 * status bar, brings the app forward on most devices and marks an alert as on the lock screen.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;

class DisplayAlertRunnable implements Runnable {
  DisplayAlertRunnable(UIController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag,
        "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT");
    boolean lockState = false;
    AlertRecord alertRecord = PocAlertQueue.getInstance().getLast();
    KeyguardState state = KeyguardState.getInstance();
    // lockState is true when an alert is already marked on the lock screen or the keyguard reports
    // the device locked; it is false only when both are false.
    if (state.getAlertOnLockScreen() == true) {
      lockState = true;
    } else {
      if (state.isDeviceLocked()) {
        lockState = true;
      } else {
        lockState = false;
      }
    }
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "---------Lock state is lockState ---" + lockState);
    String buildAlertCallback = "javascript:PocAlert.displayPocAlert("
        + PttJson.buildCallAlertJson(alertRecord, lockState) + ")";
    WebBridge.getInstance().callJSFunction(buildAlertCallback);

    // The cast fails when the activity context is not a StartupActivity; that exception is only
    // logged and the steps below still run.
    try {
        StartupActivity activity = (StartupActivity) ApiManager
                .getInstance().getActivityContext();
        activity.showPoCAlertDialog();
    } catch (Exception exception) {
        Logger.logPltFormatted(
                "com.fenvimex.mirs4g.ptt.controller.UIController", "---"
                        + exception.getMessage());
    }
   
    // UI alert show if no call active on the device
    if (PocMisc.getInstance().isDeviceOnGsmCall()) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
          " ---- Device on GSM call so no flag setting for display over lock screem -----");

    } else {
      if (lockState) {
        controller.collapseStatusBar();
        if (!DeviceUtils.isOneTouch4033Device()) {
            // Before the presence-update wait is over, the foreground request gets a delay
            // argument of 1000, otherwise 1.
            if (!GlobalSettingsAgent.presenceUpdateWaitOver ) {
            controller.bringAppToForeground(1000);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                "---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
          } else {
            controller.bringAppToForeground(1);
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
                "---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
          }
        }      
         // Set on every locked path, including the excluded device, so a later alert sees
         // lockState true even if the device has been unlocked in between.
         KeyguardState.getInstance().setAlertOnLockScreen(true);
      }
    }

  }

  final UIController controller;
}
