/*
 * A thread that registers the given call id, as a decimal string, with the calls interface from
 * the service locator; call id 42 is registered as "42", and nothing happens when that interface
 * is absent.
 */
package obfuscated;

class CallIdNotifier extends Thread {
    
    CallIdNotifier(UIController controller, long callId) {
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
