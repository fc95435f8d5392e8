/*
 * Forwards a PTT selected-index broadcast to the web UI together with the current flip state, then
 * relaunches StartupActivity. It calls the same setFlipState function as the flip-state receiver,
 * but here selectedIndex carries the integer from the intent extra.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class SelectedIndexReceiver extends BroadcastReceiver {
	final StartupActivity activity;

	public SelectedIndexReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Receiving intent for selectedIndex event
		try {
			if (intent.getAction().equalsIgnoreCase("com.kyocera.intent.action.PTT_SELECTED_INDEX")) {
				Bundle extras = intent.getExtras();
				JSONObject object = new JSONObject();
				// getInt returns 0 when the extra is missing, so a missing index is sent as 0. A
				// broadcast with no extras makes getExtras return null, and the resulting
				// exception is logged by the catch below.
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "Selcted Index Received from Intent " + extras.getInt("EXTRA_PTT_SELECTED_INDEX"));
				object.put("flipState", GlobalSettingsAgent.flipOpen);
				object.put("selectedIndex",extras.getInt("EXTRA_PTT_SELECTED_INDEX"));
				String url = "javascript: PlatformSpec.setFlipState(" + object +")";
				WebBridge.getInstance().callJSFunction(url);
				
				// The relaunch follows the script call and is skipped if anything above threw.
				StartupActivity.runRelaunchActivity(activity);
			}
		} catch (Exception e) {
			Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.StartupActivity", "Error!", e);
		}		
	}
}
