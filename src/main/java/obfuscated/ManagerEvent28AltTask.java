/*
 * Sends event code 28 with two empty strings through JNIBridge.receivedEventString, the same call
 * ManagerEvent28Task makes.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ManagerEvent28AltTask implements Runnable {
    final ApiManager apiManager;

    ManagerEvent28AltTask(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void run() {
        JNIBridge.receivedEventString(28, "", "");
    }
}
