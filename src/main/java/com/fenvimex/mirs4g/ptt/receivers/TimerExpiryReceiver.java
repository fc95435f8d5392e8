/*
 * Handles the broadcast that fires when a timer runs out. It accepts only the action
 * "action.timer.expired" and reads the "extra.timer.expired" string extra. When that extra is
 * "data.ondemand", it stops the on-demand logging timer. If the optional feature flag is also set,
 * it clears the flag, pushes a JSON array holding {"loggerenable": false} to the web UI's
 * updateLoggerStateCB, and saves the logger as disabled. Every exception is caught and logged, so
 * onReceive does not throw back to the system.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.OnDemandLoggingHandler;
import obfuscated.PttSettingsManager;
import obfuscated.WebBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimerExpiryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action == null) {
				Logger.log("com.fenvimex.mirs4g.ptt.receivers.TimerExpiryReceiver", "----- onReceive() >> action is NULL; Aborting! -----", new Object[0]);
				return;
			} else if (action.equals("action.timer.expired") == false) {
				Logger.log("com.fenvimex.mirs4g.ptt.receivers.TimerExpiryReceiver", "----- onReceive() >> action is not equal to ACTION_TIMER_EXPIRED; Aborting! -----", new Object[0]);
				return;
			}

			String extraData = intent.getStringExtra("extra.timer.expired");
			if (extraData == null) {
				Logger.log("com.fenvimex.mirs4g.ptt.receivers.TimerExpiryReceiver", "----- onReceive() >> action is NULL; Aborting! -----", new Object[0]);
				return;
			} else if (extraData.equals("data.ondemand")) {
				Logger.log("com.fenvimex.mirs4g.ptt.receivers.TimerExpiryReceiver", "----- onReceive() >> Extra data = EXTRA_DATA_ONDEMAND_LOGGING; Timer expired! -----", new Object[0]);
				OnDemandLoggingHandler.stopLoggingTimer();
				if (GlobalSettingsAgent.optionalFeatureEnabled) {
				    // The flag is cleared before the UI and settings are updated, so a repeated
				    // expiry broadcast skips this whole block.
				    GlobalSettingsAgent.optionalFeatureEnabled = false;
		            JSONArray jArray = null;
		            try {
		                JSONObject jObject = null;
		                jArray = new JSONArray();
		                jObject = new JSONObject();
		                jObject.put("loggerenable", false);
		                jArray.put(jObject);
		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
		            Logger.logTagged(Logger.TAG, Logger.SUB_TAG_SYSTEM, Logger.TAG_UI, "CALLED updateLoggerStateCB");
		            // The array is joined in through its string form, e.g.
		            // [{"loggerenable":false}], to build the javascript: call handed to the web
		            // bridge.
		            String uiFunctionCall = "javascript: SecretMenuCB.updateLoggerStateCB(" + jArray + ")";
		            WebBridge.getInstance().callJSFunction(uiFunctionCall);
		            PttSettingsManager.getInstance().setLoggerEnabled2(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("com.fenvimex.mirs4g.ptt.receivers.TimerExpiryReceiver", "----- onReceive() >> Error! " + e.getMessage(), new Object[0]);
		}
    }

}
