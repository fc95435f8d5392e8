/*
 * Runnable that sends event code 28 with two empty strings to JNIBridge.receivedEventString.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class Event28Task implements Runnable {
    final ApiEventHandler handler;

    Event28Task(ApiEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        JNIBridge.receivedEventString(28, "", "");
    }
}
