/*
 * Calls the engine's login on a worker thread and logs its status. Any result other than success
 * becomes a login-failed client event with a failure code on the controller; success needs no
 * further step here.
 */
package obfuscated;

class LoginRunnable implements Runnable {
  final UiHandler handler;

  LoginRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    ResultCode ret = cdsInterface.login();
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "---- Login Status ----- " + ret.toString());
    if (ret != ResultCode.ENUM_SUCCESS) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
          "---- Login Failed -----");
      handler.controller.onClientEvent(ClientEvent.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE);
    }
    return;
  }
}
