/*
 * Checks the session's active bearer on its own thread: Wi-Fi registers mobile high priority and
 * 3G reconnects the APN, with none of the Wi-Fi setting checks of the reconnecting-call path. A
 * missing session or any other bearer does nothing, and the handler argument is not kept.
 */
package obfuscated;

class NetworkBearerRunnable implements Runnable {
   NetworkBearerRunnable(CallsHandler call) {
   }

   @Override
   public void run() {
      CallSession callSession = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
      NetworkBearer bearerType = null;
      if (null != callSession) {
         bearerType = callSession.getActiveBearerType();
      }

      Logger.logPltFormatted("CallsHandler", "------bearerType is -----" + bearerType, new Object[0]);
      if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_WIFI) {
         ApiManager.getInstance().registerMobileHighPriority();
      } else if (bearerType == NetworkBearer.ENUM_NETWORK_BEARER_3G) {
         ApiManager.getInstance().reconnectApn();
      }

   }
}
