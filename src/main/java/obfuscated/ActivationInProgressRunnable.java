/*
 * Runs the activation-in-progress step on a worker thread. It tells the web page that activation
 * is under way, then asks the engine interface from the service locator to activate the service.
 * Any result other than success is reported to the controller as a failed app-service-activate
 * client event.
 */
package obfuscated;

class ActivationInProgressRunnable implements Runnable {
  final UiHandler handler;

  ActivationInProgressRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag,
        "CALLED ENUM_STATE_ACTIVATION_IN_PROGRESS");
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "--- ENUM_STATE_ACTIVATION_IN_PROGRESS ---- ");
    // The page callback is sent before activateService runs, so the page shows progress even when
    // activation fails at once.
    WebBridge.getInstance().callJSFunction(
        "javascript: CdeLifeCycleCB.appActivationInProgressCB()");
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    ResultCode resultCode = cdsInterface.activateService();
    if (resultCode != ResultCode.ENUM_SUCCESS) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
          "---- Activation Failed -----");
      ClientEvent event = ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE;
      handler.controller.onClientEvent(event, ResultCode.ENUM_FAILURE);
    }
  }
}
