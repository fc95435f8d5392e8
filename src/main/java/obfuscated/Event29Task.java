/*
 * Runnable that sends event code 29 with two empty strings to JNIBridge.receivedEventString.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class Event29Task implements Runnable {
    final ApiManager apiManager;

    Event29Task(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void run() {
        JNIBridge.receivedEventString(29, "", "");
    }
}
