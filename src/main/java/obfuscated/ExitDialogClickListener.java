/*
 * Dialog click listener that finishes the given activity only when the clicked button value is -1;
 * any other button value does nothing here.
 */
package obfuscated;

import android.content.DialogInterface;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener
{
    final StartupActivity activity;
    
    public ExitDialogClickListener(final StartupActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == -1) {
            this.activity.finish();
        }
    }
}
