/*
 * Counts down for the given timeout and logs the remaining milliseconds on each tick. On finish it
 * starts a new thread running AppDataInitRunnable, so the engine call happens off the timer's
 * callback thread.
 */
package obfuscated;

import android.os.CountDownTimer;

class AppDataInitTimer extends CountDownTimer{

	final UIController controller;

	/**
	 * timeout and interval are in milliseconds, as CountDownTimer takes them.
	 */
	AppDataInitTimer(UIController controller, long timeout, long interval){
		super(timeout,interval);
		this.controller = controller;
	}
	@Override
	public void onTick(long millisUntilFinished) {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"--------- onTick --------"+millisUntilFinished, new Object[0]);
	}

	@Override
	public void onFinish() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"--------- onFinish ---------", new Object[0]);
		new Thread(new AppDataInitRunnable(this)).start();
	}


}
