/*
 * Starts an app chooser for the intent of the LaunchItem picked in a list dialog, and returns the
 * result to StartupActivity under request code 5.
 */
package obfuscated;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ChooserClickListener implements DialogInterface.OnClickListener {
	final StartupActivity activity;
	final ArrayList list;

	public ChooserClickListener(StartupActivity startupActivity,
			ArrayList intentList) {
		activity = startupActivity;
		list = intentList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked position indexes the list directly, so the list order must match the dialog
		// items; a null intent skips the launch.
		Intent intent = ((LaunchItem) list.get(which)).intent;
		if (intent != null) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "--------"
					+ intent);
			activity.startActivityForResult(Intent.createChooser(
					intent, "Complete action using"), 5);
		}
	}
}
