/*
 * Turns connectivity-change broadcasts into numbered events on the owning PlatformApiAgent's
 * platform listener. On each broadcast it checks every network the system reports. Wi-Fi is
 * handled only when Wi-Fi use is enabled in global settings, and mobile IMS only when Wi-Fi isn't
 * both up and enabled. The first connection on either path, when the owner has a context, clears
 * the owner's shared firstNetUp flag and sends the first-time network-up local broadcast.
 * Exceptions are caught and printed, so the broadcast never fails outward.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {

   final PlatformApiAgent owner;

   ConnectivityReceiver(final PlatformApiAgent agent) {
      this.owner = agent;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         // Read once per broadcast, so a settings change takes effect from the next broadcast on.
         final boolean isWifiUpdateEnabled = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
         String action = intent.getAction();
         if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            // Wi-Fi and IMS entries can both be present, so one broadcast may raise events for
            // each.
            for (int i = 0; i < netInfo.length; i++) {
               switch (netInfo[i].getType()) {
                  case ConnectivityManager.TYPE_WIFI:
                     NetworkInfo.State wifiState = netInfo[i].getState();
                     NetworkInfo.DetailedState wifiDetailState = netInfo[i].getDetailedState();
                     final boolean isConnected = netInfo[i].isConnected();
                     Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mMobileIMSNetworkStateListener: TYPE_WIFI_STATE = " + wifiState.name()
                             + " ;TYPE_WIFI_DETAILED_STATE = " + wifiDetailState.name() + " isConnected = "
                             + isConnected);
                     if (isWifiUpdateEnabled) {
                        if (wifiState == NetworkInfo.State.CONNECTED) {
                           Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mMobileIMSNetworkStateListener: mIsFirstTime is = " + owner.firstNetUp);
                           // The flag is cleared only when a context exists; with no context it
                           // stays set and the next connection tries the broadcast again, while
                           // event 34 fires either way.
                           if (owner.firstNetUp) {
                              if (owner.context != null) {
                                 Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----");
                                 owner.firstNetUp = false;
                                 Intent intentFirstTimeNetworkUp = new Intent();
                                 intentFirstTimeNetworkUp.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                                 BroadcastUtils.sendLocalBroadcast(owner.context, intentFirstTimeNetworkUp);
                              }
                              owner.platformListener.onEvent(34, -1L);
                           } else {
                              // Later Wi-Fi connects, unlike the first, take the owner's Wi-Fi
                              // wake lock before raising event 34.
                              owner.acquireWifiWakeLock();
                              owner.platformListener.onEvent(34, -1L);
                           }
                        } else {
                           // Any Wi-Fi state other than CONNECTED raises 7 when isFakeLteEnabled2
                           // is set, else 35.
                           if (PttSettingsManager.getInstance().isFakeLteEnabled2()) {
                              owner.platformListener.onEvent(7, -1L);
                           } else {
                              owner.platformListener.onEvent(35, -1L);
                           }
                        }
                     } else {
                        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- Use Wifi Disabled ,So ignoring Wifi Events---------");
                     }
                     break;
                  case ConnectivityManager.TYPE_MOBILE_IMS:
                     NetworkInfo.State mNetStateImsMobile = netInfo[i].getState();
                     NetworkInfo.DetailedState mNetStateDetailedImsMobile = netInfo[i].getDetailedState();
                     final boolean isConnectedMobileIms = netInfo[i].isConnected();
                     Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mMobileIMSNetworkStateListener: TYPE_MOBILE_IMS = " + mNetStateImsMobile.name()
                             + " ;TYPE_MOBILE_IMS = " + mNetStateDetailedImsMobile.name() + " isConnected = "
                             + isConnectedMobileIms);
                     // The third clause follows from the first two, so this branch runs unless
                     // Wi-Fi is both up and enabled; e.g. Wi-Fi up but disabled in settings still
                     // lets IMS events through.
                     if (!(owner.isWifiUp() && isWifiUpdateEnabled && (!isWifiUpdateEnabled || owner.isWifiUp()))) {
                        // Checking for Mobile data state if wifi is not connected
                        if (mNetStateImsMobile == NetworkInfo.State.CONNECTED) {
                           Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "mMobileIMSNetworkStateListener: mIsFirstTime is = " + owner.firstNetUp);
                           // Unlike Wi-Fi, event 6 fires on every IMS connect, first or not, and
                           // no wake lock is taken.
                           if (owner.firstNetUp) {
                              if (owner.context != null) {
                                 Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "First Time Network Up Broadcast");
                                 owner.firstNetUp = false;
                                 Intent intent1 = new Intent();
                                 intent1.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                                 BroadcastUtils.sendLocalBroadcast(owner.context, intent1);
                              }
                           }
                           owner.platformListener.onEvent(6, -1L);
                        } else {
                           // With isFakeLteEnabled2 set, an IMS drop raises no event.
                           if (!PttSettingsManager.getInstance().isFakeLteEnabled2()) {
                              owner.platformListener.onEvent(7, -1L);
                           }
                        }
                     }
                     break;
                  default:
                     break;
               }
            }
            Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---- After Loop -------");
         }
      } catch (final Exception e) {
         // A null action throws at the equals call above and also ends up here, printed only.
         e.printStackTrace();
      }
   }
}
