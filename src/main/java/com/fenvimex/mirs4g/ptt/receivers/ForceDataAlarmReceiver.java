/*
 * Reports each broadcast it receives, whatever its action, to PlatformApiAgent as the force-data
 * alarm having elapsed; the intent and its extras are not read.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.Logger;
import obfuscated.PlatformApiAgent;

/**
 * This class implements the ForceData alarm receiver. 
 *
 */
public class ForceDataAlarmReceiver extends BroadcastReceiver{
	
	String tag = "com.fenvimex.mirs4g.ptt.receivers.ForceDataAlarmReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent){
		// An exception from PlatformApiAgent is printed and logged as a warning, so it never
		// escapes onReceive.
		try{
			
			Logger.logPltFormatted(tag, "---- CdeHeartBeatAlarmReceiver onReceive entry ---");
			PlatformApiAgent.getInstance().notifyForceDataAlarmElapsed();
			Logger.logPltFormatted(tag, "---- CdeHeartBeatAlarmReceiver onReceive exit ---");
		}catch(Exception e){
			e.printStackTrace();
			Logger.logPltWarn(tag, e.getMessage());
		}
	}
}
