/*
 * Restyles an AlertDialog's positive button with a fixed text colour and an 18-unit text size.
 * This is done in onShow because the dialog's buttons are available once it is shown.
 */
package obfuscated;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class LargeButtonStyleListener implements DialogInterface.OnShowListener {
	final StartupActivity activity;

	public LargeButtonStyleListener(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	/**
	 * The dialog must be an AlertDialog with a positive button.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#088B7D"));
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
	}
}
