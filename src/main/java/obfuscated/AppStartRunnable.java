/*
 * Runs the engine's auto-login on a worker thread; UiHandler sets the UI state machine to state 1
 * just before starting it for message 3.
 */
package obfuscated;

class AppStartRunnable implements Runnable {
  final UiHandler handler;

  AppStartRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    cdsInterface.autoLogin();
    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
        "--- After APP_START ---");
  }
}
