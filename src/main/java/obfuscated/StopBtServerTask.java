/*
 * Runnable that stops the shared Bluetooth server when it runs. It fetches KapBtServer through
 * KapAccessoryApiManager's static context and calls stopServer(), which closes both threads and
 * reports event 1 with code 0. It logs instead of throwing if the context is null or the call
 * fails.
 */
package obfuscated;

class StopBtServerTask implements Runnable {
   final KapAccessoryApiManager manager;

   StopBtServerTask(KapAccessoryApiManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      try {
         if (KapAccessoryApiManager.context != null) {
            KapBtServer.getInstance(KapAccessoryApiManager.context.getApplicationContext()).stopServer();
         } else {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- releaseBtRfcommConnection() >> Warning! Context is NULL ----", new Object[0]);
         }
      } catch (Exception e) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- releaseBtRfcommConnection() >> Error! while stoping KAP BT server----" + e.getMessage(), new Object[0]);
         e.printStackTrace();
      }
   }
}
