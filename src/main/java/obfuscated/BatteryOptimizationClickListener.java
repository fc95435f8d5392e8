/*
 * Handles the positive button of a battery-optimisation dialog for StartupActivity. On one device
 * model it stores a count of 1 in SettingsManager and continues startup through runTaskOnCreate.
 * On other models it asks the system to exempt the app from battery optimisation, and only when
 * the app is not already exempt.
 */
package obfuscated;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.fenvimex.mirs4g.ptt.StartupActivity;

@SuppressWarnings("rawtypes")
public class BatteryOptimizationClickListener implements DialogInterface.OnClickListener {
	final StartupActivity activity;

	public BatteryOptimizationClickListener(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button does nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The model check is a substring match, so any model string containing this value
			// takes this branch.
			if (DeviceUtils.getModel().contains("XT1585"))   {
				SettingsManager.getInstance().setCount(1);
				StartupActivity.runTaskOnCreate(activity);
			} else {
				Intent intent = new Intent();
				String packageName = activity.getPackageName();
				PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
				PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
				boolean iglogOptFlag = powerManager.isIgnoringBatteryOptimizations(packageName);
				// If the app is already exempt, no intent is started and no result with request
				// code 4 comes back to the activity.
				if (!iglogOptFlag) {
					Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "--------------- showMessageOKCancel:BUTTON_POSITIVE()------------");
					intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
					intent.setData(Uri.parse("package:" + packageName));
					// The user's answer returns to the activity's onActivityResult under request
					// code 4.
					activity.startActivityForResult(intent, 4);
				}
			}
		}
	}
}
