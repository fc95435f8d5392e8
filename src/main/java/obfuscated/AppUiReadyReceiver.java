/*
 * Handles the app-started-in-background broadcast for StartupActivity. If the user logged out
 * manually, the web UI is asked through a script callback to request login; otherwise the
 * activity's app timer is started.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class AppUiReadyReceiver extends BroadcastReceiver {
	final StartupActivity activity;
	public AppUiReadyReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED mAppUIReadyListener");
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "--------------- mAppUIReadyListener called, action = " + action);
		// The action is matched case-sensitively and must not be null; any other action is only
		// logged.
		if (action.equals("com.fenvimex.mirs4g.ptt.action.app_staarted_in_background")) {
			if (UIController.getInstance().isManualLogout()) {
				WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.manualLoginReqCB()");
			} else {
				activity.startAppTimer();
			}
		}
	}
}
