/*
 * Registers the call id as a decimal string with the calls interface on its own thread once
 * start() is called, doing nothing when the service locator returns no such interface.
 */
package obfuscated;

class CallIdUpdater extends Thread {
  CallIdUpdater(UIController controller, long callId) {
    super();
    this.controller = controller;
    this.callId = callId;
  }

  @Override
  public void run() {
    ContactController callSessionController =
        (ContactController) ServiceLocator.getInstance().getInterface(
            InterfaceType.ENUM_CALLS_INTERFACE);
    if (callSessionController != null) {
      callSessionController.register(Long.toString(callId));
    }
  }

  final UIController controller;
  final long callId;
}
