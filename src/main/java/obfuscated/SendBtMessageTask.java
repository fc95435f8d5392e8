/*
 * Runnable that sends one text message over the shared Bluetooth server when it runs. It obtains
 * the KapBtServer instance using the application context held statically by
 * KapAccessoryApiManager. A null context only logs a warning, and any exception from the write
 * path is logged rather than thrown to the executing thread.
 */
package obfuscated;

class SendBtMessageTask implements Runnable {
   final KapAccessoryApiManager manager;
   final String message;

   SendBtMessageTask(KapAccessoryApiManager manager, String message) {
      this.manager = manager;
      this.message = message;
   }

   @Override
   public void run() {
      try {
         if (KapAccessoryApiManager.context != null) {
            KapBtServer.getInstance(KapAccessoryApiManager.context.getApplicationContext()).writeMessage(this.message);
         } else {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- sendBtKapMasg() >> Warning! Context is NULL----", new Object[0]);
         }
      } catch (Exception e) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- sendBtKapMasg() >> Error! while writing KAP message ----" + e.getMessage(), new Object[0]);
         e.printStackTrace();
      }
   }
}
