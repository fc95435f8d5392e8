/*
 * When run on StartupActivity, puts its window over the lock screen and wakes the display, then
 * logs this.
 */
package obfuscated;

import android.view.WindowManager.LayoutParams;

import com.fenvimex.mirs4g.ptt.StartupActivity;

/**
 * Adds the lock-screen window flags that WindowFlagClearer removes again.
 */
public class ScreenUnlockTask implements Runnable
{
    final StartupActivity activity;
    
    public ScreenUnlockTask(final StartupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Dismisses the keyguard, shows the window while the device is locked, turns the screen
        // on, and keeps it on while the window is visible.
        this.activity.getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD
                | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_TURN_SCREEN_ON
                | LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "In unlockScreen", new Object[0]);
    }
}
