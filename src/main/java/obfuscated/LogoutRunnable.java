/*
 * Stops the engine on the worker thread started for message 17. On failure it clears the
 * controller's startupRequired flag and reports a failed app-stop event with a failure code; a
 * successful stop triggers nothing here.
 */
package obfuscated;

class LogoutRunnable implements Runnable {
  final UiHandler handler;

  LogoutRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    ResultCode resultCode = cdsInterface.stopEngine();
    if (resultCode != ResultCode.ENUM_SUCCESS) {
      // Before APP_STOP failure is reported, a failed logout clears the startup-required flag.
      if (handler.controller.startupRequired) {
        handler.controller.startupRequired = false;
      }
      handler.controller.onClientEvent(ClientEvent.ENUM_OPERATION_APP_STOP, ResultCode.ENUM_FAILURE);
    }
  }
}
