/*
 * Reacts to Android multi-user switches, but only on devices that pass
 * DeviceUtils.isTabletOrNexus6Device(). When the current user is sent to the background, alerts
 * are disabled. If the UI state machine is then in state 2 or 5, the tone player is reset and a
 * UserSwitchEventTask runs. When the user returns to the foreground, alerts are re-enabled. Only
 * in state 2 is a UserSwitchAltEventTask started and pending alerts shown.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import obfuscated.PocMisc;
import obfuscated.DeviceUtils;
import obfuscated.PlatformApiAgent;
import obfuscated.UIController;
import obfuscated.Logger;
import obfuscated.UIEventStateMachine;
import obfuscated.UserSwitchAltEventTask;
import obfuscated.UserSwitchEventTask;

public class UserSwitchReceiver extends BroadcastReceiver{
    Handler handler = null;
    Context context;
	
	/**
	 * The context given here is kept in the field; onReceive works with its own parameter of the
	 * same name, which hides this field.
	 */
	public UserSwitchReceiver(Context context) {
	    this.context = context;
	}

	@TargetApi(17)
	@Override
	public void onReceive(final Context context, final Intent intent) {
        if(DeviceUtils.isTabletOrNexus6Device() == false){
        	return;
        }
		Logger.log("UserSwitchReceiver","------------------onReceive() Event-------------", new Object[0]);
        // Both user actions need API 17, hence @TargetApi(17); any other action leaves both flags
        // false, so neither branch runs.
        boolean UserSentToBackground = intent.getAction().equals(Intent.ACTION_USER_BACKGROUND);
        boolean UserSentToForeground = intent.getAction().equals(Intent.ACTION_USER_FOREGROUND);

        
        Logger.log("UserSwitchReceiver","------------------onReceive() Event---> User sent to foreground: " + UserSentToForeground, new Object[0]);
        Logger.log("UserSwitchReceiver","------------------onReceive() Event---> User sent to background: " + UserSentToBackground, new Object[0]);
        if (UserSentToBackground) {
        	PocMisc.getInstance().setAlertEnabled(false);
        	if (UIEventStateMachine.getInstance().getState() == 2
    				|| UIEventStateMachine.getInstance().getState() == 5){
        		PlatformApiAgent.resetTonePlayer();
        		// The task gets this receiver and runs on its own thread, so onReceive returns
        		// without waiting for it.
        		new Thread(new UserSwitchEventTask(UserSwitchReceiver.this)).start();
        	}
        } else if (UserSentToForeground) {
        	PocMisc.getInstance().setAlertEnabled(true);
        	if (UIEventStateMachine.getInstance().getState() == 2
    				&& UIEventStateMachine.getInstance().getState() != 5){
	            new Thread(new UserSwitchAltEventTask(UserSwitchReceiver.this)).start();
            }
        	if (UIEventStateMachine.getInstance().getState() == 2
    				&& UIEventStateMachine.getInstance().getState() != 5){
	            UIController.getInstance().displayPendingAlerts2(true);
            }
        }
	}
	

}
