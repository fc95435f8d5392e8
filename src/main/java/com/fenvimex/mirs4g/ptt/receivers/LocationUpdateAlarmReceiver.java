/*
 * Dispatches two alarm actions, compared case-insensitively, to PlatformApiAgent. The receive
 * action reports that the location threshold has elapsed, and the threshold action removes
 * location updates; any other action does nothing.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.Logger;
import obfuscated.PlatformApiAgent;

/**
 * This class implements location update alarm receiver. 	
 *
 */
public class LocationUpdateAlarmReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent){
		
		String action=intent.getAction();	
		if(action.equalsIgnoreCase("location.update.alarm.receive")){

        Logger.logPltFormatted("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver onReceive entry ---");

		PlatformApiAgent.getInstance().notifyLocationThresholdElapsed();
		Logger.logPltFormatted("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver onReceive exit ---");
	   }else if(action.equalsIgnoreCase("location.update.alarm.threshold")){
		   PlatformApiAgent.getInstance().removeLocationUpdates();
	 	
	   }
	}	
}
