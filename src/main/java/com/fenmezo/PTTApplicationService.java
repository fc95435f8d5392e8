/*
 * Runs a long-lived bound service that moves the app into the foreground, relaunches
 * StartupActivity after a start that was not a launch request unless the user logged out manually,
 * and registers the headset media-button receiver. onCreate picks between a blank foreground
 * notification and the presence notification from showPresenceNotification, which on API 23 and up
 * consults hasRequiredPermissions and isBatteryOptimizationIgnored to choose its text.
 * onTaskRemoved either restarts the app when the state machine reports state 2 or tears down
 * through stopServices and stopSelf. The state it reads and changes lives in singletons such as
 * UIEventStateMachine, GlobalSettingsAgent and ApiManager, and onDestroy ends by killing the whole
 * process.
 */
package com.fenmezo;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.fenvimex.mirs4g.ptt.HeadsetControlEventReceiver;
import com.fenvimex.mirs4g.ptt.R;
import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.util.ArrayList;
import java.util.List;

import obfuscated.ApiManager;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.Marker2;
import obfuscated.NotificationHelper;
import obfuscated.PocMisc;
import obfuscated.PresenceState;
import obfuscated.PttEventListener;
import obfuscated.ServiceAdapter;
import obfuscated.ServiceBinder;
import obfuscated.ServiceEventHandler;
import obfuscated.ToneManager;
import obfuscated.UIController;
import obfuscated.UIEventStateMachine;

public class PTTApplicationService extends Service {
    /**
     * Filled lazily by getAppContext; showPresenceNotification reads this field directly and does
     * nothing while it is null, so getAppContext must run before it, as onCreate does.
     */
    private Context appContext;  // shared application context
    /**
     * The same binder instance is returned from every onBind call.
     */
    private final IBinder binder = new ServiceBinder(this);
    private AudioManager audioManager = null;
    ContentObserver contentObserver = null;
    long lastAlarmTime = 0;
    long lastRetryTime = 0;
    long retryIntervalMillis = 20000;
    /**
     * Handed to UIController in onCreate on the branch that shows the presence notification, and
     * removed again in onDestroy and stopServices.
     */
    private final PttEventListener listener = new ServiceEventHandler(this);
    private final Marker2 eventListener = new ServiceAdapter(this);

