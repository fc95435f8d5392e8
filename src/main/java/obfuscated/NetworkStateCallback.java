/*
 * Reacts to system connectivity callbacks in two ways. When a network becomes available, it binds
 * the whole process to that network unless Wi-Fi is up and its use is enabled. When a network is
 * lost, it reports the loss. On API levels above 23 it keeps PlatformApiAgent's force-3G flag in
 * step: onAvailable sets it to the bind result, and onLost clears it and starts a thread that
 * sends event 28. The remaining overrides only log and defer to the superclass.
 */
package obfuscated;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

@TargetApi(21)
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "---------------onAvailable ----------- " + network.getClass().getCanonicalName(), new Object[0]);
        super.onAvailable(network);
        // Binding is skipped only when both conditions hold. For example, with Wi-Fi up but the
        // setting off, the process is still bound here.
        if (!PlatformApiAgent.getInstance().isWifiUp() || !GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
            boolean flagset;
            if (Build.VERSION.SDK_INT >= 23) {
                // API 23 and later use the instance method bindProcessToNetwork, whose boolean
                // result says whether binding succeeded.
                flagset = ((ConnectivityManager) PlatformApiAgent.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(network);
                // The test is strictly above 23, so on API 23 itself the flag is left unchanged.
                if (Build.VERSION.SDK_INT > 23) {
                    PlatformApiAgent.getInstance().setForce3gConnected(flagset);
                }
                Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "--------------setProcessDefaultNetwork Android M api used --" + flagset, new Object[0]);
                // Returning here stops the older static call below from also running.
                return;
            }
            flagset = ConnectivityManager.setProcessDefaultNetwork(network);
            Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "--------------setProcessDefaultNetwork L api used --" + flagset, new Object[0]);
        } else {
            Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ", new Object[0]);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "--------------- onCapabilitiesChanged ----------- ", new Object[0]);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "---------------onLinkPropertiesChanged ----------- ", new Object[0]);
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onLosing(Network network, int i) {
        Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "---------------onLosing ----------- ", new Object[0]);
        super.onLosing(network, i);
    }

    @Override
    public void onLost(Network network) {
        Logger.logPltFormatted("com.fenmezo.platform.NetworkCallback", "--------------- onLost ----------- ", new Object[0]);
        super.onLost(network);
        // This is the same level test as in onAvailable, so on API 23 and below a lost network is
        // only logged.
        if (Build.VERSION.SDK_INT > 23) {
            PlatformApiAgent.getInstance().setForce3gConnected(false);
            new Thread(new NetworkLostTask(this)).start();
        }
    }
}
