/*
 * Sets the activity's requested orientation to unspecified, which replaces any locked or portrait
 * request set earlier and lets the system choose again.
 */
package obfuscated;

import android.content.pm.ActivityInfo;

import com.fenvimex.mirs4g.ptt.StartupActivity;

// note:  SCREEN_ORIENTATION_UNSPECIFIED= -1
@SuppressWarnings("rawtypes")
public class UnspecifiedOrientationRunnable implements Runnable {
	final StartupActivity activity;

	public UnspecifiedOrientationRunnable(StartupActivity startupActivity) {
		activity = startupActivity;
	}
	@Override
	public void run() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		   Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---------System Orientation to  SCREEN_ORIENTATION_UNSPECIFIED ");
	}
}
