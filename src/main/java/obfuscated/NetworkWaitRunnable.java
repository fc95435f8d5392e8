/*
 * Sends the network-wait app event to the engine interface on its own thread, started by UiHandler
 * for message 15.
 */
package obfuscated;

class NetworkWaitRunnable implements Runnable {
  final UiHandler handler;

  NetworkWaitRunnable(UiHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    CallSession cdsInterface =
        (CallSession) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CDE_INTERFACE);
    cdsInterface.trackAppEvent(AppEvent.ENUM_EVENT_APP_NTWK_WAIT);
  }
}
