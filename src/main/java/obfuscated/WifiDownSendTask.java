/*
 * Sends event 35, passes 38 to ApiManager.onReceivedEvent, then sends event 29 only if
 * PlatformApiAgent reports mobile data connected or mobile IMS up. When sendCarInfo is false, it
 * also tracks ENUM_EVENT_APP_NTWK_WAIT with UIController, after all events are sent.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class WifiDownSendTask implements Runnable {
    final ApiManager apiManager;
    final boolean sendCarInfo;

    WifiDownSendTask(ApiManager apiManager, boolean sendCarInfo) {
        this.apiManager = apiManager;
        this.sendCarInfo = sendCarInfo;
    }

    @Override
    public void run() {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "-------sendWifiDown-----", new Object[0]);
        JNIBridge.receivedEventString(35, "", "");
        this.apiManager.onReceivedEvent(38);
        if (PlatformApiAgent.getInstance().isMobileDataConnected() || PlatformApiAgent.getInstance().isMobileImsUp()) {
            JNIBridge.receivedEventString(29, "", "");
        }
        if (!this.sendCarInfo) {
            UIController.getInstance().trackAppEvent2(AppEvent.ENUM_EVENT_APP_NTWK_WAIT);
        }
    }
}
