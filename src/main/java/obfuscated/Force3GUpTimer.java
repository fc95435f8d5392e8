/*
 * Delays app initialisation until the API manager reports ready, but no longer than the timer's
 * length. Each tick polls isReady; the first ready tick sets initDone, cancels the timer and runs
 * the activity's app init. If the countdown ends without a ready tick, onFinish runs app init
 * anyway.
 */
package obfuscated;

import android.os.CountDownTimer;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class Force3GUpTimer extends CountDownTimer {
	final StartupActivity activity;
	private boolean initDone = false;
	
	public Force3GUpTimer(StartupActivity context, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = context;
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "----- Force3GUpTimer constructor called -----");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Once initDone is set, any further ticks only log.
		if(initDone) {
			// callAppInit() has already been called, timer will be stopped.
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "mForce3GUpTimer --------- Timer is Stopped --------");
		} else {
			if (ApiManager.getInstance().isReady()) {
				initDone = true;
				cancel();
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "mForce3GUpTimer --------- POC has valid network ---------");
				StartupActivity.runCallAppInit(activity);
			} else {
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "mForce3GUpTimer ------- POC does not have valid network ----------");
			}
		}
	}

	@Override
	public void onFinish() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "mForce3GUpTimer --------- onFinish ---------");
		// When initDone is already set, onFinish skips init and clears the flag, so the next
		// countdown starts polling from a clean state.
		if (!initDone) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "mForce3GUpTimer --------- Call callAppinit() ---------");
			StartupActivity.runCallAppInit(activity);
		}
		else {
			// revert back to intial
			initDone = false;
		}
	}
};
