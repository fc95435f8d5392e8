/*
 * Countdown timer that only logs on each tick. When it finishes, it asks the agent singleton to
 * register for keeping mobile high priority, unless Wi-Fi use is enabled and Wi-Fi is up.
 */
package obfuscated;

import android.os.CountDownTimer;

class Force3GTimer extends CountDownTimer {
    final PlatformApiAgent agent;

    Force3GTimer(PlatformApiAgent apiAgent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.agent = apiAgent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.log("com.fenmezo.platform.APIAgent", "mForce3GUpTimerAfterAeroplaneModeOff --------- 2 Secs elapsed --------", new Object[0]);
    }

    @Override
    public void onFinish() {
        Logger.log("com.fenmezo.platform.APIAgent", "mForce3GUpTimerAfterAeroplaneModeOff --------- onFinish ---------", new Object[0]);
        // Both branches lead to the same register call. With Wi-Fi use off it always registers;
        // with Wi-Fi use on it registers only while isWifiUp() is false.
        if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
            PlatformApiAgent.getInstance().registerForKeepingMobileHighPriority2();
            return;
        }
        if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !PlatformApiAgent.getInstance().isWifiUp()) {
            PlatformApiAgent.getInstance().registerForKeepingMobileHighPriority2();
        }
    }
}
