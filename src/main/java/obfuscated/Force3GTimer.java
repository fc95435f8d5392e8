package obfuscated;

import android.os.CountDownTimer;

/**
 * On finish, starts HIPRI unless Use Wi-Fi is enabled and Wi-Fi is already connected. Ticks only
 * log.
 */
class Force3GTimer extends CountDownTimer {
    final ApiAgent agent;

    Force3GTimer(ApiAgent apiAgent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.agent = apiAgent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The log text assumes a 2-second interval, which the caller sets.
        AppLog.log("com.fenmezo.platform.APIAgent", "mForce3GUpTimerAfterAeroplaneModeOff --------- 2 Secs elapsed --------", new Object[0]);
    }

    @Override
    public void onFinish() {
        AppLog.log("com.fenmezo.platform.APIAgent", "mForce3GUpTimerAfterAeroplaneModeOff --------- onFinish ---------", new Object[0]);
        if (!AppConfig.getInstance().isUseWifiEnabled()) {
            HipriController.getInstance().startHipri();
            return;
        }
        if (AppConfig.getInstance().isUseWifiEnabled() && !HipriController.getInstance().isWifiConnected()) {
            HipriController.getInstance().startHipri();
        }
    }
}
