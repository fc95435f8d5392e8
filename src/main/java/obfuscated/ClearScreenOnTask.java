/*
 * Clears window flag 128 on the given activity's window and logs success; it removes the same flag
 * that KeepScreenOnTask adds.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class ClearScreenOnTask implements Runnable
{
    final StartupActivity activity;
    
    public ClearScreenOnTask(final StartupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.getWindow().clearFlags(128);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "------------Success in clearScreenOn-----", new Object[0]);
    }
}
