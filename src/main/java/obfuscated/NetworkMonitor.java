package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change, copies the connected Wi-Fi network's details into AnalyticsTracker on
 * a new thread.
 */
class NetworkMonitor extends BroadcastReceiver {
    final PlatformApiAgent agent;

    NetworkMonitor(PlatformApiAgent apiAgent) {
        this.agent = apiAgent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            new Thread(new WifiConnectivityTask(this, context)).start();
        }
    }
}
