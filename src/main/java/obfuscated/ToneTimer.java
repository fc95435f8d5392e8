/*
 * Countdown whose ticks do nothing. Once the full duration has passed, onFinish logs and plays the
 * missed-alert tone through UIController.
 */
package obfuscated;

import android.os.CountDownTimer;

import com.fenmezo.jsplugin.PoCAlertPlugin;

public class ToneTimer extends CountDownTimer {

	final PoCAlertPlugin plugin;

	public ToneTimer(PoCAlertPlugin plugin, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.plugin = plugin;
	}

	@Override
	public void onFinish() {
		Logger.logPltFormatted(
				"com.fenmezo.jsplugin.PoCAlertPlugin",
				"mPlayTone --------- onFinish ---------");

		// Runs only after the whole millisInFuture has elapsed, and not at all if the timer is
		// cancelled first.
		UIController.getInstance().playMissedAlertTone2();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
