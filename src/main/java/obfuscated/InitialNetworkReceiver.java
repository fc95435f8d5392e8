/*
 * On a connectivity-change broadcast, scans every network the ConnectivityManager reports. It
 * sends one local broadcast with the initial first-time-network-up action as soon as a qualifying
 * network is connected. The loop stops after that broadcast, so at most one is sent per
 * connectivity change. Any exception during the scan is caught and printed, so the broadcast goes
 * unsent but the receiver does not crash.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class InitialNetworkReceiver extends BroadcastReceiver {
    final PlatformApiAgent agent;

    InitialNetworkReceiver(PlatformApiAgent apiAgent) {
        this.agent = apiAgent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Set once the broadcast has gone out; this flag is what ends the loop early.
                boolean pendingNetwork_flag = false;
                for (NetworkInfo iNetworkInfo : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
                    Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListenerInitial: NetworkInfo.Type = ----" + iNetworkInfo.getType(), new Object[0]);
                    Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListenerInitial: NetworkInfo.State = ----" + iNetworkInfo.getState(), new Object[0]);
                    // Types 0 and 1 always count; types 11 and 12 only when the device checks allow them
                    boolean checkState;
                    // For example, a connected type-1 network sends the broadcast at once. A
                    // connected type-12 network does so only when both DeviceUtils checks return
                    // true. Any other type, such as 5, is skipped.
                    switch (iNetworkInfo.getType()) {
                        case 0:
                        case 1:
                            checkState = true;
                            break;
                        case 11:
                            checkState = DeviceUtils.isPendingFeatureCheck();
                            break;
                        case 12:
                            checkState = DeviceUtils.isCbsNetworkUsable() && DeviceUtils.isPendingFeatureCheck();
                            break;
                        default:
                            checkState = false;
                            break;
                    }
                    // A qualifying type that is not CONNECTED, for example CONNECTING, is passed
                    // over and the scan moves on to the next network.
                    if (checkState && iNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        Intent firstTime_intent = new Intent();
                        firstTime_intent.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up_initial");
                        BroadcastUtils.sendLocalBroadcast(agent.context, firstTime_intent);
                        pendingNetwork_flag = true;
                    }
                    if (pendingNetwork_flag) {
                        Logger.log("com.fenmezo.platform.APIAgent", "---- Breaking From Loop ---", new Object[0]);
                        break;
                    }
                }
                Logger.log("com.fenmezo.platform.APIAgent", "---- After Loop -------", new Object[0]);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
