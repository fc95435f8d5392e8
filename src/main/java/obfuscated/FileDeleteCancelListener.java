/*
 * Deletes the file at the given URI's path when the dialog is cancelled, and prints a line to
 * standard output when the delete succeeds.
 */
package obfuscated;

import android.content.DialogInterface;
import android.net.Uri;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.io.File;

@SuppressWarnings("rawtypes")
public class FileDeleteCancelListener implements
		DialogInterface.OnCancelListener {
	final StartupActivity activity;
	final Uri uri;

	public FileDeleteCancelListener(StartupActivity startupActivity, Uri imageUri) {
		activity = startupActivity;
		uri = imageUri;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only the URI's path is used, so it is treated as a local file path; a missing file is
		// skipped.
		File file = new File(uri.getPath());
		if (file.exists()) {
			if (file.delete()) {
				System.out.println("file Deleted :" + file);
			}
		}
	}
}
