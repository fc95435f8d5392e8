/*
 * Timer callback: when the on-demand logging delay runs out, it calls stopLoggingTimer, which
 * clears the active flag and starts log compression.
 */
package obfuscated;

import java.util.TimerTask;

public class LogTimerTask extends TimerTask {
	
	@Override
	public void run() {
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
				"-----Android M OndemandLog Timer expired! -----", new Object[0]);
		OnDemandLoggingHandler.stopLoggingTimer();
	}
}
