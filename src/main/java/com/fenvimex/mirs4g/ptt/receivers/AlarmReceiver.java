/*
 * Forwards an alarm broadcast to PlatformApiAgent using its timer_id extra, and logs and ignores a
 * null intent.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.Logger;
import obfuscated.PlatformApiAgent;

public class AlarmReceiver extends BroadcastReceiver {
    private final String logTag = "[AlarmReceiver]";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.logPltFormatted(logTag,  "Null Intent " );
            return;
        }
        final String action = intent.getAction();
        // The 0L default means an intent without the extra still notifies PlatformApiAgent, with
        // timer id 0.
        final long timerId = intent.getLongExtra("timer_id",
                0L);
        Logger.logPltFormatted(logTag,  "Timer ID = "
                        + timerId + "action = " + action);
        PlatformApiAgent.getInstance().notifyOnAlarmTimerElapse(timerId);
        // Notify the application of the timer

        Logger.logPltFormatted(logTag,  "Exiting onReceive");
    }
}
