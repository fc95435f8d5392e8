/*
 * Handles one specific broadcast action whose PTTData string extra is passed on to the PTT client.
 * Every matching broadcast first brings StartupActivity forward. Only when the stored subscription
 * flag is true and the extra is non-empty is the string handed to PocMisc and UIController asked
 * to start its background task. Whether that task starts depends on the UIEventStateMachine state
 * and, outside state 2, on PocMisc reporting the app as initialized.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.UIController;
import obfuscated.UIEventStateMachine;

/**
 * Receives mobile API broadcast intents carrying PTT commands.
 */
public class MobileAPIReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is only logged; the match is on the exact action string.
        if (intent.getAction().equals("com.fenmezo.intent.action.mobileapi")) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "-----------------Entering MobileAPIReceiver -------------");

            boolean isActivatedStatus = false;
            // The preferences file has the same name as its key; a missing entry reads as false,
            // so the broadcast is then ignored.
            SharedPreferences prefs = context.getSharedPreferences("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", Context.MODE_PRIVATE);
            if (prefs != null) {
                isActivatedStatus = prefs.getBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", false);
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "Activation Status Of POC Client" + isActivatedStatus);

            }

            // The launch runs before the activation check, so StartupActivity starts even for
            // broadcasts that are then ignored as not activated.
            launchAppInBackground(context);
            if (isActivatedStatus) {
                String strServiceInput = intent.getStringExtra("PTTData");
                // Both null and empty payloads are rejected here, and no PocMisc or UI state is
                // touched for them.
                if (strServiceInput != null && ! strServiceInput.equals("")) {
                    // The payload is stored before the state check, so it is kept even when no
                    // background task is started below.
                    PocMisc.getInstance().setAvatarSelected(true);
                    PocMisc.getInstance().setAvatarPath(strServiceInput);
                    int currentState = UIEventStateMachine.getInstance().getState();
                    // In any state other than 2, the receive time is recorded and the task starts
                    // only once the app is initialized. In state 2 it starts with neither step.
                    if( currentState != 2 ){
                        GlobalSettingsAgent.getInstance().mobileApiIntentTime = System.currentTimeMillis();
                        if(PocMisc.getInstance().isAppInitialized()) {
                            UIController.getInstance().startBackgroundTask();
                            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "-----Offline feature support ---App state is :-" + UIEventStateMachine.getInstance().getState());
                        }
                    }else{
                        UIController.getInstance().startBackgroundTask();
                    }

                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "-----------------Exiting MobileAPIReceiver -------------"+"Received Command :----"+strServiceInput);
                } else {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "----------PTTData not found----------------");

                }
            } else {
                Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "----------------- MobileAPIReceiver : Ignoring as POC app not activated -------------");
            }
        } else {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "----------------- MobileAPIReceiver : Feature Not supported -------------");
        }
    }

    /**
     * NEW_TASK is needed because a receiver context is not an activity. MAIN plus LAUNCHER with
     * RESET_TASK_IF_NEEDED makes the intent act like a home-screen launch of the app's task.
     */
    private void launchAppInBackground(Context context) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.MobileAPIReceiver", "-----------------MobileAPIReceiver :-------- Application in Backgroud Launching the app-------------");

        Intent mainIntent = new Intent(context, StartupActivity.class);
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.getApplicationContext().startActivity(mainIntent);
    }
}