    /**
     * Caches the application context on first call so later calls reuse the same reference.
     */
    public Context getAppContext(){
        if(appContext==null){
            appContext=getApplicationContext();
        }
        return appContext;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.logPltFormatted("PTTApplicationService", "--------- PTTApplicationService: onLowMemory() --------");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logPltFormatted("PTTApplicationService", "--------------- onStartCommandReceived start id " + startId + ": " + intent);
        // With START_STICKY_COMPATIBILITY the system may recreate the service after killing it but
        // does not promise to call onStartCommand again, so the restart work lives in onCreate
        // rather than here.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onCreate() {

        try {
        	
            Logger.logPltFormatted("PTTApplicationService", "--------- PTTApplicationService: onCreate() --------");

            super.onCreate();
            // Must precede showPresenceNotification, which skips everything when appContext is
            // still null.
            getAppContext(); // approach to get app context
            Logger.logPltFormatted("PTTApplicationService", "------ Before startForeground ------");
            
            // Only devices below API 18 whose model string lacks the checked value get a blank
            // foreground notification with id 1; for example API 16 on another model takes this
            // branch, while API 26 on any model takes the else branch.
            if (Build.VERSION.SDK_INT < 18 && !DeviceUtils.getModel().contains("FZ-X1")) {
                Notification notification = new Notification();
                startForeground(1, notification);
            } else {
                UIController.getInstance().setActivationListener(listener);
                // Enters the foreground only when GlobalSettingsAgent reports activation;
                // otherwise this branch leaves the service as a plain started service.
                showPresenceNotification();
            }
            Logger.logPltFormatted("PTTApplicationService", "------ After startForeground ------");
            Logger.logPltFormatted("PTTApplicationService", "---------Started by user or Restarted by System after crash ,Decide on the prior logs--------");

            // A false launch request means the service was not created as part of a normal launch,
            // so the startup screen is reopened below.
            if (!UIEventStateMachine.getInstance().getLaunchRequest()) {
            	
                if (Build.VERSION.SDK_INT >= 23) {
                    NotificationHelper.clearAllNotifications(getApplicationContext());
                    
                    Logger.logPltFormatted("PTTApplicationService", "---------canceling Alert RepeatingAlarm--------");
                    // Cancels the repeating timer held by UIController; failures are logged and
                    // swallowed so onCreate continues.
                    releaseAlarm();
                    
                    // Both checks call API 23 methods, which is why they sit inside the version
                    // guard; on this path a missing permission or an active battery optimization
                    // leaves StartupActivity unopened.
                    if (hasRequiredPermissions() && isBatteryOptimizationIgnored()) {
                        // Preference file and key share one name; a missing value defaults to
                        // false, so a fresh install is treated as not logged out and the app is
                        // relaunched.
                        SharedPreferences prefs = getSharedPreferences("MANUAL_LOGOUT", MODE_PRIVATE);
                        boolean ismanualLogedout = prefs.getBoolean("MANUAL_LOGOUT", false);
                        Logger.logPltFormatted("PTTApplicationService", "---------ismanualLogedout---------" + ismanualLogedout);
                        
                        if (!ismanualLogedout) {
                            // The microphone is muted before the startup screen opens.
                            PocMisc.getInstance().setMicMuted(true);
                            Intent startup = new Intent(PTTApplicationService.this, StartupActivity.class);
                            startup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startup.setAction(Intent.ACTION_MAIN);
                            startup.addCategory(Intent.CATEGORY_LAUNCHER);
                            // This second setFlags call replaces the first, so the flags in force
                            // are NEW_TASK and RESET_TASK_IF_NEEDED; NEW_TASK is required when
                            // starting an activity from a non-activity context like the one used
                            // below.
                            startup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            getApplicationContext().startActivity(startup);
                            Logger.logPltFormatted("PTTApplicationService", "---------Called StartupActivity ---------");
                        }
                    }
                } else {
                	// Below API 23 the same relaunch runs without the permission and battery
                	// checks, since those runtime checks do not exist there.
                	SharedPreferences prefs = getSharedPreferences("MANUAL_LOGOUT", MODE_PRIVATE);
                    boolean ismanualLogedout = prefs.getBoolean("MANUAL_LOGOUT", false);
                    Logger.logPltFormatted("PTTApplicationService", "---------ismanualLogedout---------" + ismanualLogedout);
                    
                    if (!ismanualLogedout) {
                        PocMisc.getInstance().setMicMuted(true);
                        Intent startup = new Intent(PTTApplicationService.this, StartupActivity.class);
                        startup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startup.setAction(Intent.ACTION_MAIN);
                        startup.addCategory(Intent.CATEGORY_LAUNCHER);
                        startup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        getApplicationContext().startActivity(startup);
                        Logger.logPltFormatted("PTTApplicationService", "---------Called StartupActivity ---------");
                    }
                }

            }

            // Registered on every create path that reaches here, so headset button events go to
            // HeadsetControlEventReceiver.
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            ComponentName bootReceiver = new ComponentName(getPackageName(), HeadsetControlEventReceiver.class.getName());
            audioManager.registerMediaButtonEventReceiver(bootReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseAlarm() {
        try {
            UIController.getInstance().cancelRepeatTimer2();
        } catch (Exception e) {
            Logger.logPltThrowableWithTag("PTTApplicationService", "Error!", e);
        }
    }
    

    /**
     * Collects each of the four permissions that is not granted and returns true only when the
     * list is empty; checkSelfPermission needs API 23, and callers guard for that. If a check
     * throws, the method returns true.
     */
    public boolean hasRequiredPermissions() {
        boolean arePermissionsGranted = false;
        try {
            List<String> listPermissionsNeeded = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            }
            String[] permissions = new String[listPermissionsNeeded.size()];
            permissions = listPermissionsNeeded.toArray(permissions);
            // Example: if only RECORD_AUDIO is denied the array has length 1 and the result is
            // false.
            arePermissionsGranted = (permissions.length == 0);
        } catch (Exception ex) {
            Logger.logPltFormatted("PTTApplicationService", ex.getMessage());
            arePermissionsGranted = true;
        }
        return arePermissionsGranted;
    }

    /**
     * Returns false when the PowerManager is unavailable; isIgnoringBatteryOptimizations needs API
     * 23, and callers guard for that.
     */
    public boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isIgnoringBatteryOptimizations = false;
        if (powerManager != null) {
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            Logger.logPltFormatted("PTTApplicationService", "-------isIgnoringBatteryOptimizations ? --------" + isIgnoringBatteryOptimizations + getPackageName());

        }
        return isIgnoringBatteryOptimizations;
    }

    public void showPresenceNotification() {
        // The settings agent receives its context before isActivated is read, on the path where no
        // launch request set it up.
        if (!UIEventStateMachine.getInstance().getLaunchRequest()) {
            GlobalSettingsAgent.getInstance().setContext(getApplicationContext());
        }
        boolean actFlag = GlobalSettingsAgent.getInstance().isActivated();
        try {
            // Nothing is shown unless activation is set and appContext was filled by
            // getAppContext; exceptions are printed and swallowed.
            if(actFlag && appContext!=null) {
                NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Ids 34 and 38 are cleared first; 34 is then reused by startForeground below,
                // replacing any stale copy.
                nm.cancel(34);
                nm.cancel(38);

                String friendlyPresenceString;
                String tickerText;
                // Text choice: API 23 and up with exemption and all permissions, or any lower API,
                // shows the offline string; API 23 and up lacking either shows the prompt asking
                // the user to open the app.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (isBatteryOptimizationIgnored() && hasRequiredPermissions()) {
                        friendlyPresenceString = appContext.getString(R.string.str_presence_offline);
                        tickerText = appContext.getString(R.string.str_presence_offline);
                    } else {
                        friendlyPresenceString = appContext.getString(R.string.str_att_need_touch_shw_app);
                        tickerText = appContext.getString(R.string.str_att_need_touch_shw_app);
                    }
                } else {
                    friendlyPresenceString = appContext.getString(R.string.str_presence_offline);
                    tickerText = appContext.getString(R.string.str_presence_offline);
                }

                Intent resultIntent = new Intent(appContext,
                        StartupActivity.class);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resultIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls update one shared
                // PendingIntent instead of creating new ones.
                PendingIntent resultPendingIntent = PendingIntent
                        .getActivity(appContext, 0, resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                long when = System.currentTimeMillis();
                CharSequence presenceStr = appContext.getString(
                        R.string.str_presence_dlg_title);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
                builder.setSmallIcon(R.drawable.self_presence_offline);
                builder.setTicker(tickerText);
                builder.setContentText(friendlyPresenceString);
                builder.setContentTitle(presenceStr);

                if (Build.VERSION.SDK_INT >= 21) {
                    // Public visibility lets the full notification content appear on the lock
                    // screen.
                    builder.setVisibility(Notification.VISIBILITY_PUBLIC);
                }

                builder.setWhen(when);
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                builder.setContentIntent(resultPendingIntent);

                //make notification permanent in nature
                builder.setOngoing(true);

                // Tying the notification to startForeground keeps the service in the foreground
                // until it is stopped or removed.
                startForeground(34, builder.build());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logPltFormatted("PTTApplicationService", "-------- PTTApplicationService onBind() --------------");
        return binder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.logPltFormatted("PTTApplicationService", "--------------- onTaskRemoved ------------");
        UIEventStateMachine eventSM = UIEventStateMachine.getInstance();
        // State 2 is the logged-in case per the log text; the app is restarted rather than torn
        // down, and the offline presence notification is shown first.
        if (eventSM.getState() == 2) {
            Logger.logPltFormatted("PTTApplicationService", "--------------- onTaskRemoved !STATE__LOGGED_IN going to restart the app ------------");
            NotificationHelper.showPresenceNotificationForApi18(getApplicationContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);
            // The activity comes from ApiManager and may be null, in which case no restart or kill
            // is requested from it.
            StartupActivity startup = (StartupActivity) ApiManager.getInstance().getActivityContext();
            if (null != startup) {
                startup.restartApp(false);
            }
        } else {
            Logger.logPltFormatted("PTTApplicationService", "--------------- onTaskRemoved !STATE_NOT_LOGGED_IN going to kill the app ------------");
            StartupActivity startup = (StartupActivity) ApiManager.getInstance().getActivityContext();
            if (null != startup) {
                startup.killAppService();
            }
            // stopServices runs before stopSelf so audio, tones and notifications are released
            // while the service is still alive.
            stopServices();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            Logger.logPltFormatted("PTTApplicationService", "--------------- PTTApplicationService onDestroy ------------");
            // Mirrors onCreate, where API 18 and up registered the activation listener.
            if (Build.VERSION.SDK_INT >= 18) {   // 18 is the api level corresponding to 4.3
                Logger.logPltFormatted("PTTApplicationService", "--------------- PTTApplicationService onDestroy 4.3 so calling fake notification icon------------");
                UIController.getInstance().clearActivationListener();
            }

            ApiManager.getInstance().startMonitoring();
            UIController.getInstance().clearAlertReceiver();
            // The launch request is reset so the next onCreate treats its start as a non-launch
            // start.
            UIEventStateMachine.getInstance().setLaunchRequest(false);

        } catch (Exception e) {
            Logger.logPltThrowableWithTag("PTTApplicationService", "Error in Service onDestroy()", e);
        }
        Logger.logPltFormatted("PTTApplicationService", "---------------Normal exit PTTApplicationService onDestroy ------------");
        Logger.logPltFormatted("PTTApplicationService", "---------------Exiting PTTApplicationService onDestroy ------------");
        // Killing the process ends every component in it, so this runs after all cleanup and
        // logging, and even when cleanup threw.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void stopServices() {
        try {
            Logger.logPltFormatted("PTTApplicationService", "----Enter onStopService() ----");
            // ApiManager is given a context first because the calls that follow may depend on it.
            if (ApiManager.getInstance().getContext() == null) {
                ApiManager.getInstance().setContext(getApplicationContext());
            }
            ApiManager.getInstance().clearActivationState();

            ApiManager.getInstance().disableAudioInCall();

            ApiManager.getInstance().stopService();


            // The extra network cleanup runs only when the restriction setting equals 1 and the
            // application reports both the library and the feature; the cast requires the
            // application class to be PocApplication.
            if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {
                PocApplication theApp = (PocApplication) getApplicationContext();
                if (theApp.isVerizonLibFound() && theApp.isFeatureSupported()) {
                    theApp.changeDrxMode(0);
                    theApp.removeRoutes2();
                }
            }

            ToneManager.getInstance().releaseSoundResources();

            // This condition is the exact complement of the blank-notification branch in onCreate:
            // for example API 16 on a matching model or any API 18+ device shows the offline
            // presence notification here if activated.
            if (Build.VERSION.SDK_INT >= 18 || DeviceUtils.getModel().contains("FZ-X1")) {   // 18 is the api level corresponding to 4.3
                Logger.logPltFormatted("PTTApplicationService", "--------------- killAppService 4.3 so calling fake notification icon------------");
                boolean actFlag = GlobalSettingsAgent.getInstance().isActivated();
                if (actFlag) {
                    NotificationHelper.clearAllNotifications(getApplicationContext());
                    NotificationHelper.showPresenceNotificationForApi18(getApplicationContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);
                }
                UIController.getInstance().clearActivationListener();
            }

            Logger.logPltFormatted("PTTApplicationService", "----Exit onStopService()  ----");

        } catch (Exception e) {
            Logger.logPltThrowable("PTTApplicationService", e);
        }
    }



}
