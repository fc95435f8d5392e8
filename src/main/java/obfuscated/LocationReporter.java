package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * On a Wi-Fi RSSI change, stores the Wi-Fi strength and link speed in AnalyticsTracker on a new
 * thread.
 */
class LocationReporter extends BroadcastReceiver {
    final PlatformApiAgent agent;

    LocationReporter(PlatformApiAgent apiAgent) {
        this.agent = apiAgent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
            new Thread(new TelemetryUpdateTask(this)).start();
        }
    }
}
