/*
 * Turns speed-dial digit keys and the SOS button into a speed-dial request for the web UI.
 * onReceive derives a key number from the broadcast, looks up the matching speedDial preference,
 * and passes a one-entry array of channelIndex and teluri to AppSettingsCB.makeSpeedDialDataCB
 * through WebBridge. When that entry has a non-empty teluri and the app is in the background,
 * StartupActivity is started with a flag_activity extra chosen by isDeviceLocked.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ApiManager;
import obfuscated.DeviceUtils;
import obfuscated.WebBridge;
import obfuscated.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedDialKeyBCReceiver extends BroadcastReceiver{
	private final String ACTION_SPEED_DIAL = "com.fenmezo.intent.action.speed_dial";
	private final String LOG_TAG = "com.fenvimex.mirs4g.ptt.receivers.SpeedDialKeyBCReceiver";
	private final String ACTION_SOS_BUTTON = "android.intent.action.SOS_BUTTON";

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logPltFormatted(LOG_TAG, "-------SpeedDialKeyBCReceiver onReceive---------"+intent.getAction());
		try {
			Logger.logPltFormatted(LOG_TAG, "-------SpeedDialKeyBCReceiver onReceive---------"+intent.getAction());
			// extract extras from receiver's intent
			String strActionSpeedDial = intent.getAction();
			String strKeyNumber = null;

			if (strActionSpeedDial.equals(ACTION_SPEED_DIAL)) {

				// Non-RG models send the digit as a KEY_CODE extra of any type, turned into text
				// with String.valueOf. RG models send a KeyEvent whose digit key codes map to "1"
				// through "9"; any other key leaves the number null.
				if (!DeviceUtils.getModel().contains("RG")) {
					Bundle localBundle = intent.getExtras();

					if (localBundle != null && localBundle.containsKey("KEY_CODE")) {
						// A non-numeric value here makes parseInt below throw, which ends in the
						// catch with only a log line.
						strKeyNumber = String.valueOf(localBundle.get("KEY_CODE"));
					}
					String str = "com.fenmezo.intent.action.speed_dial : " + strKeyNumber;
					Logger.logPltFormatted(LOG_TAG, "str = " + str);
				}
				else{
					// A missing KeyEvent throws on getKeyCode and is handled by the outer catch.
					KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
					Logger.logPltFormatted(LOG_TAG,"keyEvent.getKeyCode() = "+keyEvent.getKeyCode());
					switch (keyEvent.getKeyCode()){
						case KeyEvent.KEYCODE_1:
							strKeyNumber = "1";
							break;
						case KeyEvent.KEYCODE_2:
							strKeyNumber = "2";
							break;
						case KeyEvent.KEYCODE_3:
							strKeyNumber = "3";
							break;
						case KeyEvent.KEYCODE_4:
							strKeyNumber = "4";
							break;
						case KeyEvent.KEYCODE_5:
							strKeyNumber = "5";
							break;
						case KeyEvent.KEYCODE_6:
							strKeyNumber = "6";
							break;
						case KeyEvent.KEYCODE_7:
							strKeyNumber = "7";
							break;
						case KeyEvent.KEYCODE_8:
							strKeyNumber = "8";
							break;
						case KeyEvent.KEYCODE_9:
							strKeyNumber = "9";
							break;
					}
				}
			} else if (strActionSpeedDial.equals(ACTION_SOS_BUTTON)) {
				strKeyNumber = "223";// mapping for SOS key is always 223
			}

			// read call parameters among application preferences
			SharedPreferences preferencesSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			JSONArray callParameters = new JSONArray();

			if (strKeyNumber != null) {
				int keyNumber = Integer.parseInt(strKeyNumber);
				Logger.logPltFormatted(LOG_TAG,"Number pressed is = "+keyNumber);
				// Key 1 returns before any callback is sent, so it has no speed-dial entry.
				if (keyNumber == 1) {
					return;
				}

				// Each case reads the preference named like the channelIndex it sends, defaulting
				// to an empty string. For example, key 4 with nothing stored yields one entry with
				// channelIndex speedDialFour and an empty teluri.
				switch (keyNumber) {
					case 2:
						String teluri2 = preferencesSharedPreferences.getString("speedDialTwo", "");                        
						JSONObject keyValue2=new JSONObject();
						keyValue2.put("channelIndex","speedDialTwo");
						keyValue2.put("teluri",teluri2);
						callParameters.put(keyValue2);
						
						break;
	
					case 3:
						String teluri3 = preferencesSharedPreferences.getString("speedDialThree", "");
						JSONObject keyValue3=new JSONObject();
						keyValue3.put("channelIndex","speedDialThree");
						keyValue3.put("teluri",teluri3);
						callParameters.put(keyValue3);
						break;
	
					case 4:
						String teluri4 = preferencesSharedPreferences.getString("speedDialFour", "");
						JSONObject keyValue4=new JSONObject();
						keyValue4.put("channelIndex","speedDialFour");
						keyValue4.put("teluri",teluri4);
						callParameters.put(keyValue4);
						
						break;
	
					case 5:
						String teluri5 = preferencesSharedPreferences.getString("speedDialFive", "");
						JSONObject keyValue5=new JSONObject();
						keyValue5.put("channelIndex","speedDialFive");
						keyValue5.put("teluri",teluri5);
						callParameters.put(keyValue5);
						
						break;
	
					case 6:
						String teluri6 = preferencesSharedPreferences.getString("speedDialSix", "");
						JSONObject keyValue6=new JSONObject();
						keyValue6.put("channelIndex","speedDialSix");
						keyValue6.put("teluri",teluri6);
						callParameters.put(keyValue6);
						
						break;
	
					case 7:
						String teluri7 = preferencesSharedPreferences.getString("speedDialSeven", "");
						JSONObject keyValue7=new JSONObject();
						keyValue7.put("channelIndex","speedDialSeven");
						keyValue7.put("teluri",teluri7);
						callParameters.put(keyValue7);
						
						break;
	
					case 8:
						String teluri8 = preferencesSharedPreferences.getString("speedDialEight", "");
						JSONObject keyValue8=new JSONObject();
						keyValue8.put("channelIndex","speedDialEight");
						keyValue8.put("teluri",teluri8);
						callParameters.put(keyValue8);
						
						break;
	
					case 9:
						String teluri9 = preferencesSharedPreferences.getString("speedDialNine", "");
						JSONObject keyValue9=new JSONObject();
						keyValue9.put("channelIndex","speedDialNine");
						keyValue9.put("teluri",teluri9);
						callParameters.put(keyValue9);
						
						break;
					// 223 comes only from the SOS action and reads speedDialSOS.
					case 223:
						String teluriSOS = "";
						teluriSOS = preferencesSharedPreferences.getString("speedDialSOS", "");
						JSONObject keyValueSOS=new JSONObject();
						keyValueSOS.put("channelIndex","speedDialSOS");
						keyValueSOS.put("teluri",teluriSOS);
						callParameters.put(keyValueSOS);
					default:
						break;
				}
			}
			else {
				Logger.logPltFormatted(LOG_TAG,"Key Number Value is NULL!!!");
			}

			// The callback is sent even when the array is empty, which happens for a null or
			// unmapped key number.
			String strFloorAcquireFromHeadSetPTT = "javascript:" + "AppSettingsCB.makeSpeedDialDataCB(" + callParameters + ")";
			WebBridge.getInstance().callJSFunction(strFloorAcquireFromHeadSetPTT);

			// With an empty array, getJSONObject(0) throws and the catch logs it, so no launch
			// happens. An empty teluri or an app already in the foreground also skips the launch.
			if (!callParameters.getJSONObject(0).getString("teluri").equals("") && !ApiManager.getInstance().isAppInForeground()) {
				Logger.logPltFormatted(LOG_TAG,"-----------------Application in Backgroud Launching the app-------------");	

				Intent intentHome = new Intent(context, StartupActivity.class);
				intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentHome.setAction(Intent.ACTION_MAIN);
				intentHome.addCategory(Intent.CATEGORY_LAUNCHER);
				intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				// flag_activity is 1 when the keyguard is showing and 21 otherwise.
				if (isDeviceLocked(context)){
					intentHome.putExtra("flag_activity", 1);
				}else{
					intentHome.putExtra("flag_activity", 21);
				}

				context.getApplicationContext().startActivity(intentHome);
			}
		} catch (Exception e) {
			// Every failure, including JSON errors and a null action, ends here with a fixed
			// message and no exception details.
			Logger.writeUiLine(LOG_TAG,"Exception during SPEEDDIALkeys onReceive");
		}
	}

	private boolean isDeviceLocked(Context context){
		// Same keyguard check as in PttKeyIntentReceiver, logged under this class's tag.
		boolean isLock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
		Logger.logPltFormatted(LOG_TAG, "----------------isDeviceLock ::---------------"+isLock);
		return isLock;
	}
}
