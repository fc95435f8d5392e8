/*
 * Finishes StartupActivity when any button of the dialog is clicked, whichever button it is.
 */
package obfuscated;

import android.content.DialogInterface;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class FinishClickListener implements DialogInterface.OnClickListener {
	final StartupActivity activity;
	public FinishClickListener(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	
	}

}
