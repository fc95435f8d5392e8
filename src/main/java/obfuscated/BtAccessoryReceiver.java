/*
 * Receives an app-defined broadcast about Bluetooth accessory state and releases a held floor when
 * the accessory link drops or the adapter reports state 10. Both cases require
 * GlobalSettingsAgent.floorAcquired to be set. The flag is cleared first, then
 * StartupActivity.runReleaseFloor is called with the stored activity and argument 2.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class BtAccessoryReceiver extends BroadcastReceiver {
    /**
     * The activity handed to runReleaseFloor, set once at construction.
     */
    final StartupActivity activity;

    public BtAccessoryReceiver(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the match ignores case. The actual event type is carried
        // in a string extra, not in the action.
        if (intent.getAction().equalsIgnoreCase("com.fenvimex.mirs4g.ptt.action.bt_accessory_state_change")) {
            String extra = intent.getExtras().getString("com.fenvimex.mirs4g.ptt.extra.bt_accessary_state_key");
            if (extra.equalsIgnoreCase("android.bluetooth.device.action.ACL_DISCONNECTED".toString())) {
                // The flag is cleared before StartupActivity.runReleaseFloor runs, so a repeated broadcast acts
                // only once per deactivation.
                if (GlobalSettingsAgent.floorAcquired) {
                    GlobalSettingsAgent.floorAcquired = false;
                    StartupActivity.runReleaseFloor(this.activity, 2);
                }
            } else if (extra.equalsIgnoreCase("android.bluetooth.adapter.action.STATE_CHANGED".toString())) {
                // The default of 10 means a broadcast without this extra is handled exactly like
                // one reporting state 10.
                int i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "-----------onReceive()--ACTION_STATE_CHANGED----------" + i, new Object[0]);
                if (i == 10 && GlobalSettingsAgent.floorAcquired) {
                    GlobalSettingsAgent.floorAcquired = false;
                    StartupActivity.runReleaseFloor(this.activity, 2);
                }
            }
        }
    }
}
