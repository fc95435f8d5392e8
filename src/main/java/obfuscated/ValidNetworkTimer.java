/*
 * Countdown timer that polls ApiManager readiness until it becomes ready or time runs out. On the
 * first ready tick it marks itself stopped and cancels. It then calls
 * CdeLifecycleManager.checkActivationStatus if isNetworkOrWifiUp returns true. If the countdown
 * ends without readiness, it reports ENUM_CELLULAR_NETWORK_DISABLED for app init to UIController.
 * Readiness comes from the stored ApiManager, while the network check uses the ApiManager
 * singleton.
 */
package obfuscated;

import android.os.CountDownTimer;

class ValidNetworkTimer extends CountDownTimer {
    /**
     * Set when a tick finds readiness, so later ticks return early and onFinish only clears it.
     */
    private boolean stopped = false;
    final ApiManager apiManager;

    ValidNetworkTimer(ApiManager apiManager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.apiManager = apiManager;
    }

    @Override
    public void onTick(long arg0) {
        if (this.stopped) {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "--------- Timer is Stopped --------", new Object[0]);
            return;
        }
        ApiManager pltReceiver = ApiManager.getInstance();
        if (this.apiManager.isReady()) {
            // Set before cancel so that any tick already queued returns without acting.
            this.stopped = true;
            cancel();
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- POC has Valid network ----------", new Object[0]);
            if (pltReceiver.isNetworkOrWifiUp()) {
                CdeLifecycleManager.getInstance().checkActivationStatus();
                return;
            } else {
                Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Network/Wifi is Not Up ------", new Object[0]);
                return;
            }
        }
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- POC does not have a Valid network ----------", new Object[0]);
    }

    @Override
    public void onFinish() {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "--------- onFinish ---------", new Object[0]);
        if (this.stopped) {
            this.stopped = false;
            return;
        }
        ApiManager pltReceiver = ApiManager.getInstance();
        // Same decision as in onTick, but here a not-ready result is final and is reported to the
        // UI.
        if (this.apiManager.isReady()) {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- POC has Valid network ----------", new Object[0]);
            if (pltReceiver.isNetworkOrWifiUp()) {
                CdeLifecycleManager.getInstance().checkActivationStatus();
            } else {
                Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Network/Wifi is Not Up ------", new Object[0]);
            }
        } else {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- POC does not have a Valid network; Perhaps 3G/Wifi is Disabled in Settings ----------", new Object[0]);
            UIController.getInstance().onClientEvent(ClientEvent.ENUM_OPERATION_APP_INIT, ResultCode.ENUM_CELLULAR_NETWORK_DISABLED);
        }
    }
}
