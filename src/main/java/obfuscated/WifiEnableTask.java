/*
 * Passes 37 to ApiManager.onReceivedEvent, then sends event 34 if Wi-Fi is connected. Otherwise it
 * sends event 29 directly, unless DeviceUtils.isSleepingLogicRequired is true. In that case it
 * hands event 6 with value -1 to the ApiManager's listener instead.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class WifiEnableTask implements Runnable {
    final ApiManager apiManager;
    final boolean sendCarInfo;

    WifiEnableTask(ApiManager apiManager, boolean sendCarInfo) {
        this.apiManager = apiManager;
        this.sendCarInfo = sendCarInfo;
    }

    @Override
    public void run() {
        this.apiManager.onReceivedEvent(37);
        if (this.apiManager.isWifiConnected()) {
            JNIBridge.receivedEventString(34, "", "");
        } else {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "-------onUsewifiEnable Wifi is Down ---------", new Object[0]);
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "-------7.8 so try Send 3G up---------", new Object[0]);
            if (DeviceUtils.isSleepingLogicRequired()) {
                this.apiManager.listener.onEvent(6, -1L);
            } else {
                JNIBridge.receivedEventString(29, "", "");
            }
        }
        // Runs after either branch; a true sendCarInfo skips tracking ENUM_EVENT_APP_NTWK_WAIT.
        if (!this.sendCarInfo) {
            UIController.getInstance().trackAppEvent2(AppEvent.ENUM_EVENT_APP_NTWK_WAIT);
        }
    }
}
