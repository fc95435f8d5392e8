/*
 * Shows the most recent queued alert in the web UI. It takes the last AlertRecord from
 * PocAlertQueue, builds its JSON through PttJson with a lock-screen flag and passes that to
 * PocAlert.displayPocAlert.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class PocAlertShower implements Runnable {
	@SuppressWarnings("unused")
	final StartupActivity activity;
	
	public PocAlertShower(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void run() {
		Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT");
		AlertRecord alert = PocAlertQueue.getInstance().getLast();
		KeyguardState keyguard = KeyguardState.getInstance();
		// The lock flag is forced true while an alert is set to show on the lock screen; otherwise
		// it follows whether the device is locked.
		boolean lockState = (KeyguardState.getInstance().getAlertOnLockScreen()) ? true : keyguard.isDeviceLocked();
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity","---------Lock state is lockState ---"+lockState);
		JSONObject object = PttJson.buildCallAlertJson(alert, lockState);
		WebBridge.getInstance().callJSFunction("javascript:PocAlert" + ".displayPocAlert("+ object +")");

		// The pending notification is held back while a PTT call is active.
		if ((GlobalSettingsAgent.subLcdSupported) && (!GlobalSettingsAgent.pttCallActive)) {
			PlatformApiAgent.getInstance().notifyPendingAlert();
		}
	}
	
}
