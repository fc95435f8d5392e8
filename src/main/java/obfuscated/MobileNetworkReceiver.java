/*
 * Handles connectivity-change broadcasts for the agent. It reads the type of the network that
 * changed, then walks every network the system knows. For type 12 and Wi-Fi (type 1) it reports
 * the network as up or down to agent.platformListener, as events 6/7 for type 12 and 34/35 for
 * Wi-Fi. Type 12 reports are suppressed while Wi-Fi is up and the use-Wi-Fi setting is on, and
 * Wi-Fi reports require that setting. The first connection of either kind also sends the
 * first_time_network_up local broadcast once, tracked by agent.firstNetUp.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

class MobileNetworkReceiver
  extends BroadcastReceiver
{
  final PlatformApiAgent agent;
  
  MobileNetworkReceiver(PlatformApiAgent paramPlatformApiAgent)
  {
    this.agent = paramPlatformApiAgent;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    try
    {
      if (paramIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
      {
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mMobileCBSNetworkStateListener Entry----------", new Object[0]);
        // The setting is read once per broadcast and gates both the type 12 branch and the Wi-Fi
        // branch.
        boolean bool = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
        int k = -1;
        // Before API 17 the changed type comes from the parcelable NetworkInfo extra. From 17 on,
        // the int networkType extra is read with -1 as its default, and -1 passes neither k check
        // below.
        if (Build.VERSION.SDK_INT < 17) {
          k = ((NetworkInfo)paramIntent.getParcelableExtra("networkInfo")).getType();
        } else {
          k = paramIntent.getIntExtra("networkType", -1);
        }
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "-------mMobileCBSNetworkStateListener changeNetworkEventType is  -------:" + k, new Object[0]);
        ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
        // Every known network is visited, but each branch also checks k, so a network reports only
        // when its type equals the broadcast's changed type.
        for (int m = 0; m < arrayOfNetworkInfo.length; m++)
        {
          NetworkInfo.State localState;
          switch (arrayOfNetworkInfo[m].getType())
          {
          default: 
            break;
          case 12: 
            localState = arrayOfNetworkInfo[m].getState();
            Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mMobileCBSNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_MOBILE_CBS ---- STATE = " + localState.name(), new Object[0]);
            // This condition reduces to (Wi-Fi up and use-Wi-Fi on) or k != 12. Example: with k =
            // 12 and Wi-Fi down, the change is reported. With k = 12, Wi-Fi up and the setting on,
            // it is only logged.
            if (((this.agent.isWifiUp()) && (bool) && ((!bool) || (this.agent.isWifiUp()))) || (k != 12))
            {
              Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----------mMobileCBSNetworkStateListener Change type is not TYPE_MOBILE_CBS / not isUseWifi is enabled use case --------", new Object[0]);
            }
            else
            {
              Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mMobileCBSNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_MOBILE_CBS ----", new Object[0]);
              // Any state other than CONNECTED, including CONNECTING, is reported as down with
              // event 7.
              if (localState == NetworkInfo.State.CONNECTED)
              {
                Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------- State.CONNECTED --------- mIsFirstTime State is " + this.agent.firstNetUp, new Object[0]);
                // firstNetUp is cleared only after the broadcast goes out. With no context the
                // flag stays set and the broadcast is tried again on a later connection, while
                // event 6 fires either way.
                if (this.agent.firstNetUp)
                {
                  if (this.agent.context != null)
                  {
                    Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----", new Object[0]);
                    this.agent.firstNetUp = false;
                    Intent localIntent2 = new Intent();
                    localIntent2.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                    BroadcastUtils.sendLocalBroadcast(this.agent.context, localIntent2);
                  }
                  this.agent.platformListener.onEvent(6, -1L);
                }
                else
                {
                  Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------- Not First Time ---------", new Object[0]);
                  this.agent.platformListener.onEvent(6, -1L);
                }
              }
              else
              {
                Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- State.DISCONNECTED--------", new Object[0]);
                this.agent.platformListener.onEvent(7, -1L);
              }
            }
            break;
          case 1: 
            localState = arrayOfNetworkInfo[m].getState();
            Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mMobileCBSNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_WIFI ---- STATE = " + localState.name(), new Object[0]);
            // Wi-Fi changes are reported only when use-Wi-Fi is on and the broadcast's changed
            // type is Wi-Fi. CONNECTED maps to 34 and any other state to 35.
            if ((bool) && (k == 1))
            {
              Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- mMobileCBSNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_WIFI ----", new Object[0]);
              if (localState == NetworkInfo.State.CONNECTED)
              {
                Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------- TYPE_WIFI State.CONNECTED --------- ", new Object[0]);
                // This branch shares firstNetUp with the type 12 branch, so the first network of
                // either kind to connect sends the single broadcast.
                if (this.agent.firstNetUp)
                {
                  if (this.agent.context != null)
                  {
                    Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----", new Object[0]);
                    this.agent.firstNetUp = false;
                    Intent localIntent1 = new Intent();
                    localIntent1.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                    BroadcastUtils.sendLocalBroadcast(this.agent.context, localIntent1);
                  }
                  this.agent.platformListener.onEvent(34, -1L);
                }
                else
                {
                  this.agent.platformListener.onEvent(34, -1L);
                }
              }
              else
              {
                Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------- TYPE_WIFI State.DISCONNECTED --------- ", new Object[0]);
                this.agent.platformListener.onEvent(35, -1L);
              }
            }
            else
            {
              Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- Use Wifi Disabled ,So ignoring Wifi Events or Change type is not TYPE_WIFI---------", new Object[0]);
            }
            break;
          }
        }
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---- After Loop -------", new Object[0]);
      }
    }
    catch (Exception localException)
    {
      // Any exception, such as a null action or a missing extra, ends handling of this broadcast,
      // skips the remaining networks and is only printed.
      localException.printStackTrace();
    }
  }
}
