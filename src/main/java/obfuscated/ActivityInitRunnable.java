package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;

/**
 * Runnable that calls StartupActivity.runHandleResumeState for the activity given at construction.
 */
public class ActivityInitRunnable implements Runnable
{
    final StartupActivity activity;
    
    public ActivityInitRunnable(final StartupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        StartupActivity.runHandleResumeState(this.activity);
    }
}
