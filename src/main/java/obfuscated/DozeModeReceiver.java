/*
 * Checks the device's idle (doze) state and whether the app is exempt from battery optimisation
 * each time a broadcast arrives. When the device is idle, the app is not exempt and PocMisc
 * reports the app initialised, the web UI is asked to force a logout; all three conditions must
 * hold.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class DozeModeReceiver extends BroadcastReceiver {
	final StartupActivity activity;

	public DozeModeReceiver(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast's action is logged but never examined, so any action delivered here
		// triggers the check.
		Logger.logPltFormatted(getClass().getSimpleName(), "-----DozemodeReceiver : OnReceive() --------" + intent.getAction());
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean isDeviceIdleMode = pm.isDeviceIdleMode();
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-----isDeviceIdle :  --------" + isDeviceIdleMode);
		// The exemption is looked up for the activity's package name, with the PowerManager taken
		// from the receiving context.
		boolean isIgnoringOp = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-----isIgnoringBatteryOptimizations for  " + activity.getPackageName() + " :  --------" + isIgnoringOp);
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-----isDeviceInteractive??---" + pm.isInteractive());
		if (isDeviceIdleMode) {
			if (!isIgnoringOp) {
				if ((PocMisc.getInstance().isAppInitialized())) {
					Logger.logPltFormatted(getClass().getSimpleName(), "-----Called Logout as app not whitelisted -----");
					WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.forceLogoutReqCB()");
				}
			}
		}
	}
}
