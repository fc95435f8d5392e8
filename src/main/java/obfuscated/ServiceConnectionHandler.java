/*
 * Drives the rest of startup once the activity's service binds. It first checks contact sync and
 * the app-running flag, then finishes startup at once when publishing is active. Otherwise it
 * branches on the SIM state: states 0 through 4 start waiting for the network and register the
 * activity's alert receiver for the first network-up broadcast. State 5 finishes startup, and any
 * other value is only logged.
 */
package obfuscated;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class ServiceConnectionHandler implements ServiceConnection
{
    final StartupActivity activity;
    
    public ServiceConnectionHandler(final StartupActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Disconnection is only logged and no state is reset, so the next connection is again subject
     * to the running-flag check in onServiceConnected.
     */
    public void onServiceDisconnected(final ComponentName componentName) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---- omServiceDisconnected ----", new Object[0]);
    }
    
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // Before contacts are synced, a connection proceeds only if the app-running flag is set,
        // and the flag is cleared here so a later connection before sync returns early.
        if (!GlobalSettingsAgent.contactsSynced) {
            if (!StartupActivity.isAppRunning()) {
                return;
            }
            StartupActivity.setAppRunning(false);
        }
        if (GlobalSettingsAgent.getInstance().isPublishingActive()) {
            StartupActivity.finishStartup(this.activity);
            return;
        }
        final int simState = ((TelephonyManager)this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---- getSimState() ----" + simState, new Object[0]);
        switch (simState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                // SIM not ready yet: wait for the first network-up broadcast
                ApiManager.getInstance().startWaitingForNetwork();
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up_initial");
                BroadcastUtils.registerLocalReceiver(this.activity.getApplicationContext(), StartupActivity.getPttAlertReceiver(this.activity), intentFilter);
                break;
            }
            case 5: {
                StartupActivity.finishStartup(this.activity);
                break;
            }
            default: {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "---- Default OnServiceConnected ----", new Object[0]);
                break;
            }
        }
    }
}
