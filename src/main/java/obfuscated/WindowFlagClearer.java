/*
 * Turns off the lock-screen alert mode. It resets KeyguardState's alert-on-lock-screen flag and
 * clears the window flags that let the activity show over the keyguard, turn the screen on and
 * keep it on.
 */
package obfuscated;

import android.view.WindowManager.LayoutParams;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class WindowFlagClearer implements Runnable {
	final StartupActivity activity;
	public WindowFlagClearer(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void run() {
       // On devices that DeviceUtils matches here, the flag is reset only once PocAlertQueue is
       // empty; the window flags are cleared in every case.
       if (DeviceUtils.isG925VOrG900VDevice()) {
            if (PocAlertQueue.getInstance().getCount()== 0) {
                KeyguardState.getInstance().setAlertOnLockScreen(false);
            }
        } else {
            KeyguardState.getInstance().setAlertOnLockScreen(false);
        }
        activity.getWindow().clearFlags(LayoutParams.FLAG_DISMISS_KEYGUARD
                | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_TURN_SCREEN_ON
                | LayoutParams.FLAG_KEEP_SCREEN_ON);
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "In clearWindowFlags");
	}
}
