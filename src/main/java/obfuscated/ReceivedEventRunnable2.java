/*
 * Passes JNIBridge event code 34 when the use-Wi-Fi setting is enabled and Wi-Fi is connected, and
 * event code 29 otherwise.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ReceivedEventRunnable2 implements Runnable {
    final CdeLifecycleManager owner;

    ReceivedEventRunnable2(CdeLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Both conditions must hold; the setting alone still leads to code 29.
        if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && ApiManager.getInstance().isWifiConnected()) {
            JNIBridge.receivedEventString(34, "", "");
        } else {
            JNIBridge.receivedEventString(29, "", "");
        }
    }
}
