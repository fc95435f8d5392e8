/*
 * NetworkStateCallback.onLost runs this on a new thread; it sends event code 28 with two empty
 * strings.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class NetworkLostTask implements Runnable {
    final NetworkStateCallback callback;

    NetworkLostTask(NetworkStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        JNIBridge.receivedEventString(28, "", "");
    }
}
