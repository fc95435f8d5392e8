/*
 * Adds window flag 128 to the given activity's window and logs success; ClearScreenOnTask clears
 * the same flag again.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class KeepScreenOnTask implements Runnable
{
    final StartupActivity activity;
    
    public KeepScreenOnTask(final StartupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.getWindow().addFlags(128);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "------------Success in keepScreenOn-----", new Object[0]);
    }
}
