/*
 * Runnable that scans every network known to the given context's ConnectivityManager, reading
 * Wi-Fi details through monitor.agent. The Wi-Fi type is always recorded as the fixed string
 * 802.11.
 */
package obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Copies SSID, standard, strength and link speed into AnalyticsTracker when a Wi-Fi network is
 * connected.
 */
class WifiConnectivityTask
  implements Runnable
{
  final NetworkMonitor monitor;
  final Context context;
  
  WifiConnectivityTask(NetworkMonitor paramNetworkMonitor, Context paramContext)
  {
    this.monitor = paramNetworkMonitor;
    this.context = paramContext;
  }
  
  @Override
  public void run()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
    // Type 1 is ConnectivityManager.TYPE_WIFI. A matching entry only decides whether to write,
    // since the values come from the agent, not from the NetworkInfo. With no connected Wi-Fi
    // entry, AnalyticsTracker is not touched.
    for (int k = 0; k < arrayOfNetworkInfo.length; k++)
    {
      int i = arrayOfNetworkInfo[k].getType();
      if ((i == 1) && (arrayOfNetworkInfo[k].getState() == NetworkInfo.State.CONNECTED))
      {
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- mWiFiConnectivityReceiver:onReceive() >> TYPE_WIFI State.CONNECTED ----- ", new Object[0]);
        AnalyticsTracker.getInstance().setWifiSsid(this.monitor.agent.getWifiSsid());
        AnalyticsTracker.getInstance().setWifiType("802.11");
        AnalyticsTracker.getInstance().setWifiStrength(String.valueOf(this.monitor.agent.getWifiStrength2()));
        AnalyticsTracker.getInstance().setWifiLinkSpeed(String.valueOf(this.monitor.agent.getWifiLinkSpeed2()));
      }
    }
  }
}
