/*
 * On E4710 models, forwards a PTT selected-index broadcast to the web UI together with the current
 * flip state, then brings StartupActivity forward. onReceive stores its context in a field that
 * relaunchApp reads, falling back to PocApplication.appContext when the field is null.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PocApplication;

import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.WebBridge;
import obfuscated.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedIndexIntentReceiver extends BroadcastReceiver {
	/**
	 * Assigned at the start of each onReceive, before relaunchApp reads it.
	 */
	Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
    	this.context=context;
		String action = intent.getAction();

		Logger.logPltFormatted("KyoceraSelectedIndexIntent","..Action Received..."+action);

	    // Both this action and an E4710 model are required; other broadcasts are only logged.
	    if(action.equalsIgnoreCase("com.kyocera.intent.action.PTT_SELECTED_INDEX") && DeviceUtils.getModel().contains("E4710")) {

		    Bundle bundle = intent.getExtras();
		    JSONObject  PttSelecteIndex=new JSONObject();
		    try{
			    Logger.logPltFormatted("SelectedIndexIntent",
					    "Selcted Index Received from Intent "+bundle.getInt("EXTRA_PTT_SELECTED_INDEX"));

			    PttSelecteIndex.put("flipState",GlobalSettingsAgent.flipOpen);
			    // getInt returns 0 when the extra is missing, so a selectedIndex of 0 is sent in
			    // that case.
			    PttSelecteIndex.put("selectedIndex",bundle.getInt("EXTRA_PTT_SELECTED_INDEX"));

			    String strSendFipState = "javascript: PlatformSpec.setFlipState("+PttSelecteIndex+")";
			    WebBridge.getInstance().callJSFunction(strSendFipState);
			    relaunchApp();
		    }catch(JSONException e){
			    e.printStackTrace();
		    }
	    }
    }
	private void relaunchApp(){
		if(context == null) {
			context = PocApplication.appContext;
		}
		Intent intentHome = new Intent(context, StartupActivity.class);
		intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentHome.setAction(Intent.ACTION_MAIN);
		intentHome.addCategory(Intent.CATEGORY_LAUNCHER);
		// addFlags keeps the CLEAR_TOP set just above, and flag_activity is set for every model: 1
		// when the keyguard is showing, 21 otherwise.
		intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		if(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()){
			intentHome.putExtra("flag_activity", 1);
		}else{
			intentHome.putExtra("flag_activity", 21);
		}
		context.startActivity(intentHome);
	}
}
