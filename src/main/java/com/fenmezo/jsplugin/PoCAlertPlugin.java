/*
 * Bridges alert requests from the web UI to the native push-to-talk platform through a Cordova
 * plugin. Cordova calls execute with an action name, and a chain of string comparisons picks the
 * branch. Each branch reads its arguments from the JSONArray, calls a platform singleton or the
 * startup activity, and usually replies with an OK result. An action that matches nothing, an
 * expected payload that is missing, or any exception thrown inside the try block all reach the
 * shared ERROR reply at the end. The tone timer created in the constructor is the only
 * per-instance state, and missed-call requests reuse it.
 */
package com.fenmezo.jsplugin;

import android.os.Build;
import android.os.CountDownTimer;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.DialogController;
import obfuscated.UIController;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.ToneTimer;
import obfuscated.PlatformApiAgent;
import obfuscated.ApiManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class PoCAlertPlugin extends CordovaPlugin {
	private static final String TAG = "com.fenmezo.jsplugin.PoCAlertPlugin";

	static private final String ALERT_DISMISSED = "alertDismissed";

	static private final String SET_ALERT_TONE_PLAYED = "SetAlertTonePlayed";

	static private final String PLAY_ALERT_TONE = "PlayAlertTone";

	static private final String IS_ALERT_TONE_PLAYED = "isAlertTonePlayed";

	static private final String IS_GSM_CALL_ACTIVE = "isGsmCallActive";

	static private final String DISPLAY_TOAST_MSG = "displayToastMsg";

	// UI side ALERT MANAGER Constant.
	static private final String RESET_TONE_PLAY = "resetTonePlay";
	/**
	 * Codes compared with the first argument of PlayAlertTone. 1 plays the IPA tone and 3 the
	 * missed-call tone. Any other number only logs "no match" but still replies OK.
	 */
	static private final int ALERT_TYPE_IPA= 1;
	static private final int ALERT_TYPE_MISSCALL= 3;
	
	static private final String PTX_ALERT_DISMISSED = "PTXAlertDismissed";

	// Plays the missed call alert tone on XP7700 devices
	private final CountDownTimer mPlayTone;
	public PoCAlertPlugin() {
		// The timer is built once per plugin instance and receives this plugin. On the matching
		// device model, every missed-call request calls start on this same object.
		mPlayTone  = new ToneTimer(this, 50L, 50L);
	}
	/**
	 * Returns true once a branch has handled the action. Returns false after sending ERROR, either
	 * from an early exit or from the common tail reached by fall-through or a caught exception.
	 */
	@Override
	public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) {
		try {
			if (data != null) {
				Logger.logPltFormatted(TAG,"PoCAlertPlugin UI -> Platform JSON = " + data.toString());
			}
			if(action.equals(RESET_TONE_PLAY)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED RESET_TONE_PLAY Plugin");
				Logger.logPltFormatted(TAG, "RESET_TONE_PLAY Plugin");
				// This branch returns true without sending any PluginResult, so the JavaScript
				// callback is never invoked for this action.
				PlatformApiAgent.resetTonePlayer();
				return true;

			} else if(action.equals(PTX_ALERT_DISMISSED)) {
				// The expected payload is [[{"tone":"true","lock":"false"}]]. A failed inner
				// lookup is swallowed and leaves the array null. In that case the branch is
				// skipped and execution falls to the ERROR reply.
				JSONArray aJsonStringsArray=null;
				if(data != null){
					try{
						aJsonStringsArray =data.getJSONArray(0);
					} catch(Exception e){}
					if(aJsonStringsArray!=null){
						JSONObject json = aJsonStringsArray.getJSONObject(0);
						String tonetempbool= json.getString("tone");
						String locktempbool= json.getString("lock");
						// parseBoolean yields true only for "true", ignoring case. Any other text,
						// such as "yes", counts as false.
						boolean isTone = Boolean.parseBoolean(tonetempbool);
						boolean isLock = Boolean.parseBoolean(locktempbool);
						try {
							// If the activity context is null or is not a StartupActivity, the
							// failure is logged here and the caller still receives OK.
							StartupActivity pttXAlertActivity = (StartupActivity)ApiManager.getInstance().getActivityContext();
							pttXAlertActivity.onPttAlertClicked(isTone, isLock);
						} catch (Exception e) {Logger.logPltFormatted(TAG,"---"+e.getMessage());}
						Logger.logPltFormatted(TAG, "----------PTX_ALERT_DISMISSED isTone---"+isTone+"isLock:"+isLock);
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.OK));
						return true;
					}
				}
			} else if (action.equals(ALERT_DISMISSED)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED ALERT_DISMISSED Plugin");
				Logger.logPltFormatted(TAG, "ALERT_DISMISSED Plugin");
				JSONArray aJsonStringsArray=null;
				// Defaults to false, so a dismissal without a payload still notifies the activity
				// with isCall=false and replies OK.
				boolean isCall=false;
				if(data!=null){
					try{
						aJsonStringsArray =data.getJSONArray(0);
					}catch(Exception e){}
					if(aJsonStringsArray!=null){
						JSONObject json = aJsonStringsArray.getJSONObject(0);
						String tempbool= json.getString("call");
						isCall = Boolean.parseBoolean(tempbool);
						Logger.logPltFormatted(TAG, "----------ALERT_DISMISSED isCall---"+isCall);
					}
				}
				try {
					StartupActivity pttXAlertActivity = (StartupActivity)ApiManager.getInstance().getActivityContext();
					pttXAlertActivity.onAlertDialogRemoved(isCall, false);
				} catch (Exception e) {Logger.logPltFormatted(TAG,"---"+e.getMessage());}

				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(SET_ALERT_TONE_PLAYED)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED SET_ALERT_TONE_PLAYED Plugin");
				Logger.logPltFormatted(TAG, "SET_ALERT_TONE_PLAYED Plugin");
				if (data == null) {
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return false;
				}
				// Stores the boolean in the shared PocMisc flag that isAlertTonePlayed later reads
				// back. A non-boolean first element throws, and the caller gets ERROR.
				PocMisc.getInstance().setAlertTonePlayed(data.getBoolean(0));

				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(PLAY_ALERT_TONE)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED PLAY_ALERT_TONE Plugin");
				Logger.logPltFormatted(TAG, "PLAY_ALERT_TONE Plugin data.getInt(0) :: "+data.getInt(0));
				if (data == null) {
					Logger.logPltFormatted(TAG, "PLAY_ALERT_TONE Data is NULL");
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return false;
				}
				// During an active PoC call or a GSM call no tone is played, but the request still
				// replies OK.
				if (PocMisc.getInstance().isActiveCall()
						|| PocMisc.getInstance().isDeviceOnGsmCall()) {
					/* not playing any alert tone */
				} else {
					if (data.getInt(0) == ALERT_TYPE_IPA) {
						Logger.logPltFormatted(TAG, "PLAY_ALERT_TONE Type :: 1");
						UIController.getInstance().playIpaAlertTone();
					} else if (data.getInt(0) == ALERT_TYPE_MISSCALL) {
						Logger.logPltFormatted(TAG, "PLAY_ALERT_TONE Type :: 3");
						// Only the model named here uses the plugin's countdown timer. Every other
						// device asks the UI controller to play the missed-call tone directly.
						if(Build.MODEL.contains("XP7700")){
							mPlayTone.start();
					      }else{
							UIController.getInstance().playMissedAlertTone2();
					     }
					}else
						Logger.logPltFormatted(TAG, "PLAY_ALERT_TONE NO Match found");
				}

				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(IS_ALERT_TONE_PLAYED)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED IS_ALERT_TONE_PLAYED Plugin");
				Logger.logPltFormatted(TAG, "IS_ALERT_TONE_PLAYED Plugin");
				// Replies with the flag value as a boolean payload, for example OK with true after
				// SetAlertTonePlayed was sent [true].
				boolean isAlertTonePlayed = PocMisc.getInstance().isAlertTonePlayed();
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK, isAlertTonePlayed));
				return true;
			} else if (action.equals(IS_GSM_CALL_ACTIVE)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED IS_GSM_CALL_ACTIVE Plugin");
				Logger.logPltFormatted(TAG, "IS_GSM_CALL_ACTIVE Plugin");
				boolean isGsmCallActive = PocMisc.getInstance().isDeviceOnGsmCall();
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK, isGsmCallActive));
				return true;
			} else if (action.equals(DISPLAY_TOAST_MSG)) {
				Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag,"CALLED DISPLAY_TOAST_MSG Plugin");
				Logger.logPltFormatted(TAG, "DISPLAY_TOAST_MSG");
				// The expected payload is [[{"toastMsgStr":"..."}]]. Null data or a missing key
				// throws, and the catch turns it into ERROR.
				JSONArray aJsonArray=(JSONArray)data.getJSONArray(0);
				JSONObject alJsonObject=aJsonArray.getJSONObject(0);
				String alTempStr=alJsonObject.getString("toastMsgStr");
				DialogController.getInstance().showMessage(alTempStr);
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}

		} catch (Exception e) {
			// Every exception in any branch ends here and is logged, then the code continues to
			// the ERROR reply below.
			Logger.logPltFormatted(TAG, "Exception in PoCAlertPlugin execute():" + e);
		}

		// Common failure path: unknown actions, skipped branches and caught exceptions all reply
		// ERROR and return false.
		callbackContext.sendPluginResult(new PluginResult(
				PluginResult.Status.ERROR));
		return false;
	}

}
