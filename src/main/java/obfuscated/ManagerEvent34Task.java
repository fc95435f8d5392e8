/*
 * Sends event code 34 with two empty strings through JNIBridge.receivedEventString on whatever
 * thread runs it.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ManagerEvent34Task implements Runnable {
    final ApiManager apiManager;

    ManagerEvent34Task(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void run() {
        JNIBridge.receivedEventString(34, "", "");
    }
}
