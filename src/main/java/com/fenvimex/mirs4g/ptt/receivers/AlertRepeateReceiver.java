/*
 * Runs on each alert alarm and holds a partial wake lock while it works. When ApiManager is ready
 * and the UI is in state 2, it plays alert 1 unless the device or the app has an active call; on
 * tablet/Nexus 6 devices alerts must also be enabled. The static repeatCounter counts these rounds
 * across broadcasts. The display mode then decides the outcome: mode 0 cancels at once, mode 1
 * cancels after 31 rounds, and otherwise, on KitKat and later, rescheduleAlarm books the next fire
 * 20 seconds out. When not ready or not in state 2, the alarm is cancelled but the tone still
 * plays once.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.UIEventStateMachine;
import obfuscated.DeviceUtils;
import obfuscated.ApiManager;

/**
 * This Receiver plays the repeat alert tone and either reschedules or
 * cancels the repeating alarm depending on the alert mode.
 */
public class AlertRepeateReceiver extends BroadcastReceiver {
    /**
     * Static so the count survives between broadcasts. It is reset to 0 only in the two cancelling
     * paths of the ready branch; the not-ready branch increments it without resetting.
     */
    public static int repeatCounter = 0;
    /**
     * Both fields are overwritten on every onReceive and serve only that call.
     */
    private AlarmManager alarmManager = null;
    private PendingIntent pendingAlarmIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager.WakeLock wl = null;
        try {
            PowerManager pm =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wl = pm
                    .newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK,
                            "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver");
            // Acquired without a timeout, so each exit path below releases it explicitly.
            if(wl != null) {
                wl.acquire();
            }
            int mode = GlobalSettingsAgent.getInstance().getDisplayMode();
            alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // Built from the received intent with request code 0. AlarmManager.cancel removes
            // alarms whose PendingIntent matches this one under Intent.filterEquals.
            pendingAlarmIntent = PendingIntent.getBroadcast(context, 0,
                    intent, 0);
            if (ApiManager.getInstance().isReady() && UIEventStateMachine.getInstance().getState() == 2) {
                // Incremented whether or not a tone is actually played below.
                repeatCounter++;
                // For example, on a tablet with alerts disabled no tone is played, but the round
                // still counts and the mode check below still runs.
                if (DeviceUtils.isTabletOrNexus6Device() && PocMisc.getInstance().isAlertEnabled()
                        && !ApiManager.getInstance().isDeviceOnCall()
                        && !PocMisc.getInstance().isActiveCall()) {
                    ApiManager.getInstance().playAlertId(1L);
                    Logger.logPltFormatted(
                            "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                            "-------------Tone played >> mRepeatCounter:"
                                    + repeatCounter + " ------------");
                } else if(!DeviceUtils.isTabletOrNexus6Device() && !ApiManager.getInstance().isDeviceOnCall() && !PocMisc.getInstance().isActiveCall()) {
                    ApiManager.getInstance().playAlertId(1L);
                    Logger.logPltFormatted(
                            "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                            "-------------Tone played >> mRepeatCounter:"
                                    + repeatCounter + " ------------");
                }
                else {
                    Logger.logPltFormatted(   "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver", "----------OnReceive: tone not played >> mRepeatCounter:"+repeatCounter+"----------");
                }
                // Mode 0 plays a single round and cancels. Mode 1 cancels once the counter reaches
                // 31, which is 30 reschedules of 20 s, or 600 s, after the first counted round.
                if (mode == 0) {
                    alarmManager.cancel(pendingAlarmIntent);
                    Logger.logPltFormatted(
                            "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                            "-------------MODE_ONCE: Cancel repeat alert ------------");
                    repeatCounter = 0;
                    if( wl != null ) {
                        wl.release();
                    }
                }
                else if (mode == 1 && repeatCounter >= 31) {
                    alarmManager.cancel(pendingAlarmIntent);
                    Logger.logPltFormatted(
                            "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                            "-------------MODE_REPEAT: Cancel repeat alert  mRepeatCounter:"
                                    + repeatCounter + "------------");
                    repeatCounter = 0;
                    if( wl != null ) {
                        wl.release();
                    }
                } else{
                    // Below KitKat nothing is scheduled here, so any further fire depends on how
                    // the alarm was first set.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        Logger.logPltFormatted(
                                "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                                "-------------KITKAT or higher: reSheduleAlarm()  ------------");
                        rescheduleAlarm(context);
                    }
                    if( wl != null ) {
                        wl.release();
                    }
                }
            } else {
                // The wake lock is released before the tone is played in this branch.
                alarmManager.cancel(pendingAlarmIntent);
                if( wl != null ) {
                    wl.release();
                }
                repeatCounter++ ;
                ApiManager.getInstance().playAlertId(1L);
                Logger.logPltFormatted(   "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver", "-------------Cancel repeat alert: n/w down or Device is in airplane mode or not logged in ;Count :"+repeatCounter+"------------");
            }
        } catch (Exception e) {
            Logger.logPltWarnThrowable(
                    "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                    "Error!", e);
            // isHeld is checked because releasing a wake lock that is not held throws, and one of
            // the branches may already have released it.
            if (wl != null && wl.isHeld()) {
                wl.release();
            }
        }
    }

    /**
     * This method schedules the next repeat alarm
     */
    private void rescheduleAlarm(Context context) {
        try {
            Logger.logPltFormatted(
                    "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                    "-------------reSheduleAlarm() KITKAT or higher start  ------------");
            final Intent intent = new Intent(context, AlertRepeateReceiver.class);
            final AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            final PendingIntent callIntent = PendingIntent.getBroadcast(context,
                    0, intent, 0);

            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.logPltFormatted(
                        "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                        "-------------reSheduleAlarm() calling with setExactAndAllowWhileIdle  ------------");
                // workaround Doze mode
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20000L, callIntent );
            }
            else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20000L, callIntent);
            }
        } catch (Exception e) {
            Logger.logPltWarnThrowable(
                    "com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver",
                    "reSheduleAlarm() Error!", e);
        }
    }
}
