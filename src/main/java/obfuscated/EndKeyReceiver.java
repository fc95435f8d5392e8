/*
 * Forwards a short press of the power/end key, received as a device broadcast, to the web UI's
 * EndKey.endKey script function.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class EndKeyReceiver extends BroadcastReceiver {
	final StartupActivity activity;

	public EndKeyReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String receivedIntent = intent.getAction();
		// The action is compared ignoring case and must not be null; other actions are ignored.
		if (receivedIntent.equalsIgnoreCase("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS")) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "....Received End Key Intent Receiver...");
			WebBridge.getInstance().callJSFunction("javascript: EndKey.endKey()");
		}
	}
}
