package obfuscated;

/**
 * Sends an instant personal alert off the caller's thread. The handler argument is not kept. Any
 * result other than success is reported to the UI as a failure, including a missing manager or a
 * null mdn.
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
         EnumResultCode errorCode = EnumResultCode.ENUM_FAILURE;
         CallsManager manager = (CallsManager)InterfaceRegistry.getInstance().getInterface(EnumInterfaceType.ENUM_CALLS_INTERFACE);
         if (manager != null && this.mdn != null) {
            errorCode = manager.sendInstantPersonalAlert(this.mdn, this.callType);
         }

         if (errorCode != EnumResultCode.ENUM_SUCCESS) {
            UIController.getInstance().onClientEvent(EnumClientToUiEvent.ENUM_OPERATION_IPA_SENT_STATUS, EnumResultCode.ENUM_FAILURE);
         }
      } catch (Exception e) {
         Logger.logPltThrowable("CallsHandler", e);
      }

   }
}
