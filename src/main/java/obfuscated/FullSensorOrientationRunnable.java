/*
 * Locks the activity to its current screen orientation when that orientation is landscape or
 * portrait. Each run reads the configuration at that moment; an undefined orientation leaves the
 * requested orientation unchanged.
 */
package obfuscated;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class FullSensorOrientationRunnable implements Runnable{
	final StartupActivity activity;

	public FullSensorOrientationRunnable(StartupActivity startupActivity) {
		activity = startupActivity;
	}
	
	@Override
	public void run() {
		
		// Both branches request the same SCREEN_ORIENTATION_LOCKED value, so the check only
		// decides whether to lock and which message to log.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //Configuration.ORIENTATION_LANDSCAPE=2
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity",
						"---------System Orientation is ORIENTATION_LANDSCAPE ");
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);//ActivityInfo.SCREEN_ORIENTATION_LOCKED=14
					Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity",
							"---------System Orientation is ORIENTATION_PORTRAIT ");
		}
	}

	
}
