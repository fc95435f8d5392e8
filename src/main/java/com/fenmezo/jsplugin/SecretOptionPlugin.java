/*
 * Applies hidden diagnostic and configuration settings that the web UI sends through a Cordova
 * plugin. execute compares the action string against each constant in turn. Almost every branch
 * first requires non-null data, reads element 0, hands the value to the PttSettingsManager or
 * GlobalSettingsAgent singleton, and replies OK. A few branches reply with a value or JSON
 * instead. When data is null the branch is skipped, so control reaches the shared ERROR reply. An
 * exception anywhere in the try block takes the same path. The configuration and mail-settings
 * actions start background threads, so their OK reply can arrive before that work finishes.
 */
package com.fenmezo.jsplugin;

import com.fenmezo.PocApplication;

import obfuscated.PttSettingsManager;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.ChannelController;
import obfuscated.OptionSaveThread;
import obfuscated.EmailSettingsTask;
import obfuscated.DeviceUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class SecretOptionPlugin extends CordovaPlugin {
	private static final String TAG = "com.fenmezo.jsplugin.SecretOptionPlugin";


	static private final String CHANGE_CONFIGURATION = "configuration";
	static private final String AUTO_PUBLISH_LOG = "autopublish";
	static private final String SEND_MAIL = "sendmail";
	static private final String COPY_PTT_FILES_TO_SDCARD = "copyLogs";
	static private final String COPY_CONFIG_FILES_FROM_SDCARD = "copyConfigfromsdcard";
	static private final String WIFI_ACTIVATION_SETTINGS = "allowWifiActivation";
	static private final String LOG_LEVEL = "logLevel";
	static private final String LOG_ENABLE = "logEnable";
	static private final String LOG_PRINT_CONSOLE = "logPrintConsole";
	static private final String LOG_PRINT_LOGFILE = "logPrintLogfile";
	static private final String FAKE_MENU_SETTINGS = "fakeMenuSettings";
	static private final String SET_MCC_MNC = "mccmnc";
	static private final String LAUNCHER_ENABLE = "enablePttLauncher";
	static private final String SAVE_MAIL_CONFIG = "savemailconfig";
	static private final String GET_SECRET_DEFAULT_DATA = "getSecretDefaultData";
	static private final String FAKE_LTE = "fakelte";
	static private final String IMS_RESTRICTION = "imsRestriction";
	private static final String CSTD_TOOL_SUPPORT="cstdToolSetting";
	private static final String AUDIO_DEBUG="audiodebug";
	private static final String AUDIO_MODE="audiomode";
	private static final String AUDIO_SOURCE="audiosource";
	private static final String AUDIO_STREAM="audiostream";
	private static final String FAKE_CROSS_CARRIER_SETTINGS="fakeCrossCarrierSettings";
	private static final String DUMP_PLT_CB="dumpPltCB";
	private static final String SET_CROSS_CARRIER_INFO = "setCrossCarrierInfo";
	
	@Override
	public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) {
		try {
			// Mail-config payloads are left out of this log line because they carry the address
			// and password fields.
			if (data != null && !action.equals(SAVE_MAIL_CONFIG)) {
				Logger.logPltFormatted(TAG, "SecretOptionPlugin UI -> Platform JSON = " + data.toString());
			}
			if (action.equals(LOG_LEVEL)) {
				Logger.logPltFormatted(TAG, "LOG_LEVEL Plugin");
				if (data!=null) {
					// The reply echoes the requested level by reading data[0] a second time, so
					// sending [3] returns OK with 3.
					int mLogLvl = data.getInt(0);
					PttSettingsManager.getInstance().setLogLevel(mLogLvl);

					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK, data.getInt(0)));
					return true;
				}

			} else if (action.equals(LOG_ENABLE)) {
				Logger.logPltFormatted(TAG, "LOG_ENABLE Plugin");
				if (data!=null) {
					boolean mLogEnable = data.getBoolean(0);
					// For this and the next two actions, data[0] must be a JSON boolean or the
					// text "true" or "false". Anything else throws and produces ERROR.
					PttSettingsManager.getInstance().setLoggerEnabled2(mLogEnable);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}		
			} else if (action.equals(LOG_PRINT_CONSOLE)) {
				Logger.logPltFormatted(TAG, "LOG_PRINT_CONSOLE Plugin");
				if (data!=null) {
					boolean mLogPrintConsole = data.getBoolean(0);
					PttSettingsManager.getInstance().setConsolePrintEnabled(mLogPrintConsole);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}		
			} else if (action.equals(LOG_PRINT_LOGFILE)) {
				Logger.logPltFormatted(TAG, "LOG_PRINT_LOGFILE Plugin");
				if (data!=null) {
					boolean mLogPrintLogfile = data.getBoolean(0);
					PttSettingsManager.getInstance().setLoggerEnabledFlag(mLogPrintLogfile);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}		
			}
			
			
			else if (action.equals(FAKE_MENU_SETTINGS)) {
				Logger.logPltFormatted(TAG, "FAKE_MENU_SETTINGS Plugin");
				if (data!=null) {
					boolean isRoamImsChecked = data.getBoolean(0);
					// The boolean in data[0] is forwarded as the roaming-enabled preference, even
					// though the action is named for a fake menu.
					PttSettingsManager.getInstance().setRoamingEnabled(isRoamImsChecked);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
			} else if (action.equals(LAUNCHER_ENABLE)) {
				Logger.logPltFormatted(TAG, "LAUNCHER_ENABLE Plugin");
				if (data!=null) {
					boolean mLauncherEnable = data.getBoolean(0);
					// Without an application context the launcher preference is left unchanged,
					// and the caller gets ERROR with false.
					if(PocApplication.appContext==null){
						Logger.logPltFormatted(TAG, "PocApplication.applicationContext is null");
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.ERROR));
						return false;
					}
					PttSettingsManager.getInstance().setLauncherApkEnabled(mLauncherEnable);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
			} 
			else if (action.equals(WIFI_ACTIVATION_SETTINGS)) {
				Logger.logPltFormatted(TAG, "WIFI_ACTIVATION_SETTINGS Plugin");
				if (data!=null) {
					boolean isWifiActivationChecked = data.getBoolean(0);
					// The agent takes an integer flag, so true is stored as 1 and false as 0.
					if(isWifiActivationChecked==true)
						GlobalSettingsAgent.getInstance().setAllowWifiActivation(1);
					else
						GlobalSettingsAgent.getInstance().setAllowWifiActivation(0);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
			} 

			else if (action.equals(COPY_PTT_FILES_TO_SDCARD)) {
				Logger.logPltFormatted(TAG, "COPY_PTT_FILES_TO_SDCARD Plugin");
				// Only non-null data is required here, and its contents are ignored. Sending [] is
				// enough to trigger the copy, and the same holds for the config copy below.
				if (data!=null) {
					PttSettingsManager.getInstance().requestCopyPttFiles();
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}		
			}
			else if (action.equals(COPY_CONFIG_FILES_FROM_SDCARD)) {
				Logger.logPltFormatted(TAG, "COPY_CONFIG_FILES_FROM_SDCARD Plugin");
				if (data!=null) {
					PttSettingsManager.getInstance().copyCfgFileFromSdCard();
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}		
			}
			else if(action.equals(SET_MCC_MNC)){
				Logger.logPltFormatted(TAG, "----- execute() >> SET_MCC_MNC Plugin -----");
				if (data != null) {
					// The expected payload is [[{"mcc":..,"mnc":..,"lac":..,"cellid":..}]]. If any
					// key is missing, getString throws, the catch handles it, and the caller gets
					// ERROR.
					JSONArray jsonObjects = (JSONArray)data.getJSONArray(0);
					JSONObject jsonObject = jsonObjects.getJSONObject(0);
					if(jsonObject == null) {
						Logger.logPltFormatted(TAG, "----- execute() >> SET_MCC_MNC Plugin; json object is null-----");
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.ERROR));
						return false;
					}
					String mcc = jsonObject.getString("mcc");					
					String mnc = jsonObject.getString("mnc");
					String lacid = jsonObject.getString("lac");
					String cellid = jsonObject.getString("cellid");
					
					PttSettingsManager.getInstance().setMccMnc2(mcc, mnc, lacid, cellid);
					
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}

			}
			else if (action.equals(CHANGE_CONFIGURATION)) {
				Logger.logPltFormatted(TAG, "CHANGE_CONFIGURATION Plugin");
				if (data!=null) {
					JSONArray jsonObjects = (JSONArray)data.getJSONArray(0);
					JSONObject jsonObject = jsonObjects.getJSONObject(0); 
					String smsToUiPrivate = jsonObject.getString("smsAdd");					
					String primaryState = jsonObject.getString("url");
					String isWifiEnable = jsonObject.getString("wifi");
					// All three values must be non-blank after trimming. For example, "url":"  "
					// trims to length 0, so nothing is saved. Only a warning is logged, and the
					// reply is still OK.
					if(smsToUiPrivate.toString().trim().length()==0 ||
							primaryState.toString().trim().length()==0 ||
							isWifiEnable.toString().trim().length()==0) {
						Logger.logPltFormatted(TAG, "-----CHANGE_CONFIGURATION >> Warning!! Some of IP addresses missing -----");
					}else {
						// The save runs on its own thread, so the OK below does not wait for it to
						// finish.
						OptionSaveThread saveThread = new OptionSaveThread(this,
								smsToUiPrivate, primaryState, isWifiEnable);
						saveThread.start();
					}
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
			}
			else if (action.equals(AUTO_PUBLISH_LOG)) {
				Logger.logPltFormatted(TAG, "AUTO_PUBLISH_LOG Plugin");
				if (data!=null) {
					// The value is forwarded as a string, but the reply reads it again with
					// getInt. A non-numeric string therefore throws after the state was already
					// set, and the caller sees ERROR.
					String mAutoPulisLog = data.getString(0);
					Logger.logPltFormatted(TAG, "auto publish data send from ui"+mAutoPulisLog);
					PttSettingsManager.getInstance().setAutoLogPublisherState2(mAutoPulisLog);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK, data.getInt(0)));
					return true;
				}
			}
			else if (action.equals(SEND_MAIL)) {
				Logger.logPltFormatted(TAG, "SEND_MAIL Plugin");
				if (data!=null) {
					String mEmailTo = data.getString(0);
					// data[0] is passed on as the recipient string. The reply is OK once the call
					// returns.
					PttSettingsManager.getInstance().sendMail2(mEmailTo);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}	
			}

			else if (action.equals(SAVE_MAIL_CONFIG)) {
				Logger.logPltFormatted(TAG, "SAVE_MAIL_CONFIG Plugin");

				// Unlike the other branches, this one also rejects an empty array, which would
				// otherwise fail on getJSONArray(0).
				if (data!=null && data.length()>0) {
					JSONArray jsonObjects = (JSONArray)data.getJSONArray(0);
					JSONObject jsonObject = jsonObjects.getJSONObject(0);
					String emailID = jsonObject.getString("emailId");					
					String passwrd = jsonObject.getString("psswrd");
					PttSettingsManager.getInstance().saveMailConfig2(emailID,passwrd);
					// The values are read back from the settings manager after saving. Both the
					// background task and the reply therefore see what was actually stored, not
					// the raw input.
					String newEID = PttSettingsManager.getInstance().getEmailId() ;
					String newPWD = PttSettingsManager.getInstance().getEmailPassword();
					Thread emailSettings = new Thread(new EmailSettingsTask(
							this, newEID, newPWD));
					emailSettings.start();
					// The reply has the shape [{"newEmailID":..,"newPasswrd":..}].
					JSONArray jsarray = new JSONArray();
					JSONObject ans = new JSONObject();
					ans.put("newEmailID",newEID ) ;
					ans.put("newPasswrd",newPWD) ;
					jsarray.put(ans);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK, jsarray));
					return true;
				}		
			}    
			else if (action.equals(GET_SECRET_DEFAULT_DATA)) {
				Logger.logPltFormatted(TAG, "GET_SECRET_DEFAULT_DATA Plugin");
				if (data!=null) {
					// Returns the JSONArray built by the settings manager as the success payload.
					// The content of data is not used beyond the null check.
					JSONArray jsonObject = PttSettingsManager.getInstance().getSecretSettingsData2();
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK, jsonObject));
					return true;
				}		
			}else if(action.equals(FAKE_LTE)) {
				if (data!=null) {
					Logger.logPltFormatted(TAG, "FAKE_LTE Plugin");

					PttSettingsManager.getInstance().setFakeLte(data.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(
					PluginResult.Status.OK));
					return true;
				}
			} 
			else if(action.equals(IMS_RESTRICTION)) {
				if (data!=null) {
					Logger.logPltFormatted(TAG, "IMS_RESTRICTION Plugin");

					// data[0] must be numeric. Other text throws and is turned into ERROR.
					PttSettingsManager.getInstance().setImsRestriction(data.getInt(0));
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
			} 
			else if(action.equals(CSTD_TOOL_SUPPORT)){
				if(data!=null){
					boolean isCstdToolSup = data.getBoolean(0);
					// When the agent reports 1, the preference is left untouched and the reply is
					// OK with 100. Otherwise the boolean is saved and the reply is OK with 101.
					// The UI can tell the two outcomes apart only by this number.
					if(GlobalSettingsAgent.getInstance().getMetricoSupport()==1){
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 100));
						Logger.logPltFormatted(TAG,"----- CSTD_TOOL_SUPPORT >> MOS build : CSDT not enabled  -----");
					}else{
						PttSettingsManager.getInstance().setCstdToolSupportPreference2(isCstdToolSup);
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 101));
					}
					return true;
				}
			}
			else if(action.equals(AUDIO_DEBUG)){
				// Audio debug options code
				Logger.logPltFormatted(TAG, "AUDIO_DEBUG Plugin");
				if (data != null) {
					boolean audioDebug = data.getBoolean(0);
					PttSettingsManager.getInstance().setAudioDebugging(audioDebug);
					
					// After the flag is set, the reply carries the device's default audio values
					// as [{"audioMode":..,"audioSource":..,"audioStream":..}].
					JSONArray aJsonArray = new JSONArray();
					JSONObject aJsonObject = new JSONObject();
					aJsonObject.put("audioMode", DeviceUtils.getDefaultAudioModeLegacy());
					aJsonObject.put("audioSource", DeviceUtils.getDefaultAudioMode());
					aJsonObject.put("audioStream", DeviceUtils.getDefaultAudioStream2());
					aJsonArray.put(aJsonObject);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, aJsonArray));
					
					return true;
				}
			} else if (action.equals(AUDIO_MODE)) {
				Logger.logPltFormatted(TAG, "AUDIO_MODE Plugin");
				if (data != null) {
					// This action and the two after it each store one integer preference from
					// data[0]. A non-numeric value throws and produces ERROR.
					int audioMode = data.getInt(0);
					PttSettingsManager.getInstance().setAudioModePref(audioMode);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					
					return true;
				}
			}  else if (action.equals(AUDIO_STREAM)) {
				Logger.logPltFormatted(TAG, "AUDIO_STREAM Plugin");
				if (data != null) {
					int audioStreamType = data.getInt(0);
					PttSettingsManager.getInstance().setAudioStreamPref(audioStreamType);					
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					
					return true;
				}
			}  else if (action.equals(AUDIO_SOURCE)) {
				Logger.logPltFormatted(TAG, "AUDIO_SOURCE Plugin");
				if (data != null) {
					int audioSourcePref = data.getInt(0);
					PttSettingsManager.getInstance().setAudioSourcePref(audioSourcePref);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					
					return true;
				}
			}
			else if(action.equals(FAKE_CROSS_CARRIER_SETTINGS)) {
				Logger.logPltFormatted(TAG, "FAKE_CROSS_CARRIER_SETTINGS Plugin");
				if (data!=null) {
					boolean ccSettingsFlag = data.getBoolean(0);
					// data[0] is stored as the cross-carrier enabled flag. The detailed carrier
					// values are set separately through setCrossCarrierInfo.
					PttSettingsManager.getInstance().setCrossCarrierEnabled(ccSettingsFlag);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}	
			}
			else if(action.equals(DUMP_PLT_CB)) {
				// This is the only branch that ignores data entirely. It looks up the interface,
				// starts it and stops it right away, then replies OK. A failed cast or a null
				// lookup throws and is reported as ERROR.
				ChannelController cbLite = (ChannelController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
				cbLite.start();
				cbLite.stop();
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			}
			else if(action.equals(SET_CROSS_CARRIER_INFO)){
				Logger.logPltFormatted(TAG, "SET_CROSS_CARRIER_INFO Plugin");
				if (data != null) {
					// The expected payload is
					// [[{"homemcc","homemnc","homesid","homenid","deviceType"}]], with every key
					// required. A missing key throws before any value is applied.
					JSONArray jsonObjects = (JSONArray)data.getJSONArray(0);
					JSONObject jsonObject = jsonObjects.getJSONObject(0);
					if(jsonObject == null) {
						Logger.logPltFormatted(TAG, "----- execute() >> SET_CROSS_CARRIER_INFO Plugin; json object is null-----");
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.ERROR));
						return false;
					}
					String homeMCC= jsonObject.getString("homemcc");					
					String homeMNC = jsonObject.getString("homemnc");
					String homeSID = jsonObject.getString("homesid");
					String homeNID = jsonObject.getString("homenid");
					String deviceType = jsonObject.getString("deviceType");
					
					PttSettingsManager.getInstance().setCrossCarrierInfo2(homeMCC, homeMNC, homeSID, homeNID, deviceType);
					
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
				
					return true;
				}
			}		
		}catch(Exception exception){
			// Any exception is logged as a warning, and execution then continues to the ERROR
			// reply below.
			Logger.logPltWarn(TAG, "Exception in SecretOptionPlugin execute : " + exception);
		}

		// Reached for an unknown action, for null data in any branch that checks it, and after a
		// caught exception.
		callbackContext.sendPluginResult(new PluginResult(
				PluginResult.Status.ERROR));
		return false;
	}
}
