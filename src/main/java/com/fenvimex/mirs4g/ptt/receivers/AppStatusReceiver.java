/*
 * On a package-replaced broadcast, launches StartupActivity as a new launcher-style task; any
 * other action is only logged.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.Logger;

/**
 * This receiver is to handle package replace event and bring the app to top
 */

public class AppStatusReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.logPltFormatted(   "com.fenvimex.mirs4g.ptt.receivers.AppStatusReceiver", "Intent: "+intent.getAction());
                // Only ACTION_PACKAGE_REPLACED triggers the relaunch.
                if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){

                    Intent _intent = new Intent(context, StartupActivity.class);
                    _intent.setAction("android.intent.action.MAIN");
                    _intent.addCategory("android.intent.category.LAUNCHER");
                    // NEW_TASK is required because startActivity is called on the application
                    // context rather than an activity.
                    _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.getApplicationContext().startActivity(_intent);
                }
            }

}
