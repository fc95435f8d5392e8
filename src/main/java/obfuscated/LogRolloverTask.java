/*
 * Runnable that Logger starts on its own thread after a log file rolls over. It asks
 * AutoLogPublisherIntentService to publish, with action "ui_log_rollover" or "plt_log_rollover",
 * and does nothing until Logger holds a context.
 */
package obfuscated;

import android.content.Intent;

import com.fenvimex.mirs4g.ptt.util.logger.AutoLogPublisherIntentService;

final class LogRolloverTask implements Runnable {

	final boolean uiLog;
	
	LogRolloverTask(boolean isUiLog){
		uiLog = isUiLog;
	}
	
	public void run() {

		if (Logger.appContext != null) {
			Intent serviceIntent = new Intent(Logger.appContext,
					AutoLogPublisherIntentService.class);
			if (uiLog) {
				serviceIntent.setAction("ui_log_rollover");
			} else {
				serviceIntent.setAction("plt_log_rollover");
			}
			Logger.appContext.startService(serviceIntent);
		}
	}

}
