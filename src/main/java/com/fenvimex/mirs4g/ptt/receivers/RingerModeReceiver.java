/*
 * Reacts to system ringer mode changes by handing the application context to two singletons,
 * posting a local ringer-mode broadcast for in-app listeners, and asking SpeakerManager to
 * re-evaluate through onCallStateChanged.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import obfuscated.ApiManager;
import obfuscated.BroadcastUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.SpeakerManager;

public class RingerModeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			// Defaults to normal when the extra is absent; the value is only logged.
			int ringerMode=intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
			Logger.writeUiLine(" com.fenvimex.mirs4g.ptt.receivers.RingerModeReceiver","---------- action recieved :" + action+ " ----- ringerMode :" + ringerMode);
			if(action != null && action.equalsIgnoreCase("android.media.RINGER_MODE_CHANGED")) {
				// The application context is passed rather than the receiver's, and it is set
				// before the broadcast and the speaker update run.
				GlobalSettingsAgent.getInstance().setContext(context.getApplicationContext());
				ApiManager.getInstance().setContext(context.getApplicationContext());
				BroadcastUtils.sendLocalBroadcast(context,new Intent("com.fenvimex.mirs4g.ptt.action.ringer.mode.change"));
				SpeakerManager.getInstance().onCallStateChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
