/*
 * Reacts to airplane-mode broadcasts. Turning airplane mode on drops the keep-mobile-high-priority
 * registration, but only on API 23 and lower. Turning it off starts the agent's countdown timer.
 * The agent passed in is used only for that timer; the unregister call goes through
 * PlatformApiAgent.getInstance() instead.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

class AirplaneModeReceiver extends BroadcastReceiver {
    final PlatformApiAgent agent;

    AirplaneModeReceiver(PlatformApiAgent apiAgent) {
        this.agent = apiAgent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.AIRPLANE_MODE")) {
            // A missing "state" extra reads as false, so it is handled as airplane mode being
            // turned off and starts the timer.
            boolean isAirplaneMode = intent.getBooleanExtra("state", false);
            Logger.log("com.fenmezo.platform.APIAgent", "------- mAeroplaneModeListener mode state = ----:" + isAirplaneMode, new Object[0]);
            if (isAirplaneMode) {
                if (Build.VERSION.SDK_INT <= 23) {
                    Logger.log("com.fenmezo.platform.APIAgent", "---- isAirplaneMode on disable the hirpi ------", new Object[0]);
                    PlatformApiAgent.getInstance().unregisterForKeepingMobileHighPriority();
                }
            } else {
                Logger.log("com.fenmezo.platform.APIAgent", "---- isAirplaneMode off start hirpi if needed ------", new Object[0]);
                // Leaving airplane mode starts agent.countDownTimer, which may later start
                // HIPRI.
                this.agent.countDownTimer.start();
            }
        }
    }
}
