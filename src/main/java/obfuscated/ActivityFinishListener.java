/*
 * Dialog click listener that finishes the activity given to its constructor, whichever button was
 * pressed, so any choice in the dialog closes it.
 */
package obfuscated;

import android.content.DialogInterface;

import com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal;

public class ActivityFinishListener implements DialogInterface.OnClickListener
{
    final LaunchCallActivityFromExternal activity;

    public ActivityFinishListener(LaunchCallActivityFromExternal activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
