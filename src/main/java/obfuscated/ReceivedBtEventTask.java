/*
 * Runnable that carries one Bluetooth event's type, text and numeric value and passes them
 * unchanged to native code through JNIBridge.receivedBtEvent when run.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ReceivedBtEventTask implements Runnable {
   final KapAccessoryApiManager manager;
   final int eventType;
   final String data;
   final int value;

   ReceivedBtEventTask(KapAccessoryApiManager manager, int eventType, String data, int value) {
      this.manager = manager;
      this.eventType = eventType;
      this.data = data;
      this.value = value;
   }

   @Override
   public void run() {
      JNIBridge.receivedBtEvent(this.eventType, this.data, this.value);
   }
}
