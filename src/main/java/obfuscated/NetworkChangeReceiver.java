/*
 * Waits for a usable network connection, then starts the app's service path. On each connectivity
 * change it walks every NetworkInfo from ConnectivityManager. The first connected entry of an
 * accepted type unregisters this receiver and gives global settings the application context. It
 * then either requests a startup launch for the inter-op donor radio client type, or requests the
 * PTT service start unless an IMSI change is detected, and stops the listener service. Each
 * network type has its own gate before it can trigger this sequence.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * The listener service that owns this receiver; its unregister, stopSelf and static request
     * helpers are what this class drives.
     */
    final NetworkListenerService service;

    public NetworkChangeReceiver(NetworkListenerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // A null action does nothing. Any action other than CONNECTIVITY_CHANGE only produces
            // the action log line below.
            if (action != null) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "-- Action = " + action);
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // getAllNetworkInfo lists networks whether connected or not, so each entry's
                    // state is tested before it can trigger the start sequence.
                    NetworkInfo[] networkInfos = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getAllNetworkInfo();
                    // set once a connected network has been handled; ends the scan
                    boolean handled = false;
                    // The scan stops at the first entry that sets handled; later entries are not
                    // examined, even if they are connected.
                    for (int index = 0; index < networkInfos.length; ++index) {
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                "-- NetworkInfo.TYPE---------" + networkInfos[index].getType());
                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                "-- NetworkInfo.STATE---------" + networkInfos[index].getState());
                        // The labels are ConnectivityManager type constants: 0 TYPE_MOBILE, 1
                        // TYPE_WIFI, 5 TYPE_MOBILE_HIPRI, 11 TYPE_MOBILE_IMS and 12
                        // TYPE_MOBILE_CBS; any other type falls to default and is skipped.
                        switch (networkInfos[index].getType()) {
                            case 0: {
                                NetworkInfo.State state = networkInfos[index].getState();
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                        "-- TYPE_MOBILE NetworkInfo.State---------" + state);
                                // Plain mobile counts only when no feature check is pending, the
                                // reverse of the IMS case, so for one result of that check only
                                // one of those two cases can act.
                                if (!DeviceUtils.isPendingFeatureCheck()
                                        && state == NetworkInfo.State.CONNECTED) {
                                    // error is assigned only on the catch paths; the success path
                                    // leaves the switch by break before the log line that reads
                                    // it.
                                    Exception error;
                                    try {
                                        // If unregistering throws, handled stays false, the error
                                        // is logged and the scan moves on to the next entry.
                                        this.service.unregisterConnectivityReceiver();
                                        try {
                                            GlobalSettingsAgent.getInstance().setContext(this.service.getApplicationContext());
                                            // The donor radio client type only requests a startup
                                            // launch. Every other type requests the PTT service
                                            // start, which is skipped when detectImsiChange
                                            // returns true.
                                            if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
                                                NetworkListenerService.requestStartupLaunch(this.service);
                                            }
                                            else if (!NetworkListenerService.detectImsiChange(this.service)) {
                                                NetworkListenerService.requestPttServiceStart(this.service);
                                            }

                                            // stopSelf ends the listener service after the
                                            // request. The break leaves only the switch, and the
                                            // handled test after it then ends the for loop.
                                            this.service.stopSelf();
                                            handled = true;
                                            break;
                                        }
                                        catch (Exception e) {
                                            error = e;
                                        }
                                        // Reached when a step after unregistering threw; handled
                                        // is still set, so the scan ends with the receiver already
                                        // unregistered and the error logged below.
                                        handled = true;
                                    }
                                    catch (Exception e) {
                                        error = e;
                                    }
                                    // Logs the exception from whichever step failed, on both the
                                    // inner and outer failure paths.
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                            error.toString());
                                }
                                break;
                            }
                            case 1: {
                                // With the use-wifi setting off, Wi-Fi entries are skipped even
                                // when connected, and only the disabled message is logged.
                                if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
                                    NetworkInfo.State state = networkInfos[index].getState();
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                            "-- TYPE_WIFI NetworkInfo.State---------" + state);
                                    // Only a CONNECTED Wi-Fi state starts the sequence; connecting
                                    // or disconnected states let the scan continue.
                                    if (state == NetworkInfo.State.CONNECTED) {
                                        Exception error;
                                        try {
                                            this.service.unregisterConnectivityReceiver();
                                            try {
                                                GlobalSettingsAgent.getInstance().setContext(this.service.getApplicationContext());
                                                // Same client type choice as the mobile case, with
                                                // extra log lines on each branch.
                                                if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
                                                    Logger.logPltFormatted(
                                                            "com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                                            "-- PRD Client So No Background Start---------");
                                                    NetworkListenerService.requestStartupLaunch(this.service);
                                                }
                                                else {
                                                    Logger.logPltFormatted(
                                                            "com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                                            "-- Before Launch---------");
                                                    if (!NetworkListenerService.detectImsiChange(this.service)) {
                                                        NetworkListenerService.requestPttServiceStart(this.service);
                                                    }
                                                }

                                                this.service.stopSelf();
                                                handled = true;
                                                // As in the mobile case, this break exits the switch
                                                // and the handled test then ends the loop.
                                                break;
                                            }
                                            catch (Exception e) {
                                                error = e;
                                            }
                                            handled = true;
                                        }
                                        catch (Exception e) {
                                            error = e;
                                        }
                                        // Reached only on failure; when unregistering itself
                                        // failed, handled is still false and later entries are
                                        // tried.
                                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                                error.toString());
                                    }
                                }
                                else {
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                            "----------Use wifi Diabled-----");
                                }
                                break;
                            }
                            case 5: {
                                NetworkInfo.State state = networkInfos[index].getState();
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                        "-- TYPE_MOBILE_HIPRI NetworkInfo.State---------" + state);
                                // High-priority mobile has no extra gate; any connected entry of
                                // this type triggers the start sequence.
                                if (state == NetworkInfo.State.CONNECTED) {
                                    Exception error;
                                    try {
                                        this.service.unregisterConnectivityReceiver();
                                        try {
                                            GlobalSettingsAgent.getInstance().setContext(this.service.getApplicationContext());
                                            if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
                                                NetworkListenerService.requestStartupLaunch(this.service);
                                            }
                                            else if (!NetworkListenerService.detectImsiChange(this.service)) {
                                                NetworkListenerService.requestPttServiceStart(this.service);
                                            }

                                            this.service.stopSelf();
                                            handled = true;
                                            break;
                                        }
                                        catch (Exception e) {
                                            error = e;
                                        }
                                        handled = true;
                                    }
                                    catch (Exception e) {
                                        error = e;
                                    }
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                            error.toString());
                                }
                                break;
                            }
                            case 11: {
                                NetworkInfo.State state = networkInfos[index].getState();
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                        "-- TYPE_MOBILE_IMS NetworkInfo.State---------" + state);
                                // IMS counts only while a feature check is pending; otherwise a
                                // connected IMS entry is skipped and the scan continues.
                                if (DeviceUtils.isPendingFeatureCheck()) {
                                    if (state == NetworkInfo.State.CONNECTED) {
                                        Exception error;
                                        try {
                                            this.service.unregisterConnectivityReceiver();
                                            try {
                                                GlobalSettingsAgent.getInstance().setContext(this.service.getApplicationContext());
                                                if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
                                                    NetworkListenerService.requestStartupLaunch(this.service);
                                                }
                                                else if (!NetworkListenerService.detectImsiChange(this.service)) {
                                                    NetworkListenerService.requestPttServiceStart(this.service);
                                                }

                                                this.service.stopSelf();
                                                handled = true;
                                                break;
                                            }
                                            catch (Exception e) {
                                                error = e;
                                            }
                                            handled = true;
                                        }
                                        catch (Exception e) {
                                            error = e;
                                        }
                                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                                error.toString());
                                    }
                                }
                                else {
                                    // This message is logged whatever the IMS state, since the
                                    // state is not examined on this path.
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                            "----------- Not a IMS client do nothing on TYPE_MOBILE_IMS change ---------------------");
                                }
                                break;
                            }
                            case 12: {
                                NetworkInfo.State state = networkInfos[index].getState();
                                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                        "-- TYPE_MOBILE_CBS NetworkInfo.State---------" + state);
                                // CBS counts only when DeviceUtils reports the CBS network usable;
                                // otherwise the entry is skipped whatever its state.
                                if (DeviceUtils.isCbsNetworkUsable()) {
                                    if (state == NetworkInfo.State.CONNECTED) {
                                        Exception error;
                                        try {
                                            this.service.unregisterConnectivityReceiver();
                                            try {
                                                GlobalSettingsAgent.getInstance().setContext(this.service.getApplicationContext());
                                                if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
                                                    NetworkListenerService.requestStartupLaunch(this.service);
                                                }
                                                else if (!NetworkListenerService.detectImsiChange(this.service)) {
                                                    NetworkListenerService.requestPttServiceStart(this.service);
                                                }

                                                this.service.stopSelf();
                                                handled = true;
                                                break;
                                            }
                                            catch (Exception e) {
                                                error = e;
                                            }
                                            handled = true;
                                        }
                                        catch (Exception e) {
                                            error = e;
                                        }
                                        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                                error.toString());
                                    }
                                }
                                else {
                                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                            "------------ Not CBS network enabled client --------------");
                                }
                                break;
                            }
                            default:
                                break;
                        }

                        // Example: with entries [Wi-Fi DISCONNECTED, mobile CONNECTED] and no
                        // pending feature check, the first pass does nothing. The second pass runs
                        // the start sequence and sets handled, and the loop ends here.
                        if (handled) {
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                                    "---- Breaking From Loop ---");
                            break;
                        }
                    }
                    // The return follows the loop whether or not an entry was handled. When no
                    // entry passed its gate, the service was not stopped and
                    // unregisterConnectivityReceiver was not called.
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService",
                            "---- After Loop -------");
                    return;
                }
            }
        }
        catch (Exception e) {
            // An exception anywhere in the handler, including a null intent or a null NetworkInfo
            // array, ends here with a stack trace and is not retried.
            e.printStackTrace();
        }
    }
}
