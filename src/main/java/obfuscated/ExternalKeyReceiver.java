/*
 * Passes presses of an external function key to the web UI as a dismiss request. The request is
 * tagged with the status code last posted to the sub-LCD through SubLcdNotificationManager.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class ExternalKeyReceiver extends BroadcastReceiver {
	final StartupActivity activity;

	public ExternalKeyReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String receivedIntent = intent.getAction();
		// The GSM-call state is read for every broadcast, before the action is checked.
		boolean isDeviceOnGSM = PocMisc.getInstance().isDeviceOnGsmCall();

		if (receivedIntent.equalsIgnoreCase("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON")) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "....Received External Key Intent Receiver...");
			int currentNotificationStatus = SubLcdNotificationManager.getInstance().getLastStatus();
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "....Current sub-lcd posted notification..." + currentNotificationStatus);
			// During a GSM call the press is logged but not forwarded. The status goes in as a
			// bare number, so a last status of 1 gives externalDismissKey(1).
			if (!isDeviceOnGSM) {
				String url = "javascript: HardKeyEvents.externalDismissKey(" + currentNotificationStatus + ")";
				WebBridge.getInstance().callJSFunction(url);
			}
		}
	}
}
