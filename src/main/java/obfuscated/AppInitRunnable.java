/*
 * Performs engine initialisation on a worker thread. It registers the controller's shared instance
 * as the engine listener, loads the tone sounds, and starts the engine only if the app-initialised
 * flag was clear. The outcome is sent to the page as either an init-failure or an init-progress
 * callback.
 */
package obfuscated;

class AppInitRunnable implements Runnable {
  final UiHandler handler;

  AppInitRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession callSession =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    callSession.setListener(UIController.instance);
    ToneManager t = ToneManager.getInstance();
    t.setContext(handler.controller.context);
    t.loadSounds();
    // rc starts as failure, so a repeated init, which skips initEngine, is reported to the page as
    // an init failure.
    ResultCode rc = ResultCode.ENUM_FAILURE;
    if (!(PocMisc.getInstance().isAppInitialized())) {
      // The flag is set before initEngine runs, so even a failed init blocks later attempts
      // through this path.
      PocMisc.getInstance().setAppInitialized(true);
      rc = callSession.initEngine();
    } else {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
          "------------ Bad Call no two app init allowed revicst the code flow-----");
    }

    if (rc != ResultCode.ENUM_SUCCESS) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
          "--- ENUM_STATE_APP_INIT_FAILED ---- ");
      Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag,
          "CALLED ENUM_STATE_APP_INIT_FAILED");
      WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.appInitFailureCB()");
    } else {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
          "--- ENUM_STATE_APP_INIT_PROGRESS ---- ");

      Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag,
          "CALLED ENUM_STATE_APP_INIT_PROGRESS");
      WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.appInitProgressCB()");
    }
  }
}
