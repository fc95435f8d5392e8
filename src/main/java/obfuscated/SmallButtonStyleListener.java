/*
 * Once the dialog is shown, gives both its positive and negative buttons the same fixed text
 * colour and a 15-unit text size. The dialog must be an AlertDialog that has both buttons.
 */
package obfuscated;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class SmallButtonStyleListener implements DialogInterface.OnShowListener {
	final StartupActivity activity;

	public SmallButtonStyleListener(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#088B7D"));
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(15);
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#088B7D"));
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(15);
	}

}
