/*
 * Sends JNIBridge event code 34 if the use-Wi-Fi setting is on and Wi-Fi is currently connected;
 * in every other case it sends code 29.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ReceivedEventRunnableThree implements Runnable {
    final CdeCallbackObserver owner;

    ReceivedEventRunnableThree(CdeCallbackObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && ApiManager.getInstance().isWifiConnected()) {
            JNIBridge.receivedEventString(34, "", "");
        } else {
            JNIBridge.receivedEventString(29, "", "");
        }
    }
}
