/*
 * Reports the UI-ready event to the engine and measures the milliseconds since the mobile API
 * intent time kept in the global settings.
 */
package obfuscated;

class AppReadyRunnable implements Runnable {
  final UiHandler handler;

  AppReadyRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    cdsInterface.trackAppEvent(AppEvent.ENUM_EVENT_APP_UI_READY);
    long currentTime = System.currentTimeMillis();
    long appStartTime = currentTime - GlobalSettingsAgent.getInstance().mobileApiIntentTime;
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "------Time take to Login after Mobile API Intent received is ------" + appStartTime);
    // The background task starts only when an avatar is selected and fewer than 10000 ms have
    // passed; an elapsed 9500 ms qualifies, 10000 ms does not.
    if (PocMisc.getInstance().isAvatarSelected()
        && appStartTime < 10000L) {
      handler.controller.startBackgroundTask();
    }
  }
}
