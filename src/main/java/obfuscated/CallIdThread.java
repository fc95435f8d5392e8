/*
 * Background thread that registers the active call id, as a decimal string, with the
 * calls-interface ContactController looked up through ServiceLocator.
 */
package obfuscated;

class CallIdThread
  extends Thread
{
  final PhoneCallStateListener listener;
  
  CallIdThread(PhoneCallStateListener paramPhoneCallStateListener)
  {
    this.listener = paramPhoneCallStateListener;
  }
  
  @Override
  public void run()
  {
    ContactController localContactController = (ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
    long l = CallsHandler.getInstance().getActiveCallId();
    // Nothing is registered when no controller is available or getActiveCallId returns -1.
    if ((localContactController != null) && (l != -1L)) {
      localContactController.register(Long.toString(l));
    }
  }
}
