/*
 * Broadcast receiver that turns a device PTT key-down intent into a toggle. When
 * GlobalSettingsAgent.floorAcquired is false it asks StartupActivity to acquire the floor;
 * otherwise it asks it to release the floor.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class DevicePttReceiver extends BroadcastReceiver {
	final StartupActivity activity;

	public DevicePttReceiver(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Only this action is handled, and it is matched ignoring case. A null action throws,
			// and the catch below logs it.
			if (intent.getAction().equalsIgnoreCase(
					"com.fenvimex.mirs4g.ptt.action.device_ptt_down_keypressed")) {
				if (!GlobalSettingsAgent.floorAcquired) {
					// In PKA mode the second argument is the keyguard lock state; otherwise it is
					// the screen-display-off flag. Both paths pass 3.
					if (PocMisc.getInstance().isPkaModeSet()) {
						StartupActivity.runAcquireFloor(activity,
								KeyguardState.getInstance().isDeviceLocked(), 3);

					} else {

						StartupActivity.runAcquireFloor(activity,
								GlobalSettingsAgent.screenDisplayOff, 3);
					}

				} else {
					StartupActivity.runReleaseFloor(activity, 3);
				}
			}
		} catch (Exception e) {
			Logger.logPltException("com.fenvimex.mirs4g.ptt.StartupActivity", "Error!", e);
		}

	}
}
