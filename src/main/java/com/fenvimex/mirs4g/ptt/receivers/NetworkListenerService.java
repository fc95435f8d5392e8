/*
 * Runs as a started service that listens for connectivity-change broadcasts through a
 * NetworkChangeReceiver built with this instance. Static entry points let that receiver open
 * StartupActivity, run the IMSI check or start PTTApplicationService. The receiver is registered
 * on the application context in each onStartCommand and unregistered in onDestroy. The IMSI check
 * uses the same decision as the job service. Above API 22 it first requires four runtime
 * permissions, and it returns true when one is missing without touching the subscription flag.
 * Unlike the job, starting the PTT service here cancels no scheduled jobs.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PTTApplicationService;

import java.util.ArrayList;
import java.util.List;

import obfuscated.ApiManager;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.NetworkChangeReceiver;
import obfuscated.NotificationHelper;
import obfuscated.PresenceState;

public class NetworkListenerService extends Service {
    /**
     * Set in onStartCommand. It stays null if no start command arrived, and
     * unregisterConnectivityReceiver then skips unregistering.
     */
    private Context appContext = null;

    /**
     * Created once with the service, so every registration in onStartCommand uses this same
     * receiver object.
     */
    private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    // Entry points used by the connectivity receiver.
    public static void requestStartupLaunch(NetworkListenerService service) {
        // The wrappers are static and take the instance, so another class can reach these private
        // methods.
        service.launchStartupActivity();
    }

    public static boolean detectImsiChange(NetworkListenerService service) {
        return service.checkImsiChanged();
    }

    public static void requestPttServiceStart(NetworkListenerService service) {
        service.startPttService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "---------onCreate--------------");
    }

    private boolean checkImsiChanged() {
        // This initial true is returned only by the permission early exit. Otherwise it is
        // replaced by the computed decision.
        boolean isImsiChanged = true;
        // When a required permission is missing, no IMSI is read. An activated client is shown an
        // offline presence notification, and the caller gets true.
        if(Build.VERSION.SDK_INT > 22){
            if(!isBlockingPermissionEnabled2()){
                if(GlobalSettingsAgent.getInstance().isActivated())
                    NotificationHelper.showPresenceNotificationForApi18(getApplicationContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "--Returning as blocking permissions are not enabled--");
                return isImsiChanged;
            }

        }
        SharedPreferences prefs2 = getSharedPreferences("imsi",
                Context.MODE_PRIVATE);

        String imsiPref = prefs2.getString("imsi", "");

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "IMSI from Local Prefs = " + imsiPref);

        ApiManager.getInstance().resumeService();


        String simState = ApiManager.getInstance().getImsi();

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "IMSI from Platform = " + simState);

        boolean poCAppStatus = GlobalSettingsAgent.getInstance().isActivated();


        boolean bSimChange;
        boolean flightModeHasAudio = ApiManager.getInstance().isCarrier(4);
        // An activated client never reports a change when isCarrier(4) is true or off-carrier
        // activation is set. Example: stored "A", platform "B", registration state 1, activated:
        // the first test fails, the second passes on the differing non-empty IMSI, and the store
        // is not empty, so true.
        if (!(flightModeHasAudio && poCAppStatus) && !(poCAppStatus && GlobalSettingsAgent.getInstance().isOffCarrierActivated())) {

            if (imsiPref.equals(simState) && (ApiManager.getInstance().getRegistrationState() == 0)) {
                bSimChange = false;
            } else if ((simState != null && !(simState.equals("")) && (!(imsiPref.equals(simState)))) || ((ApiManager.getInstance().getRegistrationState() == 0) || (poCAppStatus == false))) {
                if ((imsiPref.equals("")) && poCAppStatus) {
                    bSimChange = false;
                } else {
                    bSimChange = true;
                }
            } else {
                bSimChange = false;
            }
        } else {
            bSimChange = false;
        }

        if (bSimChange) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "IMSI Change Detected ");
            GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
        }
        isImsiChanged = bSimChange;
        return isImsiChanged;
    }

    private void launchStartupActivity() {
        Intent intent = new Intent(getApplicationContext(), StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        getApplicationContext().startActivity(intent);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "-- After Launch---------");
    }

    private void startPttService() {
        Intent intent = new Intent(getApplicationContext(), PTTApplicationService.class);
        getApplicationContext().startService(intent);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "-- After Launch---------");
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "-- Entering onStartCommand()-- ");
        // Saved so the receiver is later unregistered on the same context it was registered on.
        appContext = getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Runs on every start command and always registers the one shared receiver instance.
        appContext.registerReceiver(connectivityReceiver, intentFilter);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "-- Exiting onStartCommand()-- ");

        // The default Service implementation returns START_STICKY, or START_STICKY_COMPATIBILITY
        // for old target SDKs.
        return super.onStartCommand(intent, flags, startId);
    }

    public void unregisterConnectivityReceiver() {
        if (appContext != null) {
            try {
                appContext.unregisterReceiver(connectivityReceiver);
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "-----Receiver UnRegistered ------");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onDestroy() {
        // Done before super.onDestroy so no connectivity broadcast reaches the receiver after the
        // service is torn down.
        unregisterConnectivityReceiver();
        super.onDestroy();

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "---------onDestroy--------------");
    }
    /**
     * Returns false when any of SEND_SMS, RECORD_AUDIO, ACCESS_FINE_LOCATION or READ_PHONE_STATE
     * is not granted, and true when all four are granted.
     */
    public boolean isBlockingPermissionEnabled2() {
        boolean result = true;
        try {
            List<String> list = new ArrayList<>();
            if (this.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.SEND_SMS);
            }
            if (this.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }
            if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }


            String[] strings = list.toArray(new String[list.size()]);
            // Only the count of missing permissions matters. For example, a missing RECORD_AUDIO
            // alone gives length 1 and result false.
            if (strings.length != 0) {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "isBlockingPermissionEnabled() :- false");
                result = false;
            }
            else{
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", "isBlockingPermissionEnabled() :- true");
            }
        }
        catch (Exception e){
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService", e.getMessage());
            // Any failure during the checks counts as all permissions granted, so the IMSI check
            // goes on.
            result = true;
        }
        return result;
    }
}
