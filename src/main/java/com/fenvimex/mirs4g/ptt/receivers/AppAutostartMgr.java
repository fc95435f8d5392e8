/*
 * Handles system date, time, boot and shutdown broadcasts. A date change is forwarded to
 * UIController as a client event, and time or timezone changes are ignored. Boot and quick-boot
 * power-on set up ApiManager and GlobalSettingsAgent with the application context and clear
 * force-data support on matching devices. They also start the background service unless a
 * persisted session is already active. If the "autostart" preference allows it, they start network
 * watching through JobScheduler job 1 on releases after M, or through NetworkListenerService
 * before that. Shutdown broadcasts are only logged.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import obfuscated.UIController;
import obfuscated.FeatureFlags;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.ResultCode;
import obfuscated.ClientEvent;
import obfuscated.DeviceUtils;
import obfuscated.ApiManager;

/* The class is responsible for starting the App from Boot receiver This
 * receiver also listens to date change events and reports them
 */
public class AppAutostartMgr extends BroadcastReceiver {
        /**
         * Assigned only in the boot branch and used there for preferences, the job scheduler and
         * the singletons.
         */
        private Context appContext = null;
        // To indicate for boot completed event
        private static boolean mIsBootCompleted = false;
        @Override
        public void onReceive(Context context, Intent intent) {
                Logger
                        .logPltFormatted(
                                "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                "-- AppAutostartMgr Action = "
                                        + intent.getAction());
                try {
                        String action = intent.getAction();
                        // A null action is ignored without logging beyond the entry line.
                        if (action != null) {
                                // Check for the date change event
                                if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                                        // The date change is always reported with ENUM_SUCCESS.
                                        UIController.getInstance().onClientEvent(
                                                ClientEvent.ENUM_OPERATION_SYSTEM_DATE_CHANGED,
                                                ResultCode.ENUM_SUCCESS);
                                }
                                // TimeZone or time changes need no handling
                                else if (action
                                        .equals(Intent.ACTION_TIMEZONE_CHANGED)
                                        || action
                                        .equals(Intent.ACTION_TIME_CHANGED)) {
                                } else if (action
                                        .equals(Intent.ACTION_BOOT_COMPLETED)
                                        || action
                                        .equals("android.intent.action.QUICKBOOT_POWERON")
                                        || action
                                        .equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
                                        // The application context is used so the singletons do not
                                        // keep the receiver's short-lived context.
                                        appContext = context.getApplicationContext();
                                        // Initialize api manager
                                        ApiManager.getInstance().setContext(appContext);

                                        GlobalSettingsAgent.getInstance().setContext(appContext);
                                        // Either device check turns force data off; when neither
                                        // matches, the flag keeps its current value.
                                        if (DeviceUtils.shouldDisableForceData()) {
                                                FeatureFlags.forceDataSupported = false;
                                                Logger.logPltFormatted(
                                                        "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                        "------- forceDataSupported value set to "
                                                                + FeatureFlags.forceDataSupported);
                                        } else if (DeviceUtils.isFdsDisabledForVzw()) {
                                                FeatureFlags.forceDataSupported = false;
                                                Logger.logPltFormatted(
                                                        "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                        "------- forceDataSupported value set to "
                                                                + FeatureFlags.forceDataSupported);
                                        }

                                        // Get the current status of the session
                                        if(!GlobalSettingsAgent.getInstance().isSessionPersistenceEnabled() || (GlobalSettingsAgent.getInstance().isSessionPersistenceEnabled() && !ApiManager.getInstance().isSessionActive())) {
                                            // The condition reduces to "persistence off or no
                                            // active session". The service is skipped only when
                                            // session persistence is enabled and a session is
                                            // already active.
                                            ApiManager.getInstance().startBackgroundService();
                                        }

                                        // get the value of boot completed
                                        if(mIsBootCompleted==true) {
                                                Logger.logPltFormatted(
                                                        "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                        "--- mIsBootCompleted = true ----- ");
                                        } else {
                                                Logger.logPltFormatted(
                                                        "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                        "--- mIsBootCompleted = false ---- ");
                                        }

                                        SharedPreferences sp =
                                                PreferenceManager.getDefaultSharedPreferences(appContext);
                                        // When the "autostart" key has never been written, the
                                        // default true lets the app start on boot.
                                        final boolean isAutoStartEnabled = sp.getBoolean("autostart",
                                                true);
                                        Logger.logPltFormatted(
                                                "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                "--- isAutoStartEnabled : " + isAutoStartEnabled);
                                        if(isAutoStartEnabled) {
                                                // Set before scheduling, so it reads true on a later
                                                // boot broadcast in the same process even if
                                                // scheduling throws.
                                                mIsBootCompleted = true;
                                                // check for the build number after MarshMallow
                                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                                        Logger.logPltFormatted(
                                                                "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                                "-- Before Calling Job Scheduler---");
                                                        // The check is strictly greater than M, so M itself
                                                        // takes the service path. Scheduling with job id 1
                                                        // replaces any pending job with that id, and the job
                                                        // waits for any network.
                                                        JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                                        jobScheduler.schedule(new JobInfo.Builder(1, new ComponentName(appContext, NetworkJobScheduler.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());

                                                } else {
                                                        Logger.logPltFormatted(
                                                                "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                                "-- Before Calling NetworkListenerService---");
                                                        // On older releases network watching starts as a
                                                        // plain started service instead of a job.
                                                        Intent i = new Intent(context, NetworkListenerService.class);
                                                        context.startService(i);
                                                }
                                        }
                                } else if (action
                                        .equals(Intent.ACTION_SHUTDOWN)
                                        || action
                                        .equals("android.intent.action.QUICKBOOT_POWEROFF")
                                        || action
                                        .equals("com.htc.intent.action.QUICKBOOT_POWEROFF")) {
                                        // Shutdown and power-off only produce a log entry; no
                                        // state is saved here.
                                        Logger.logPltFormatted(
                                                "com.fenvimex.mirs4g.ptt.receivers.AppAutostartMgr",
                                                "-------------- ShutDown/PowerOff broadcast message received ---------------");
                                }
                        }
                } catch (Exception e) {
                        // Exceptions are printed and swallowed, so a failed boot setup leaves no
                        // other trace.
                        e.printStackTrace();
                }
        }
}
