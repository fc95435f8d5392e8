/*
 * Maps each connectivity-change broadcast to numeric events on agent.platformListener. It combines
 * the type of the network that changed, taken from the intent, with the current state of each
 * network the ConnectivityManager reports. Each matching network in the scan can fire its own
 * event, so one broadcast may produce several onEvent calls. Both rule sets share
 * agent.firstNetUp. The first path to see a qualifying connection while context is non-null clears
 * the flag and sends the first-time-network-up local broadcast, so that broadcast is not repeated
 * while the flag stays false.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Turns each connectivity broadcast into numeric network events for agent.platformListener. The
 * first rule set applies when FeatureFlags.forceDataSupported is set and DeviceUtils.isOneTouchModelDevice()
 * is false. The second rule set applies in every other case.
 */
class NetworkChangeReceiver2 extends BroadcastReceiver {
    final PlatformApiAgent agent;

    NetworkChangeReceiver2(PlatformApiAgent apiAgent) {
        agent = apiAgent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The rule set is chosen again on every broadcast, so a runtime change to
            // FeatureFlags.forceDataSupported takes effect on the next connectivity change.
            if (FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice()) {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    int changeNetworkEventType;
                    Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListener Entry----------", new Object[0]);
                    // Read once per broadcast, so every network in the scan below is judged
                    // against the same setting.
                    boolean useWifiEnabled = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
                    // Below API 17 the changed type comes from the NetworkInfo parcelable extra;
                    // from API 17 on it comes from the int extra. A missing int extra gives -1,
                    // which fires no event in this rule set.
                    if (Build.VERSION.SDK_INT < 17) {
                        changeNetworkEventType = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getType();
                    } else {
                        changeNetworkEventType = intent.getIntExtra("networkType", -1);
                    }
                    Logger.log("com.fenmezo.platform.APIAgent", "------- changeNetworkEventType is  -------:" + changeNetworkEventType, new Object[0]);
                    // The scan walks every network the system reports, connected or not, so one
                    // broadcast may run several switch cases.
                    for (NetworkInfo iNetworkInfo : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
                        switch (iNetworkInfo.getType()) {
                            case 0:
                                NetworkInfo.State mobileState = iNetworkInfo.getState();
                                // Mobile fires event 6 only when mobile is the network that
                                // changed and it is CONNECTED. A mobile disconnect fires nothing
                                // in this rule set.
                                if ((changeNetworkEventType == 0) && mobileState == NetworkInfo.State.CONNECTED) {
                                    Logger.log("com.fenmezo.platform.APIAgent", "---------TYPE_MOBILE --- State.CONNECTED ------ Checking for HIPRI-------", new Object[0]);
                                    agent.platformListener.onEvent(6, -1);
                                    break;
                                }
                                break;
                            case 1:
                                // Wi-Fi events need the use-Wi-Fi setting on and the change to
                                // concern Wi-Fi. Otherwise nothing fires; for example, a Wi-Fi
                                // change with the setting off is only logged.
                                if (useWifiEnabled
                                        && changeNetworkEventType == ConnectivityManager.TYPE_WIFI) {
                                    Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_WIFI ----", new Object[0]);
                                    if (iNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                                        Logger.log("com.fenmezo.platform.APIAgent", "---------- TYPE_WIFI State.CONNECTED --------- ", new Object[0]);
                                        // Event 34 fires whether or not this is the first
                                        // connection. Only the local broadcast and the flag reset
                                        // depend on firstNetUp, and both are skipped when context
                                        // is null, which leaves firstNetUp true for a later
                                        // broadcast.
                                        if (agent.firstNetUp) {
                                            if (agent.context != null) {
                                                Logger.log("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----", new Object[0]);
                                                agent.firstNetUp = false;
                                                Intent i2 = new Intent();
                                                i2.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                                                BroadcastUtils.sendLocalBroadcast(agent.context, i2);
                                            }
                                            agent.platformListener.onEvent(34, -1);
                                            break;
                                        }
                                        agent.platformListener.onEvent(34, -1);
                                        break;
                                    }
                                    // Any state other than CONNECTED, including CONNECTING or
                                    // SUSPENDED, is handled here as Wi-Fi going down.
                                    Logger.log("com.fenmezo.platform.APIAgent", "---------- TYPE_WIFI State.DISCONNECTED --------- ", new Object[0]);
                                    // A Wi-Fi loss fires event 7 when isFakeLteEnabled2() is true
                                    // and event 35 otherwise.
                                    if (PttSettingsManager.getInstance().isFakeLteEnabled2()) {
                                        agent.platformListener.onEvent(7, -1);
                                        break;
                                    }
                                    agent.platformListener.onEvent(35, -1);
                                    break;
                                }
                                Logger.log("com.fenmezo.platform.APIAgent", "--------- Use Wifi Disabled ,So ignoring Wifi Events or Change type is not TYPE_WIFI---------", new Object[0]);
                                break;
                            case 5:
                                // The condition reduces to (isWifiUp() && useWifiEnabled) ||
                                // changed type != 5. This network is therefore skipped unless the
                                // change is type 5 and Wi-Fi is not both enabled for use and up.
                                // For example, changed type 5 with the setting off proceeds, while
                                // changed type 1 is skipped.
                                if ((agent.isWifiUp() && useWifiEnabled && (!useWifiEnabled || agent.isWifiUp())) || changeNetworkEventType != 5) {
                                    Logger.log("com.fenmezo.platform.APIAgent", "---------- Change type is not ConnectivityManager.TYPE_MOBILE_HIPRI / not Wifi channel use case --------", new Object[0]);
                                    break;
                                }
                                Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_MOBILE_HIPRI ----", new Object[0]);
                                if (iNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                                    Logger.log("com.fenmezo.platform.APIAgent", "---------- State.CONNECTED --------- mIsFirstTime State is " + agent.firstNetUp, new Object[0]);
                                    // As in the Wi-Fi branch, event 6 fires either way; the flag
                                    // clears only when context is non-null.
                                    if (agent.firstNetUp) {
                                        if (agent.context != null) {
                                            Logger.log("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----", new Object[0]);
                                            agent.firstNetUp = false;
                                            Intent i = new Intent();
                                            i.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                                            BroadcastUtils.sendLocalBroadcast(agent.context, i);
                                        }
                                        agent.platformListener.onEvent(6, -1);
                                        break;
                                    }
                                    Logger.log("com.fenmezo.platform.APIAgent", "---------- Not First Time ---------",
                                            new Object[0]);
                                    agent.platformListener.onEvent(6, -1);
                                    break;
                                }
                                // Any type-5 state other than CONNECTED fires event 7 here, with
                                // no fake-LTE check.
                                Logger.log("com.fenmezo.platform.APIAgent", "------- State.DISCONNECTED--------", new Object[0]);
                                agent.platformListener.onEvent(7, -1);
                                break;
                            default:
                                break;
                        }
                    }
                    Logger.log("com.fenmezo.platform.APIAgent", "---- After Loop -------", new Object[0]);
                }
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListener Entry----------", new Object[0]);
                int networkType;
                if (Build.VERSION.SDK_INT < 17) {
                    networkType = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getType();
                } else {
                    networkType = intent.getIntExtra("networkType", -1);
                }
                Logger.log("com.fenmezo.platform.APIAgent", "------- changeNetworkEventType is  -------:" + networkType, new Object[0]);
                for (NetworkInfo iNetworkInfo2 : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
                    switch (iNetworkInfo2.getType()) {
                        case 0:
                            // Mobile is judged only when it is the changed type. For example, a
                            // broadcast about type 1 leaves the mobile state unexamined and is
                            // only logged here.
                            if (networkType == 0) {
                                NetworkInfo.State mobileState2 = iNetworkInfo2.getState();
                                Logger.log("com.fenmezo.platform.APIAgent", "mMobileNetworkStateListener: TYPE_MOBILE_STATE = " + mobileState2.name() + " ;TYPE_MOBILE_DETAILED_STATE = " + iNetworkInfo2.getDetailedState().name() + " isConnected = " + iNetworkInfo2.isConnected(), new Object[0]);
                                // Both sub-branches fire event 6; firstNetUp only decides whether
                                // the one-time local broadcast is sent first.
                                if (mobileState2 == NetworkInfo.State.CONNECTED) {
                                    if (agent.firstNetUp) {
                                        if (agent.context != null) {
                                            Logger.log("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----", new Object[0]);
                                            agent.firstNetUp = false;
                                            Intent i3 = new Intent();
                                            i3.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                                            BroadcastUtils.sendLocalBroadcast(agent.context, i3);
                                        }
                                        agent.platformListener.onEvent(6, -1);
                                        break;
                                    }
                                    agent.platformListener.onEvent(6, -1);
                                    break;
                                }
                                // A mobile state other than CONNECTED fires event 7 only when
                                // isFakeLteEnabled2() is false; when it is true, nothing fires. On
                                // a Wi-Fi loss, by contrast, fake LTE turns event 35 into event 7.
                                if (!PttSettingsManager.getInstance().isFakeLteEnabled2()) {
                                    agent.platformListener.onEvent(7, -1);
                                    break;
                                }
                                break;
                            }
                            Logger.log("TAG", " ----------------  Change type is not TYPE_MOBILE / Phone type is NONE -----", new Object[0]);
                            break;
                        case 1:
                            // Wi-Fi is judged only when it is the changed type, and CONNECTED
                            // fires event 34 whether or not firstNetUp is set.
                            if (networkType == 1) {
                                NetworkInfo.State wifiState = iNetworkInfo2.getState();
                                Logger.log("com.fenmezo.platform.APIAgent", "mMobileNetworkStateListener: TYPE_WIFI_STATE = " + wifiState.name() + " ;TYPE_WIFI_DETAILED_STATE = " + iNetworkInfo2.getDetailedState().name() + " isConnected = " + iNetworkInfo2.isConnected(), new Object[0]);
                                if (wifiState == NetworkInfo.State.CONNECTED) {
                                    if (agent.firstNetUp) {
                                        if (agent.context != null) {
                                            Logger.log("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast ----", new Object[0]);
                                            agent.firstNetUp = false;
                                            Intent i4 = new Intent();
                                            i4.setAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
                                            BroadcastUtils.sendLocalBroadcast(agent.context, i4);
                                        }
                                        agent.platformListener.onEvent(34, -1);
                                        break;
                                    }
                                    agent.platformListener.onEvent(34, -1);
                                    break;
                                }
                                if (PttSettingsManager.getInstance().isFakeLteEnabled2()) {
                                    agent.platformListener.onEvent(7, -1);
                                    break;
                                }
                                agent.platformListener.onEvent(35, -1);
                                break;
                            }
                            Logger.log("TAG", " ----------------  Change type is not TYPE_WIFI -----", new Object[0]);
                            break;
                        case 5:
                            // This branch runs for the type-5 network on every broadcast, whatever
                            // type changed, but only logs unless all three conditions below hold.
                            Logger.log("com.fenmezo.platform.APIAgent", "------- mMobileNetworkStateListener: CONNECTIVITY_CHANGE;Type = TYPE_MOBILE_HIPRI ----", new Object[0]);
                            if (iNetworkInfo2.getState() == NetworkInfo.State.CONNECTED) {
                                Logger.log("com.fenmezo.platform.APIAgent", "----------TYPE_MOBILE_HIPRI State.CONNECTED --------- ", new Object[0]);
                                // Event 34 needs Wi-Fi up, a changed type of 5 and API 21 or
                                // later. For example, on API 19 a connected type-5 network with
                                // Wi-Fi up is only logged.
                                if (agent.isWifiUp() && networkType == 5 && Build.VERSION.SDK_INT >= 21) {
                                    Logger.log("com.fenmezo.platform.APIAgent", "----------TYPE_MOBILE_HIPRI State.CONNECTED...Giving wi-fi up --------- ", new Object[0]);
                                    agent.platformListener.onEvent(34, -1);
                                    break;
                                }
                                Logger.log("com.fenmezo.platform.APIAgent", "-------TYPE_MOBILE_HIPRI State.wi-fi down --------", new Object[0]);
                                break;
                            }
                            // A type-5 disconnect fires no event in this rule set.
                            Logger.log("com.fenmezo.platform.APIAgent", "-------TYPE_MOBILE_HIPRI State.DISCONNECTED--------", new Object[0]);
                            break;
                        default:
                            break;
                    }
                }
                Logger.log("com.fenmezo.platform.APIAgent", "---- After Loop -------", new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
