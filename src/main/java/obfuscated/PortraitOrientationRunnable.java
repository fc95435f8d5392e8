/*
 * A Runnable that holds StartupActivity. Each run reads the current configuration, so the outcome
 * depends on the orientation when it runs, not when the object was created. Portrait or undefined
 * orientation leaves the requested orientation as it was.
 */
package obfuscated;

import android.content.res.Configuration;
import android.content.pm.ActivityInfo;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class PortraitOrientationRunnable implements Runnable{

	final StartupActivity activity;
	public PortraitOrientationRunnable(StartupActivity startupActivity) {
		activity = startupActivity;
	}
	/**
	 * Forces portrait orientation when the current configuration is landscape.
	 */
	@Override
	public void run() {
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //Configuration.ORIENTATION_LANDSCAPE=2
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //ActivityInfo.SCREEN_ORIENTATION_PORTRAIT=1
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity",	"---------System Orientation is SCREEN_ORIENTATION_PORTRAIT ");
		}
	}

	
		
	
}
