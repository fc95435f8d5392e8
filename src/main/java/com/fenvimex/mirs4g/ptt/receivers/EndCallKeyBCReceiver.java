package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.ApiManager;
import obfuscated.GlobalSettingsAgent;
import obfuscated.WebBridge;
import obfuscated.Logger;

/**
 * This class will handle the onEndCAll. This class registers for the end call key
 * received and calls JavaScript method to handle onEndCall.
 *
 */
public class EndCallKeyBCReceiver extends BroadcastReceiver{
	private final String tag="[EndCallKeyBCReceiver]";
	String pendingScript = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logPltFormatted(tag,"-------EndCallKeyBCReceiver onReceive 1---------"+intent.getAction());
		// Acts only on RED_KEY_DOWN during a PTT call, and only when no call is active or
		// the app is in the background.
		if(GlobalSettingsAgent.pttCallActive==true 
				&& intent.getAction().equals("com.intent.action.RED_KEY_DOWN")
				&& (ApiManager.getInstance().isCallActive()==false || (ApiManager.getInstance().isCallActive()==true
						&& ApiManager.getInstance().isAppInBackground()==true))){
			Logger.logPltFormatted(tag,"-------EndCallKeyBCReceiver onReceive 2---------");
			// pendingScript is non-null only while the JS call runs and is cleared right after.
			pendingScript = "javascript: HardKeyEvents.onEndCall()";
			WebBridge.getInstance().callJSFunction(pendingScript);
			pendingScript = null;
		}
	}
}
