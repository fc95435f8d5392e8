/*
 * Handles the restart_app alarm. When the bringapptoforgound extra is false or absent, it repeats
 * the boot-time setup: it sets application contexts, clears force data on matching devices,
 * conditionally starts the background service and starts NetworkListenerService. When the extra is
 * true, it only launches StartupActivity as a launcher-style new task. Other actions are ignored.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.FeatureFlags;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.DeviceUtils;
import obfuscated.ApiManager;

/**
 * This class restarts the application or brings it to the foreground
 * when the restart alarm fires
 */
public class AppRestartAlarmReceivcer extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                Logger
                        .logPltFormatted(
                                "com.fenvimex.mirs4g.ptt.receivers.AppRestartAlarmReceivcer",
                                "AppRestartAlarmReceivcer:onReceive() >> action = "
                                        + intent.getAction());
                try {
                        String action = intent.getAction();
                        if (action != null) {
                                if (action
                                        .equals("com.fenvimex.mirs4g.ptt.action.restart_app")) {
                                        // A missing extra defaults to false, so a bare restart
                                        // alarm takes the full restart path.
                                        if(!intent.getBooleanExtra("bringapptoforgound", false)) {
                                                Logger.logPltFormatted(
                                                        "com.fenvimex.mirs4g.ptt.receivers.AppRestartAlarmReceivcer",
                                                        "AppRestartAlarmReceivcer:onReceive() >> Attempting to restart application");
                                                // The application context is used so the singletons
                                                // do not hold the receiver's context.
                                                ApiManager.getInstance().setContext(context.getApplicationContext());
                                                GlobalSettingsAgent.getInstance().setContext(context.getApplicationContext());
                                                // Either device check turns force data off, as in
                                                // the boot handler.
                                                if (DeviceUtils.shouldDisableForceData()) {
                                                        FeatureFlags.forceDataSupported = false;
                                                        Logger.logPltFormatted(
                                                                "com.fenvimex.mirs4g.ptt.receivers.AppRestartAlarmReceivcer",
                                                                "------- forceDataSupported value set to "
                                                                        + FeatureFlags.forceDataSupported);
                                                } else if (DeviceUtils.isFdsDisabledForVzw()) {
                                                        FeatureFlags.forceDataSupported = false;
                                                        Logger.logPltFormatted(
                                                                "com.fenvimex.mirs4g.ptt.receivers.AppRestartAlarmReceivcer",
                                                                "------- forceDataSupported value set to "
                                                                        + FeatureFlags.forceDataSupported);
                                                }

                                                // Same rule as on boot: the service is skipped only
                                                // when persistence is enabled and a session is
                                                // already active.
                                                if(!GlobalSettingsAgent.getInstance().isSessionPersistenceEnabled() || (GlobalSettingsAgent.getInstance().isSessionPersistenceEnabled() && !ApiManager.getInstance().isSessionActive())) {
                                                    ApiManager.getInstance().startBackgroundService();
                                                }
                                                // Unlike the boot handler, this starts
                                                // NetworkListenerService whatever the API level or
                                                // autostart preference.
                                                Intent localIntent = new Intent(context, NetworkListenerService.class);
                                                context.startService(localIntent);
                                        } else {
                                                Intent _intent = new Intent(context, StartupActivity.class);
                                                _intent.setAction("android.intent.action.MAIN");
                                                _intent.addCategory("android.intent.category.LAUNCHER");
                                                // NEW_TASK is needed because the activity is started
                                                // from a non-activity context, and
                                                // RESET_TASK_IF_NEEDED brings the existing task
                                                // forward as the launcher would.
                                                _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                                context.getApplicationContext().startActivity(_intent);
                                        }

                                }
                        }
                } catch (Exception e) {
                        // Failures are printed and swallowed, so the alarm simply has no effect.
                        e.printStackTrace();
                }
        }
}
