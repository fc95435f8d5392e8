package obfuscated;

/**
 * Sends an instant personal alert off the caller's thread. The handler argument is not kept. Any
 * result other than success is reported to the UI with its code; a missing manager or a null mdn
 * as a failure.
 */
class IpaSenderThread extends Thread {
   private final String mdn;
   private final int callType;

   IpaSenderThread(CallsHandler call, String mdn, int sipCallType) {
      this.mdn = mdn;
      this.callType = sipCallType;
   }

   @Override
   public void run() {
      try {
         ResultCode errorCode = ResultCode.ENUM_FAILURE;
         CallsManager manager = (CallsManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
         if (manager != null && this.mdn != null) {
            errorCode = manager.sendInstantPersonalAlert(this.mdn, this.callType);
         }

         if (errorCode != ResultCode.ENUM_SUCCESS) {
            UIController.getInstance().onClientEvent(ClientEvent.ENUM_OPERATION_IPA_SENT_STATUS, errorCode);
         }
      } catch (Exception e) {
         Logger.logPltThrowable("CallsHandler", e);
      }

   }
}
