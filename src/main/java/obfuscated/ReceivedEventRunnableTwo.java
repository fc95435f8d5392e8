/*
 * Chooses between two JNIBridge event codes: 34 when Wi-Fi use is enabled in settings and Wi-Fi is
 * connected, otherwise 29.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ReceivedEventRunnableTwo implements Runnable {
    final CdeCallbackObserver owner;

    ReceivedEventRunnableTwo(CdeCallbackObserver owner) {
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
