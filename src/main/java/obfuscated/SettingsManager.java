/*
 * Keeps the app's user settings in the default SharedPreferences behind one lazily created
 * singleton, and turns them into JSON for callers. setContext must run first: most setters return
 * without writing while the context is null, and the getters fall back to coded defaults when a
 * key is missing. Most setters open an editor, put one value and commit synchronously, and a few
 * then notify SpeakerManager, RingerModeHelper, ApiManager or DialogController. setDefaultSettings
 * writes the initial set in a single commit, and getSettingsData, getSpeedDialData and
 * getUsageInfo2 each return a JSON array built from preferences and service interfaces. Keys are
 * the string constants at the end of the class.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.fenvimex.mirs4g.ptt.R;
import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PocApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state held in fields is the context and the static audio-profile pair; every setting
 * lives in SharedPreferences, so methods see each other's writes through the preferences file
 * rather than through fields.
 */
public class SettingsManager {	
	
	private static final String TAG = "com.fenvimex.mirs4g.ptt.util.SettingsMgr";
	
	/**
	 * Created on the first getInstance call and never replaced; the private constructor keeps
	 * other classes from making a second one.
	 */
	private static SettingsManager instance = null;
	/**
	 * Null until setContext runs, and the setters that check it return without writing while it is
	 * null.
	 */
	private Context mContext = null;
	/**
	 * Exported as avatarfileextension by getSettingsData alongside the avatar path from
	 * GlobalSettingsAgent.
	 */
	private final String AVATAR_EXTN = ".png";
	
	/**
	 * Both static fields are set by setAudioProfile and compared by applyAudioProfileChange:
	 * lastAudioProfile holds the value stored before the latest save, audioProfile the new one.
	 */
	static String lastAudioProfile;
	static String audioProfile;
	
	private SettingsManager(){

	}
	
	/**
	 * Needed before any setter or getter that touches preferences; because the instance is shared,
	 * a later call swaps the context for every caller.
	 */
	public void setContext(Context context){
		mContext = context;
	}
	
	/**
	 * Synchronized on the class, so two threads racing on the first call still get the same
	 * instance.
	 */
	public synchronized static SettingsManager getInstance(){
		if(instance == null){
			instance = new SettingsManager();
		}
		return instance;
	}
	
	/**
	 * Tells SpeakerManager only when the commit reports success, so a failed write leaves it
	 * unnotified. Exceptions are logged and swallowed, so the caller gets no signal either way.
	 */
	public void setBluetoothEnabled2(boolean isBluetoothEnabled){
		if(mContext == null){
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(K_CONTROL_BLUETOOTH, isBluetoothEnabled);
			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setBluetoothEnabled() >> Is Bt enabled = " + isBluetoothEnabled + "; Is comment success = " + commitSuccess, new Object[0]);
			
			if (commitSuccess){
				SpeakerManager.getInstance().onBluetoothSettingChanged();
			}
		} catch (Exception e) {
			Logger.log(TAG, "------------ setBluetoothEnabled Failed-----", new Object[0]);	
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the flag that isVibrateAlertEnabled reads, and through it shouldVibrateAlert; the
	 * commit result is only logged.
	 */
	public void setVibrateAlertEnabled(boolean isVibrateEnabled){
		if(mContext==null)
			return;

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(VIBRATE_ON_ALERT, isVibrateEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setVibrateAlertEnabled : -------- set Value is---------- " +	isVibrateEnabled + "Comment is " + commitSuccess, new Object[0]);
			
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setVibrateAlertEnabled Failes --------", new Object[0]);
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the flag read by isAudibleAlertEnabled, which both shouldVibrateAlert and
	 * shouldPlayAlertAudio depend on.
	 */
	public void setAudioAlertEnabled(boolean isAudioAlertEnabled){
		if(mContext == null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(AUDIO_ON_ALERT, isAudioAlertEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setAudioAlertEnabled : -------- set Value is---------- " +	isAudioAlertEnabled+ "Comment is " + commitSuccess, new Object[0]);
			
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setAudioAlertEnabled Failed --------", new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Only the message and geofence alert types write anything; any other type, or null, leaves
	 * the editor unused and commits nothing. Each type has its own key, so the two flags are
	 * independent.
	 */
	public void setAlertAudioEnabled(SettingsAlertType alertType,boolean isAudioAlertEnabled){
		if(mContext == null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			if(alertType == SettingsAlertType.ENUM_SETTINGS_MESSAGE_ALERT)		{
				editor.putBoolean(PLAY_MESSAGE_ALERT_AUDIO_ENABLED, isAudioAlertEnabled);			

				boolean commitSuccess = editor.commit();
				Logger.log(TAG, "---- ENUM_SETTINGS_MESSAGE_ALERT : -------- set Value is---------- " +	isAudioAlertEnabled+ "Comment is " + commitSuccess, new Object[0]);	
			}
			else if(alertType == SettingsAlertType.ENUM_SETTINGS_GEOFENCE_ALERT){
				editor.putBoolean(PLAY_GEOFENCE_ALERT_AUDIO_ENABLED, isAudioAlertEnabled);			

				boolean commitSuccess = editor.commit();
				Logger.log(TAG, "---- ENUM_SETTINGS_GEOFENCE_ALERT : -------- set Value is---------- " +	isAudioAlertEnabled+ "Comment is " + commitSuccess, new Object[0]);
			}
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setGCMAudioAlertEnabled Failed --------", new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Stored as text; getAlertRepeatType parses it back, so "2" comes back as 2 and a non-numeric
	 * value such as "x" comes back as 0.
	 */
	public void setAlertRepeatType(String alertRepeatType){
		if (mContext == null) {
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(REPEAT_ALERT, alertRepeatType);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setAlertRepeatType : -------- set Value is---------- " + alertRepeatType+ "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- setAlertRepeatType Failed -----", new Object[0]);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The id is stored as given and exported unchanged as scanModeSelectedGroupId by
	 * getSettingsData, which falls back to an empty string.
	 */
	public void setScanModeSelectedGroupId(String groupId){
		if (mContext == null) {
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(SCAN_MODE_SELECTED_GROUP_ID, groupId);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- scanModeSelectedGroupId() : -------- set Value is---------- " + groupId + "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- scanModeSelectedGroupId() Failed -----", new Object[0]);
			e.printStackTrace();
		}
	}

	

	
	/**
	 * The caller picks the key, so one method serves every speed dial slot. After committing it
	 * reads the key back only for logging. A message is shown only on a successful commit: a
	 * non-empty value gives the success text, null or empty gives the cleared text.
	 * getSpeedDialData skips slots whose value is empty, so storing an empty string drops that
	 * slot from its list.
	 */
	public void setSpeedDial(String data,String key){
	
		if(mContext==null){
			
			return;
			
		}

		try{
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(key, data);
			boolean comment = editor.commit();
			String value = prefs.getString(key, "0");
			Logger.log(TAG, "---- setSpeedial :retrieved value" + value, new Object[0]);
			Logger.log(TAG, "---- setSpeedial : -------- set Value is---------- " +	data+ " Comment is " + comment, new Object[0]);
			if(comment) {
				if (data != null && !data.equals("")) {
					DialogController.getInstance().showMessage(mContext.getString(R.string.str_speed_dial_success));
				}
				else {
					DialogController.getInstance().showMessage(mContext.getString(R.string.str_speed_dial_success_clear));
				}
			}
		}
		catch(Exception e){
			Logger.log(TAG, "---- setSpeedial Failed -----", new Object[0]);
			e.printStackTrace();
		}	
		
		
		
	}
	
	
	/**
	 * Sets the flag isIpaNotificationEnabled reads; when nothing is stored that getter returns
	 * true.
	 */
	public void setIpaEnabled(boolean isIpaEnabled){
		if(mContext ==null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(ENABLE_IPA_NOTIF, isIpaEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setIPAEnabled : -------- set Value is---------- " +	isIpaEnabled+ "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- setIPAEnabled Failed ------", new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Backs isMissedCallNotificationEnabled and the misscallalertenabled export, both of which
	 * treat a missing value as true.
	 */
	public void setMissCallAlertEnabled(boolean isMissCallAlertEnabled){
		if(mContext==null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(MISSED_CALL_NOTIF_ENABLED, isMissCallAlertEnabled);

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setMissCallAlertEnabled : -------- set Value is---------- " +	isMissCallAlertEnabled+ "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- setMissCallAlertEnabled failed -----", new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Writes under GROUP_ICON_ALERT, the key isGroupIconEnabled reads and getSettingsData exports
	 * as avatarenabled; both default to false when it is unset.
	 */
	public void setAvatarEnabled(boolean isAvatarEnabled){
		if(mContext== null){
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(GROUP_ICON_ALERT, isAvatarEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setAvatarEnabled : -------- set Value is---------- " +	isAvatarEnabled+ "Comment is " + commitSuccess, new Object[0]);		
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setAvatarEnabled Failed --------", new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Writes under ENABLE_COLOUR; isGroupColorEnabled and the colorenabled export both default to
	 * true when it is unset.
	 */
	public void setGroupColorEnabled(boolean isGrpCntColorEnabled){
		if(mContext == null){
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(ENABLE_COLOUR, isGrpCntColorEnabled);

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setGrpCntColorEnabled : -------- set Value is---------- " +	isGrpCntColorEnabled+ "Comment is " + commitSuccess, new Object[0]);	
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setGrpCntColorEnabled Failed ------", new Object[0]);
			e.printStackTrace();
		}
	}

	
	public void scheduleSettingSave( String data){
		// Hands this manager and the raw data to a SetDisplayNameThread and starts it. This method
		// stores nothing itself.
		SetDisplayNameThread task = new SetDisplayNameThread(this, data);
		task.start();		
	}
	
	/**
	 * Backs isAutoStartEnabled and the autostartenabled export; both treat a missing value as
	 * true.
	 */
	public void setAutoStart(boolean isAutoStartEnabled){
		if(mContext==null){
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(AUTOSTART, isAutoStartEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setAutoStart : -------- set Value is---------- " +	isAutoStartEnabled+ "Comment is " + commitSuccess, new Object[0]);	
			
		} catch (Exception e) {
			Logger.log(TAG, "-------- setAutoStart failed ------", new Object[0]);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Stored under AUTODOWNLOAD and exported as autodownload with true as the fallback.
	 */
	public void setPtxAutoDownloadEnabled(boolean isAutoDownloadEnabled){
		if(mContext==null){
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(AUTODOWNLOAD, isAutoDownloadEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setPtxAutoDownloadEnabled : -------- set Value is---------- " +	isAutoDownloadEnabled+ "Comment is " + commitSuccess, new Object[0]);	
			
		} catch (Exception e) {
			Logger.log(TAG, "-------- setPtxAutoDownloadEnabled failed ------", new Object[0]);
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes no preference: the value goes straight to SpeakerManager with no context check, and
	 * the K_CONTROL_SPEAKER preference exported by getSettingsData is left as it was.
	 */
	public void setSpeakerEnabled2(boolean isSpeakerEnabled){
		Logger.log(TAG, "-------- setSpeakerEnabled() ------", new Object[0]);	

		SpeakerManager.getInstance().onSpeakerSettingChanged2(isSpeakerEnabled);
	}
	
	/**
	 * Backs isVolKeyAsPttKeyEnabled, which reads false when the key is unset.
	 */
	public void setVolKeyAsPttKeyEnabled(boolean isVolKeyAsPttKeyEnabled){
		if(mContext==null){
			return;
		}

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(ENABLE_VOL_KEY_AS_PTT_KEY, isVolKeyAsPttKeyEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setVolKeyAsPttKeyEnabled : -------- set Value is---------- " +	isVolKeyAsPttKeyEnabled+ "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- setVolKeyAsPttKeyEnabled Failed ----", new Object[0]);
			e.printStackTrace();
		}
	}	
	
	/**
	 * Takes the sort type as text; getContactSortType parses it and returns 0 for anything that is
	 * not a number.
	 */
	public void setContactSortType(String contactSortType){
		if(mContext==null){
			return;
		}

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(CONTACT_SORT_TYPE, contactSortType);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setContactSortType : -------- set Value is---------- " +	contactSortType+ "Comment is " + commitSuccess, new Object[0]);	
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setContactSortType Failed -----", new Object[0]);
			e.printStackTrace();
		}  
			
	}
	
	/**
	 * Logs before the context check, so a call made without a context still shows in the log. The
	 * key is the literal "count" and the commit result is discarded.
	 */
	public void setCount(int count){
		Logger.log(TAG, "----setcount : -------- method is called---------- "+count, new Object[0]);
	
		if(mContext==null){
			return;
		}

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putInt("count", count).commit();	
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads the same literal key, returning 0 when it is missing or when reading throws.
	 */
	public int getCount(){

		int count = 0;
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			count = prefs.getInt("count", 0);
			Logger.log(TAG, "----Getcount : -------- getcount---------- " + count, new Object[0]);

		}		
		catch(Exception e){
			e.printStackTrace();
		}
		return count;
	}

	


	
	
	/**
	 * Stores the history sort text as given; getSettingsData exports it with DESC as the fallback.
	 */
	public void setHistorySortType(String historysortType){
		if(mContext==null){
			return;
		}

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(HISTORY_SORT_TYPE, historysortType);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setContactSortType : -------- set Value is---------- " +	historysortType + "Comment is " + commitSuccess, new Object[0]);	
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setContactSortType Failed -----", new Object[0]);
			e.printStackTrace();
		}  	
	}
	
	
	/**
	 * Backs isHideOfflineContactEnabled, whose unset default is false.
	 */
	public void setHideOfflineContactEnabled(boolean isHideOfflineContactEnabled){
		if(mContext==null){
			return;
		}

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(HIDE_OFFLINE_CONTACT, isHideOfflineContactEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setHideOfflineContactEnabled : -------- set Value is---------- " +	isHideOfflineContactEnabled+ "Comment is " + commitSuccess, new Object[0]);	
			
		} catch (Exception e) {
			Logger.log(TAG, "---- setHideOfflineContactEnabled Failed ----", new Object[0]);
			e.printStackTrace();
		}
	}	
	
	/**
	 * Writes no preference; it forwards to ApiManager with the argument true, where
	 * handleWifiUseChange passes false. Turning wifi off also starts a NetworkCheckTimer. Nothing
	 * happens while the context is null.
	 */
	public void setWifiPreferred(boolean setWifiPreferred){
		if (mContext != null) {
			if (setWifiPreferred) {
				ApiManager.getInstance().onUsewifiEnable(true);
			}
			else {
				ApiManager.getInstance().onUsewifiDisable(true);
				// Start timer
				NetworkCheckTimer networkCheckTimer = new NetworkCheckTimer(10000, 1000);
				networkCheckTimer.start();		
			}
		}
	}

	/**
	 * Commits the privacy mode text, then resets SpeakerManager state and updates the volume
	 * stream through RingerModeHelper whatever the commit returned. getPrivacyMode parses the
	 * stored text back to an int.
	 */
	public void setPrivacyMode2(String data)
	{
		if (mContext == null)
		{
			Logger.log(TAG, "setPrivacyMode() >> Failure! Application context is null...", new Object[0]);
			return;
		}

		try
		{
			// Get settings shared preference.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

			// Create an editor to save data.
			Editor editor = prefs.edit();

			// Save privacy mode preference.
			editor.putString(PRIVACY_MODE, data);

			// Commit changes.
			boolean commitSuccess = editor.commit();

			Logger.log(TAG, "setPrivacyMode() >> set Value = " + data + "; Is commit success? " + commitSuccess, new Object[0]);
			//Reset speaker and audio state
			SpeakerManager.getInstance().resetSpeakerState();
			RingerModeHelper.getInstance(mContext).updateVolumeStream2();
		}
		catch (Exception e)
		{
			Logger.log(TAG, "setPrivacyMode() >> Failed! " + e.getMessage(), new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * This method will initially save the default configuration to be used by
	 * this application
	 */
	public boolean setDefaultSettings(){
        // All defaults go into one editor and one commit, and the method returns that commit's
        // result, or false when the context is null or an exception is thrown. Each put
        // overwrites, so calling this later replaces whatever the user had chosen.
        Logger.log(TAG, "--- SettingsMgr SetDefaultSettings start ---", new Object[0]);

		boolean saveStatus = false;

		if(mContext!=null){
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				Editor editor = prefs.edit();
				editor.putBoolean(K_CONTROL_BLUETOOTH, true);
				editor.putBoolean(VIBRATE_ON_ALERT, true);
				editor.putBoolean(AUDIO_ON_ALERT, true);
				editor.putString(REPEAT_ALERT, "0");
				editor.putString(K_IPA_TONEPLAY_MODE, "0");
				editor.putString(K_MCA_TONEPLAY_MODE, "0");
				editor.putBoolean(ENABLE_IPA_NOTIF, true);
				editor.putBoolean(MISSED_CALL_NOTIF_ENABLED, true);
				editor.putBoolean(GROUP_ICON_ALERT, false);
				editor.putBoolean(ENABLE_COLOUR, true);
				editor.putBoolean(AUTOSTART, true);
				editor.putBoolean(AUTODOWNLOAD, true);
				editor.putBoolean(EXTRA_SPEAKER_STATE, true);
				editor.putString(PRIVACY_MODE, DEFAULT_PRIVACY_MODE);

				// The speaker default is off when call volume should be muted or when a Bluetooth
				// or wired headset reports connected, and on otherwise; the check runs at call
				// time, so the stored default depends on what is connected then.
				if (GlobalSettingsAgent.getInstance().shouldMutePocCallVolume()
						|| ApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED 
						|| ApiManager.getInstance().getWiredHeadsetState() == WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED) {				
					editor.putBoolean(K_CONTROL_SPEAKER, false);
				}
				else {
					editor.putBoolean(K_CONTROL_SPEAKER, true);
				}

				editor.putBoolean(ENABLE_VOL_KEY_AS_PTT_KEY, false);
				editor.putString(CONTACT_SORT_TYPE, "0");
				editor.putString(HISTORY_SORT_TYPE, "ASC");
				editor.putString(HISTORY_SORT_TYPE, "DESC");
				editor.putBoolean(HIDE_OFFLINE_CONTACT, false);
				
						
				// USEWIFI_ENABLED ends up false only when the force-data flag is on,
				// DeviceUtils.isOneTouchModelDevice() is false and the package name differs from
				// the one compared here; every other combination stores true.
				if (FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice()) {
					if(mContext.getPackageName().equals("com.verizon.pushtotalkplus")){
						editor.putBoolean(USEWIFI_ENABLED, true);
					} else {
						editor.putBoolean(USEWIFI_ENABLED, false);
					}
				} else {
					editor.putBoolean(USEWIFI_ENABLED, true);
				}
				
				editor.putBoolean(CALL_RECONNECT_TONE_KEY, true);
				editor.putString(ALERT_TONE_SEL_KEY, "0");

				// When DeviceUtils reports its override check as disabled, the lock-screen flag is
				// cleared and five PTT key slots are seeded. Slot i goes under PTT_KEY_DB_ID plus
				// i, so key ptt_key_db_id_3 holds slotId 3, selectedAction "0" and uri "NA";
				// getSettingsData reads the same five keys and setPttKeySlot overwrites them one
				// at a time.
				if (DeviceUtils.isVerizonOverrideDisabled()) {
					editor.putBoolean(LOCK_SCREEN, false);
					JSONObject slotData = null;
					for(int i = 1;i<=5;i++){
						slotData = new JSONObject();
						slotData.put("slotId", i);
						slotData.put("selectedAction", "0");
						slotData.put("uri","NA");
						editor.putString(PTT_KEY_DB_ID + i, slotData.toString());
					}
				}

				// Call priority defaults to "1" when ApiManager.isCarrier(3) is true and "0"
				// otherwise, the same split getCallPriority and getCallPriorityMode use as
				// fallbacks.
				if (FeatureFlags.callPrioritySupported) {
					if (ApiManager.getInstance().isCarrier(3)) {
						editor.putString(GSM_CALL_AS_PRIORITY, "1");
					} else {
						editor.putString(GSM_CALL_AS_PRIORITY, "0");
					}
				}
				
                // The assignment default written here is "2", while getSettingsData falls back to
                // "0" and getPttKeyUserAssign to null for a missing key. Camera support is worked
                // out once by isCameraSupported and stored.
                if (FeatureFlags.pttKeyAssignSupported) {
                    editor.putString(PTT_KEY_USER_ASSIGN, "2");
                    editor.putBoolean(K_CAMERA_SUPPORTED, isCameraSupported());
                }
                
                // Writing AUDIO_PROFILE here goes around setAudioProfile, so the static profile
                // fields are not touched and no restart is attempted.
                if (FeatureFlags.audioProfileSupported) {
                    editor.putString(AUDIO_PROFILE, "0");
                }
                
                if (FeatureFlags.accessoryCompatibilitySupported) {
                    editor.putString(ACCESSORY_COMPATIBILITY, "0");
                }

				saveStatus = editor.commit();
                Logger.log(TAG, "---- setDefaultSettings End : " + saveStatus, new Object[0]);
			} catch (Exception e) {

				Logger.log(TAG, "---- setDefaultSettings Failed ---- ", new Object[0]);
				e.printStackTrace();
			}
		}
		else {
			Logger.log(TAG, "--- SettingsMgr mContext is NULL ---", new Object[0]);                      
		}

		return saveStatus;
	}

	
	

	/**
	 * Returns the stored flag, true when unset, and false if reading throws. Like most getters it
	 * locks the instance, but the setters take no lock, so the lock does not order reads against
	 * writes.
	 */
	public synchronized boolean isBluetoothEnabled()
	{
		boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(K_CONTROL_BLUETOOTH, true);
		}
		catch (Exception e)
		{
			Logger.logError(TAG, "-----------isBTEnabled(): Error in reading shared preference", e);
		}

		return ret;
	}

	/**
	 * Unlike isBluetoothEnabled, a failed read returns true here, so vibration stays on when the
	 * preference cannot be read.
	 */
	public synchronized boolean isVibrateAlertEnabled(){
		boolean ret = false;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(VIBRATE_ON_ALERT, true);
		}
		catch(Exception e){
			e.printStackTrace();
			ret = true;
		}

		Logger.log(TAG, "-----------Is alert vibration enabled: " + ret + "-----------", new Object[0]);
		return ret;
	}

	/**
	 * Same pattern as isVibrateAlertEnabled: an unset key and a failed read both give true.
	 */
	public synchronized boolean isAudibleAlertEnabled(){
		boolean ret = false;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(AUDIO_ON_ALERT, true);
		}
		catch(Exception e){
			e.printStackTrace();
			ret = true;
		}

		Logger.log(TAG, "-----------Is alert audio enabled: " + ret + "-----------", new Object[0]);
		return ret;
	}

	public boolean shouldVibrateAlert(){
		boolean ret = true;

		// There is no null check on mContext here, so setContext must have run first. Silent mode
		// never vibrates. Vibrate mode vibrates if either vibration or audible alerts are on.
		// Normal mode looks only at the vibration setting. Any other ringer mode vibrates.
		AudioManager mSoundManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = mSoundManager.getRingerMode();
		switch(ringerMode){
		case(AudioManager.RINGER_MODE_SILENT):
			ret = false;
			break;
		case (AudioManager.RINGER_MODE_VIBRATE):
			ret = isVibrateAlertEnabled();
			if(!ret){
				ret = isAudibleAlertEnabled();
			}
			break;
		case(AudioManager.RINGER_MODE_NORMAL):
			ret = isVibrateAlertEnabled();
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Returns true only when audible alerts are enabled and the ringer is in normal mode; vibrate
	 * and silent modes always give false. Like shouldVibrateAlert it reads the ringer mode through
	 * mContext with no null check.
	 */
	public boolean shouldPlayAlertAudio(){
		boolean ret = false;

		AudioManager mSoundManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = mSoundManager.getRingerMode();

		if ((this.isAudibleAlertEnabled()) && (ringerMode == AudioManager.RINGER_MODE_NORMAL)) {
			Logger.log(TAG, "---------Play alert audio---------", new Object[0]);
			ret = true;
		} else {
			Logger.log(TAG, "---------Do not play alert audio---------", new Object[0]);
			ret = false;
		}

		return ret;
	}

	/**
	 * Returns 0 when the key is missing, when reading throws, or when the stored text is not a
	 * number, because value is assigned only after parseInt succeeds.
	 */
	public synchronized int getAlertRepeatType(){
		int value = 0;
		String alertRepeatType = "0";

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			alertRepeatType = prefs.getString(REPEAT_ALERT, "0");
			value = Integer.parseInt(alertRepeatType);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}



	/**
	 * Reads the name from the CallSession found through ServiceLocator rather than from
	 * preferences; any exception, including a null interface, gives an empty string.
	 */
	public synchronized String getDisplayName(){
		String displayname = "";

		try{			

			CallSession iface		= (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			displayname=iface.getSubscriberName();
		}catch(Exception e){
			e.printStackTrace();
			displayname = "";
		}
		return displayname;
	}

	/**
	 * An unset key reads true, but a failed read returns false, since ret keeps its initial value.
	 */
	public synchronized boolean isIpaNotificationEnabled()
	{
		boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(ENABLE_IPA_NOTIF, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * As in isIpaNotificationEnabled, an unset key gives true and a failed read gives false.
	 */
	public synchronized boolean isMissedCallNotificationEnabled()
	{
		boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(MISSED_CALL_NOTIF_ENABLED, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * An unset key and a failed read both return false.
	 */
	public synchronized boolean isGroupIconEnabled()
	{
		boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(GROUP_ICON_ALERT, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * An unset key returns true; a failed read returns false because ret keeps its initial value.
	 */
	public synchronized boolean isGroupColorEnabled()
	{
		boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(ENABLE_COLOUR, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	
	
	

	/**
	 * An unset key returns true; a failed read returns false.
	 */
	public synchronized boolean isAutoStartEnabled()
	{
		boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(AUTOSTART, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}


	/**
	 * Reports SpeakerManager's live state, not the K_CONTROL_SPEAKER preference that
	 * getSettingsData exports, so the two can differ.
	 */
	public synchronized boolean isSpeakerEnabled2(){
		Logger.log(TAG, "----------isSpeakerEnabled()---------", new Object[0]);
		
		return SpeakerManager.getInstance().isSpeakerOn();		
	}

	
	/**
	 * An unset key and a failed read both return false.
	 */
	public synchronized boolean isVolKeyAsPttKeyEnabled(){
		boolean ret	= false;

		try
		{
			SharedPreferences prefs		= PreferenceManager.getDefaultSharedPreferences( mContext );
			ret							= prefs.getBoolean(ENABLE_VOL_KEY_AS_PTT_KEY, false);   
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return ret;
	}

	
	/**
	 * Parses the stored sort text; a missing key, a failed read and non-numeric text all give 0.
	 */
	public synchronized int getContactSortType(){
		int value = 0;
		String sortType = "0";
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);			
			sortType = prefs.getString(CONTACT_SORT_TYPE, "0");
			value = Integer.parseInt(sortType);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return value; 
	}



	
	public synchronized boolean isHideOfflineContactEnabled(){
		boolean ret	= false;

		try{
			SharedPreferences prefs		= PreferenceManager.getDefaultSharedPreferences( mContext );
			ret							= prefs.getBoolean(HIDE_OFFLINE_CONTACT, false);   
		}
		catch( Exception e ){
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * Returns GlobalSettingsAgent's use-wifi flag; it reads no preference and does not use
	 * mContext.
	 */
	public synchronized boolean isSessionActive(){
		return GlobalSettingsAgent.getInstance().isUseWifiEnabled();
	}			

	

	/**
	 * Returns -1 with no context, a value no default here produces. For a missing key the fallback
	 * depends on screen size: DEFAULT_PRIVACY_MODE on devices DeviceUtils calls not large, "0"
	 * otherwise. Text that will not parse returns DEFAULT_PRIVACY_MODE_INT.
	 */
	public synchronized int getPrivacyMode()
	{
		if (mContext == null)
		{
			return -1;
		}

		int ret;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			String value = null;
			if(DeviceUtils.isNotLargeScreenDevice()){
				value = prefs.getString(PRIVACY_MODE, DEFAULT_PRIVACY_MODE);		
			}else{
				value = prefs.getString(PRIVACY_MODE, "0");
			}
			ret = Integer.parseInt(value);
		}
		catch (Exception e)
		{
			ret = DEFAULT_PRIVACY_MODE_INT;
			e.printStackTrace();
		}

		return ret; 
	}	
	

	/************************************* Call Reconnect Tone **********************************/

	public synchronized boolean setCallReconnectToneEnabled(boolean enable){
		// Unlike most setters this one has no context check and reports back: true only when the
		// commit succeeds, false on a failed commit or any exception.
		boolean bStatus = false;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(CALL_RECONNECT_TONE_KEY, enable);
			if(editor.commit()){
				bStatus = true;
				Logger.log(TAG, "------setCallReconnectToneEnable(): Call reconnect tone preference successfully set to "+ enable + " -----", new Object[0]); 
			}
			else{
				Logger.log(TAG, "------setCallReconnectToneEnable(): Setting call reconnect tone preference failed  -----", new Object[0]);
			}
		}
		catch(Exception e){
			Logger.logException(TAG, e);
		}

		return bStatus;
	}

	/**
	 * Starts from true, so both an unset key and a failed read leave the tone enabled.
	 */
	public boolean isCallReconnectToneEnabled2(){
		boolean callReconnectToneEnabled = true; 
		try{
			Logger.log(TAG, "------isCallReconnectToneEnabled()-----", new Object[0]); 
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			callReconnectToneEnabled = prefs.getBoolean(CALL_RECONNECT_TONE_KEY, true);
		}
		catch(Exception e){
			Logger.logException(TAG, e);
		}

		return callReconnectToneEnabled;
	}

	/********************************************Alert Tone Selection **********************************/
	public void setAlertToneSelection(String data){
		// No context check, and the commit result is ignored; the value has to be numeric text,
		// because getAlertToneSelection parses it outside its try block.
		SharedPreferences prefs;
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(ALERT_TONE_SEL_KEY, data);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * A missing key gives 0, but stored text that is not a number makes Integer.parseInt throw
	 * NumberFormatException to the caller, since the parse sits after the try.
	 */
	public int getAlertToneSelection(){
		SharedPreferences prefs;
		String value = "0"; 
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			value = prefs.getString(ALERT_TONE_SEL_KEY, value);	
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.log(TAG, "----------- alert selected : " + value + "-----------", new Object[0]);
		return Integer.parseInt(value);  
	}


	/**
	 * Chooses the key from the alert type; any other type commits an empty editor and stores
	 * nothing.
	 */
	public void setGcmToneSelection(SettingsAlertType gcm,String data){
		SharedPreferences prefs;
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			if(gcm == SettingsAlertType.ENUM_SETTINGS_MESSAGE_ALERT){
				editor.putString(MESSAGE_TONE_SEL_KEY, data);
			}
			else if(gcm == SettingsAlertType.ENUM_SETTINGS_GEOFENCE_ALERT){
				editor.putString(GEOFENCE_TONE_SEL_KEY, data);
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Types other than message and geofence keep "0" and return 0. As in getAlertToneSelection the
	 * parse is outside the try, so non-numeric stored text throws to the caller.
	 */
	public int getGcmToneSelection(SettingsAlertType gcm){
		SharedPreferences prefs;
		String value = "0"; 
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			if(gcm == SettingsAlertType.ENUM_SETTINGS_MESSAGE_ALERT){
				value = prefs.getString(MESSAGE_TONE_SEL_KEY, value);	
			}
			else if(gcm == SettingsAlertType.ENUM_SETTINGS_GEOFENCE_ALERT){
				value = prefs.getString(GEOFENCE_TONE_SEL_KEY, value);	
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.log(TAG, "----------- getUserSelectedGCMTone : " + value + "-----------", new Object[0]);
		return Integer.parseInt(value);  
	}

	/************************************* Speed Dial Data **********************************/
	
	/*
	 * Returns Speed Dial data from SharedPreferences for each speedDial Button
	 */
	public JSONArray getSpeedDialData(){
		// Adds one entry per slot that holds a non-empty value, in slot order one to nine, with
		// channelIndex set to the slot's key text and teluri to the stored value. With slots two
		// and five set, the array holds two entries, speedDialTwo then speedDialFive. An exception
		// midway returns the entries gathered so far.
		JSONArray list = new JSONArray();
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

			String teluri =prefs.getString(SPEED_DIAL_ONE, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialOne");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_TWO, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialTwo");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_THREE, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialThree");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_FOUR, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialFour");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_FIVE, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialFive");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_SIX, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialSix");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_SEVEN, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialSeven");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_EIGHT, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialEight");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}

			teluri =prefs.getString(SPEED_DIAL_NINE, "");
			if(!"".equals(teluri)) {
				JSONObject speedData = new JSONObject();
				speedData.put("channelIndex", "speedDialNine");
				speedData.put("teluri", teluri);
				list.put(speedData);
			}
		} catch (Exception e) {
			Logger.log(TAG, "Exception while fetching getSpeedDialData", new Object[0]);
			e.printStackTrace();
		}
		return list;
	}


	/************************************* Settings Data **********************************/
	public JSONArray getSettingsData(){
		
		// Returns a one-element array holding a flat object of the exported settings. The object
		// is added only near the end of the try, so an exception before that returns an empty
		// array rather than partial data.
		JSONArray data = new JSONArray();
		JSONObject settingsData = new JSONObject();
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            settingsData.put("bluetoothenabled", prefs.getBoolean(K_CONTROL_BLUETOOTH, true));
			settingsData.put("vibratealertenabled", prefs.getBoolean(VIBRATE_ON_ALERT, true));
			settingsData.put("audioalertenabled", prefs.getBoolean(AUDIO_ON_ALERT, true));
			settingsData.put("alertrepeattype", prefs.getString(REPEAT_ALERT, "0"));
			settingsData.put("IpaTonePlayMode", prefs.getString(K_IPA_TONEPLAY_MODE, "0"));
			settingsData.put("McaTonePlayMode", prefs.getString(K_MCA_TONEPLAY_MODE, "0"));
			settingsData.put("ipaenabled", prefs.getBoolean(ENABLE_IPA_NOTIF, true));
			settingsData.put("scanModeSelectedGroupId", prefs.getString(SCAN_MODE_SELECTED_GROUP_ID, ""));
			settingsData.put("misscallalertenabled", prefs.getBoolean(MISSED_CALL_NOTIF_ENABLED, true));
			settingsData.put("avatarenabled", prefs.getBoolean(GROUP_ICON_ALERT, false));
			settingsData.put("colorenabled", prefs.getBoolean(ENABLE_COLOUR, true));
			settingsData.put("autostartenabled", prefs.getBoolean(AUTOSTART, true));
			settingsData.put("speakerenabled", prefs.getBoolean(K_CONTROL_SPEAKER, true));
			settingsData.put("volkeyaspptkeyenabled", prefs.getBoolean(ENABLE_VOL_KEY_AS_PTT_KEY, false));
			// The same CallSession supplies displayname here and activefs1 further down, so a null
			// interface stops the export at this point.
			CallSession iface = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			settingsData.put("displayname", iface.getSubscriberName());
			settingsData.put("contactsorttype", prefs.getString(CONTACT_SORT_TYPE, "0"));
			settingsData.put("historysorttype", prefs.getString(HISTORY_SORT_TYPE, "DESC"));
			settingsData.put("hideofflinecontactenabled", prefs.getBoolean(HIDE_OFFLINE_CONTACT, false));
			
			// Both feature-flag branches read with the same fallback, true for the package name
			// compared here and false otherwise, so for an unset key the flag does not change the
			// result; a stored value from setDefaultSettings wins either way.
			boolean getUseWifiEnabled = false;
			if (FeatureFlags.forceDataSupported) {
				if(mContext.getPackageName().equals("com.verizon.pushtotalkplus")){
					getUseWifiEnabled = prefs.getBoolean(USEWIFI_ENABLED, true);	
				} else {
					getUseWifiEnabled = prefs.getBoolean(USEWIFI_ENABLED, false);
				}
			} else {
				if(mContext.getPackageName().equals("com.verizon.pushtotalkplus")){
					getUseWifiEnabled = prefs.getBoolean(USEWIFI_ENABLED, true);	
				} else {
					getUseWifiEnabled = prefs.getBoolean(USEWIFI_ENABLED, false);
				}				
			}

			settingsData.put("usewifienabled", getUseWifiEnabled);
			settingsData.put("privacymode", prefs.getString(PRIVACY_MODE, DEFAULT_PRIVACY_MODE));
			
			//Call Reconnect Tone
			settingsData.put("callreconnectenabled", prefs.getBoolean(CALL_RECONNECT_TONE_KEY, true));
			settingsData.put("activefs1", iface.getActiveFeatureSet());
			settingsData.put("clientType", GlobalSettingsAgent.getInstance().getClientType().getValue());
			String path = GlobalSettingsAgent.getInstance().getAvatarPath();
			settingsData.put("avatarprivatepath", path);
			settingsData.put("avatarfileextension", AVATAR_EXTN);
			settingsData.put("selectedTone", prefs.getString(ALERT_TONE_SEL_KEY, "0"));
			
			// Each of the five slots is parsed in its own try, so a slot with broken JSON is
			// skipped and slotData can hold fewer than five entries; a missing slot gets a default
			// string of the same shape setDefaultSettings writes.
			if (DeviceUtils.isVerizonOverrideDisabled()) {
				settingsData.put("lockScreenAction", prefs.getBoolean(LOCK_SCREEN, false));

				JSONObject slotData = null;
				String jsonString = null;
				JSONArray jsonArray = new JSONArray();
				for (int i = 1; i <= 5; i++) {
					try {
						jsonString = prefs.getString(PTT_KEY_DB_ID + i, "{\"selectedAction\": \"0\",\"slotId\": " + i + ",\"uri\": \"NA\"}");
						slotData = new JSONObject(jsonString);
						jsonArray.put(slotData);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				settingsData.put("slotData", jsonArray);
			}

			settingsData.put("cbPassword", "CB_PASSWORD_PLACEHOLDER");
			settingsData.put("autodownload", prefs.getBoolean(AUTODOWNLOAD, true));

			if (FeatureFlags.callPrioritySupported) {
				if (ApiManager.getInstance().isCarrier(3)) {
					settingsData.put("callpriority", prefs.getString(GSM_CALL_AS_PRIORITY, "1"));
				} else {
					settingsData.put("callpriority", prefs.getString(GSM_CALL_AS_PRIORITY, "0"));
				}
			}
			
			if (FeatureFlags.pttKeyAssignSupported) {
				settingsData.put("pttkeyuserassign", prefs.getString(PTT_KEY_USER_ASSIGN, "0"));
				settingsData.put("camerasupported", isCameraSupported());
			}
			
			if (FeatureFlags.audioProfileSupported) {
				settingsData.put("audioprofile", prefs.getString(AUDIO_PROFILE, "0"));
			}
			
			if (FeatureFlags.accessoryCompatibilitySupported) {
				settingsData.put("accessorycompatibility", prefs.getString(ACCESSORY_COMPATIBILITY, "0"));
			}
			
			// talkbackVersion comes from a static field on PocApplication, not from preferences.
			settingsData.put("talkbackVersion", PocApplication.talkbackVersion);
			// Adding the object here is what makes the result non-empty; a failure in the logging
			// below still returns the filled array.
			data.put(settingsData);
			// Log a copy with the password masked
			JSONObject loggedData = new JSONObject(settingsData.toString());
			// The copy is parsed from the string form, so masking it leaves the returned
			// settingsData unchanged.
			loggedData.put("cbPassword", "****");
	        Logger.log(TAG, "SettingsData: " + loggedData.toString(), new Object[0]);
		} 
		catch (Exception e) {
			Logger.log(TAG, "Exception while fetching settingsData", new Object[0]);
			e.printStackTrace();
		}
		
		return data;
	}
	

	/************************************* Usage Info **********************************/	

	public JSONArray getUsageInfo2()
	{
        // Returns a one-element array with the subscription type and limits and counts from
        // CallSession, the groups interface and the calls interface. The object is added only
        // after every value is read, so any failure, such as a null interface, returns an empty
        // array.
        Logger.log(TAG, "getUSageInfo ", new Object[0]);
        
		JSONArray data = new JSONArray();
		JSONObject info = new JSONObject();

		try{
			SubscriptionCategory subscriptionType	= GlobalSettingsAgent.getInstance().getSubscriberType();
			CallSession iface = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			
			
			// getContactCountByType has to return at least two counts: index 0 becomes
			// maxpubliccontacts and index 1 maxcorpcontacts. A shorter array throws, and the
			// method returns an empty result.
			int[] noOfMembers = iface.getContactCountByType();
			int numDeviceContacts = noOfMembers[0];
			int numCorpContacts = noOfMembers[1];
			int numPublicGroups = iface.getMaxGroupsLimit(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC);
			int numCorpGroups = iface.getMaxGroupsLimit(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE);
			int numFavContacts = iface.getMaxFavoriteCount(FavouriteKind.ENUM_FAVOURITE_CONTACT);
			int numFavGroups = iface.getMaxFavoriteCount(FavouriteKind.ENUM_FAVOURITE_GROUP);
			
			final ContactDataSource managerInterface	= (ContactDataSource)ServiceLocator.getInstance().getInterface( InterfaceType.ENUM_GROUPS_INTERFACE );
			int numPublicGroupMembers	= managerInterface.getCount();
			
			final ContactController ssInterface			= (ContactController)ServiceLocator.getInstance().getInterface( InterfaceType.ENUM_CALLS_INTERFACE );
			int numAdhocGroupMembers = ssInterface.getCount();

			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_DEVICE_CONTACTS: " + numDeviceContacts, new Object[0]);
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_CORPORATE_CONTACTS: " + numCorpContacts, new Object[0]);
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_DEVICE_GROUPS: " + numPublicGroups, new Object[0]);
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_CORPORATE_GROUPS: " + numCorpGroups, new Object[0]);
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_FAV_CONTACTS: " + numFavContacts, new Object[0]);
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_FAV_GROUPS: " + numFavGroups, new Object[0]);
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS = "+ numPublicGroupMembers, new Object[0]);	
			Logger.log(TAG, "----------getUsageInfo()::MAX_CONFIGURED_ADHOC_MEMBERS = "+ numAdhocGroupMembers, new Object[0]);	
			
			info.put("subscriptiontype", subscriptionType.getValue());
			info.put("maxpubliccontacts", numDeviceContacts);
			info.put("maxcorpcontacts", numCorpContacts);
			info.put("maxpublicgroups", numPublicGroups);
			info.put("maxcorpgroups", numCorpGroups);
			info.put("maxfavcontacts", numFavContacts);
			info.put("maxfavgroups", numFavGroups);
			info.put("maxpublicgroupmembers", numPublicGroupMembers);
			info.put("maxadhocgroupmembers", numAdhocGroupMembers);			
			data.put(info);
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return data;
	}
	
	
	public void handleWifiUseChange(boolean useWifi)
	{
		// Returns without any action when DeviceUtils reports this as disabled by default.
		if (DeviceUtils.isDisabledByDefault())
		{
			return;
		}

		// callSession is used only for the log line below and may be null there.
		final CallSession callSession = (CallSession)ServiceLocator.getInstance().getInterface(
				InterfaceType.ENUM_CDE_INTERFACE);
		
		Logger.log(TAG, "---- retryButtonMsg , bearerType is----------" + ((callSession != null) ? callSession.getActiveBearerType() : null), new Object[0]);
		Logger.log(TAG, "---- useWifiValue is----------" + useWifi, new Object[0]);

		// Before the app is initialised, only turning wifi on with
		// DeviceUtils.isUnusedFeatureFlag() true does anything: it asks the web layer to remove
		// its network dialog and starts the app timer on StartupActivity. If the activity context
		// is not a StartupActivity the cast throws and is only logged. After initialisation the
		// change goes to ApiManager with false, where setWifiPreferred passes true.
		if (!PocMisc.getInstance().isAppInitialized()) {
	    	if (useWifi && DeviceUtils.isUnusedFeatureFlag()) {
	    		WebBridge.getInstance().callJSFunction("javascript: PocAlertCB.removeNetworkDialogCB()");
		        try {
		        	((StartupActivity) ApiManager.getInstance().getActivityContext()).startAppTimer();
		        } catch (Exception e) {
			        Logger.log(TAG, "----" + e.getMessage(), new Object[0]); 
			    }
	    	}
		} else {
			if(useWifi){
				ApiManager.getInstance().onUsewifiEnable(false);
			}
			else{
				ApiManager.getInstance().onUsewifiDisable(false);
				// Start timer
				NetworkCheckTimer networkCheckTimer = new NetworkCheckTimer(10000, 1000);
				networkCheckTimer.start();		
			}	
		}
	}


	/**
	 * Writes under BATTERY_SAVER_REVERT, whose text equals BATTERY_MODE_VALUE, so this is the
	 * value isBatterySaverEnabled reads back.
	 */
	public void setBatterySaverRevert(boolean isRevertValue)
	{
		if (mContext == null)
		{
			return;
		}
		
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(BATTERY_SAVER_REVERT, isRevertValue);			

			boolean success = editor.commit();
			Logger.log(TAG, "---- setBatterySaverRevertValue >> Is enabled = " + isRevertValue +"; Is comment success = " + success, new Object[0]);	
		}
		catch (Exception e){
			Logger.log(TAG, "------------ setBatterySaverRevertValue Failed-----", new Object[0]);	
			e.printStackTrace();
		}
	}	


    /**
     * A missing key and a failed read both return BATTERY_STATUS_DISABLED, which is false.
     */
    public boolean isBatterySaverEnabled()
    {    	
    	boolean ret = false;

		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			ret = prefs.getBoolean(BATTERY_MODE_VALUE, BATTERY_STATUS_DISABLED);
			Logger.log(TAG, "....getBatterySaverMode.." + ret, new Object[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
    }
    



	   /**
	    * Writes LOCK_SCREEN, the key exported as lockScreenAction when DeviceUtils reports its
	    * override check disabled; setLockScreenEnabled writes a different key. No context check,
	    * and the commit result is ignored.
	    */
	   public void setLockScreenState(boolean isTrue)
	    {
	        try
	        {
	            Logger.log("TAG", "lockscreen state:" + isTrue, new Object[0]);
	            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	            Editor editor = prefs.edit();
	            editor.putBoolean(LOCK_SCREEN, isTrue);
	            editor.commit();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    }
	   
	    /**
	     * Stores the value as text; getAccessoryCompatibility returns null when it is unset, while
	     * getSettingsData exports "0" in that case.
	     */
	    public void setAccessoryCompatibility(String isChecked)
	    {
	        try
	        {
	            Logger.log("TAG", "Accessory compatibility mode:" + isChecked, new Object[0]);
	            
	            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	            Editor editor = prefs.edit();
	            editor.putString(ACCESSORY_COMPATIBILITY, isChecked);
	            editor.commit();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    }
	
	
    /**
     * Stores the raw text that getCallPriority returns as is and getCallPriorityMode narrows to 0,
     * 1 or 2; no check is made here.
     */
    public void setCallPriority(String data){
		try {
			Logger.log("TAG", "Accessory compatibility mode:" + data, new Object[0]);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(GSM_CALL_AS_PRIORITY, data);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    
    // Stores a string preference under the given key
    public void setStringPreference(String key, String data){
		// Any key can be written, including those other setters own, and none of their follow-up
		// steps run: writing AUDIO_PROFILE through here, for example, triggers no restart.
		try {
			Logger.log("TAG", "Accessory compatibility mode:" + data, new Object[0]);		
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(key, data);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    
    /**
     * Trims and parses the stored text and keeps only 0, 1 or 2: " 2 " returns 2, "5" returns 0,
     * and non-numeric text throws inside the try and also returns 0. A missing key falls back to
     * "1" when ApiManager.isCarrier(3) is true, else "0".
     */
    public int getCallPriorityMode(){

		int value = 0;
		
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);						 
			String valStr = null;
						
			if (ApiManager.getInstance().isCarrier(3)) {
				valStr = prefs.getString(GSM_CALL_AS_PRIORITY, "1");
			} else {
				valStr = prefs.getString(GSM_CALL_AS_PRIORITY, "0");
			}

			Logger.log(TAG, "----------- GSM_CALL_AS_PRIORITY : " + valStr + "-----------", new Object[0]);


			if(valStr!=null){
				int intVal = Integer.parseInt(valStr.trim());
				int validValue = -1;
				switch(intVal){
				case 0:
					validValue = 0;
					break;
				case 1:
					validValue =  1;
					break;
				case 2:
					validValue =  2;
					break;
				}
				
				if(validValue != -1){
					value = validValue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
}
    
	/**
	 * Returns the stored text untrimmed and unchecked, with the same carrier-based fallback as
	 * getCallPriorityMode, or null if reading throws.
	 */
	public String getCallPriority(){

		String GSM_CALL_AS_PRIORITY_MODE = null;
		
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);			
			if (ApiManager.getInstance().isCarrier(3)) {
				GSM_CALL_AS_PRIORITY_MODE = prefs.getString(GSM_CALL_AS_PRIORITY, "1");
			} else {
				GSM_CALL_AS_PRIORITY_MODE = prefs.getString(GSM_CALL_AS_PRIORITY, "0");
			}
			Logger.log(TAG, "----------- GSM_CALL_AS_PRIORITY : " + GSM_CALL_AS_PRIORITY_MODE + "-----------", new Object[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GSM_CALL_AS_PRIORITY_MODE = null;
		}
		
		return GSM_CALL_AS_PRIORITY_MODE;
	}
	
    /**
     * Stores the assignment as given; getPttKeyUserAssign returns null until this or
     * setDefaultSettings has written it.
     */
    public void setPttKeyUserAssign(String data){
    
        try {
            Logger.log("TAG", "PTT Key selected:" + data, new Object[0]);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            Editor editor = prefs.edit();
            editor.putString(PTT_KEY_USER_ASSIGN, data);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Passes null as the fallback, so callers get null both for an unset key and for a failed
     * read.
     */
    public String getAccessoryCompatibility() {
        String isChecked = null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            isChecked = prefs.getString(ACCESSORY_COMPATIBILITY, null);
            Logger.log(TAG, "----------- ACCESSOTY_COMPATIBILITY : " + isChecked + "-----------", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            isChecked = null;
        }

        return isChecked;
    }
    
    
	/**
	 * Same as getAccessoryCompatibility: null for an unset key or a failed read.
	 */
	public String getPttKeyUserAssign(){
	    
	    String value = null;
	    try {
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	        value = prefs.getString(PTT_KEY_USER_ASSIGN, null);
	        Logger.log(TAG, "----------- PTT_KEY : " + value + "-----------", new Object[0]);
	    } catch (Exception e) {
	        e.printStackTrace();
	        value = null;
	    }
	    return value;
	}
	
	/**
	* Method to check whether the current device is supported or not for capturing
	* check for camera support
	* @return
	*/
	public boolean isCameraSupported() 
	{
	    boolean supported = true;
	    // This model is accepted before both the model exclusions and the camera-key check, so it
	    // reports support even without a camera key. It is matched on Build.MODEL, while the
	    // exclusions use DeviceUtils.getModel().
	    if(Build.MODEL.contains("TC75"))
	        return true;
	    // Any of four model substrings in DeviceUtils.getModel() makes the result false whatever
	    // keys exist; other models also need KeyCharacterMap to report a camera key.
	    if(DeviceUtils.getModel().contains("XT1030")||DeviceUtils.getModel().contains("XT1080") || DeviceUtils.getModel().contains("TC55") || DeviceUtils.getModel().contains("XT1585"))
	    {        
	        supported = false;
	    }
	    else
	    {
	        boolean deviceHasCameraKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_CAMERA);
	        if(!deviceHasCameraKey)
	        {
	            supported = false;
	        }
	    }
	    return supported;
	}
	
    /**
     * Stores the new profile and, when an earlier value existed, compares old and new to decide on
     * a restart. The comparison uses the static fields rather than a fresh read of the preference,
     * and the commit result is not checked.
     */
    public void setAudioProfile(String data){
		try {
	        // Reading through getAudioProfile before the put is what makes lastAudioProfile the
	        // previous setting; it is null when nothing was stored before.
	        lastAudioProfile = getInstance().getAudioProfile();        
	        audioProfile = data;
			Logger.log("TAG", "Audio profile selected:" + data, new Object[0]);
			SharedPreferences prefs		= PreferenceManager.getDefaultSharedPreferences(mContext);	
			Editor editor							= prefs.edit();		
			editor.putString(AUDIO_PROFILE, data);
			editor.commit();	
			//Apply changes
	        
	        if (lastAudioProfile != null) { //app is not initial profile save
	            applyAudioProfileChange();  
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * Restarts through StartupActivity only when the new profile differs from the old: "0" to "1"
     * restarts, "1" to "1" does not. While audioProfile is null the equals call throws, which is
     * caught and only logged.
     */
    public void applyAudioProfileChange() {
        try {
            if (!audioProfile.equals(lastAudioProfile)) {
                ((StartupActivity) ApiManager.getInstance().getActivityContext()).restartApp(true);
            }
        } catch (Exception e) {
            Logger.log(TAG, "----" + e.getMessage(), new Object[0]);

        }
    }
    
    
    
    /**
     * Returns null both when the key is unset and when reading throws.
     */
    public String getAudioProfile(){
    
        String isChecked = null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            isChecked = prefs.getString(AUDIO_PROFILE, null);
            Logger.log(TAG, "----------- AUDIO_PROFILE : " + isChecked + "-----------", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            isChecked = null;
        }

        return isChecked;
    }
    
	/**
	 * Only the first element of the array is stored, under PTT_KEY_DB_ID followed by its slotId,
	 * so slotId 4 goes to ptt_key_db_id_4 and replaces what setDefaultSettings seeded there. Only
	 * JSONException is caught, and slotData is logged before the try.
	 */
	public void setPttKeySlot(JSONArray slotData) {
		Logger.log("TAG", slotData.toString(), new Object[0]);
		try {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			JSONObject object;

			object = slotData.getJSONObject(0);
			editor.putString(PTT_KEY_DB_ID + object.getString("slotId"), object.toString()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	


	/**
	 * Uses its own named preferences file rather than the default one, and commits the flag and
	 * the status code separately, so one can succeed while the other fails; both results are only
	 * logged.
	 */
	public void setClientUpgradeDialogState(int statusCode, boolean dialogValue){	
		if(mContext==null){
			return;
		}
		try{
			SharedPreferences prefs = mContext.getSharedPreferences("client.upgrade.data", Context.MODE_PRIVATE);			 			

			boolean commitDialogValSuccess 	= prefs.edit().putBoolean("client.upgrade.dialog.value", dialogValue).commit();
			boolean commitCodeSuccess 		= prefs.edit().putInt("client.upgrade.status", statusCode).commit();

			Logger.log(TAG, "---- setClientUpgradeShowDialogVal : -------- set Value is ?---------- " 
							+ dialogValue + "for statusCode :- " + statusCode 
							+ "commitSuccess ?" + commitDialogValSuccess
							+ "commitStatuscodeSuccess ? " + commitCodeSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "-------- setClientUpgradeShowDialogVal failed ------", new Object[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Stored as text; getIpaTonePlayMode parses it and returns 0 when it is unset or not a number.
	 */
	public void setIpaTonePlayMode(String isToneEnabled){
		if(mContext ==null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(K_IPA_TONEPLAY_MODE, isToneEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- isSetIpaTonePlayModeSet : -------- set Value is---------- " +	isToneEnabled+ "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- isSetIpaTonePlayModeSet Failed -----", new Object[0]);
			e.printStackTrace();
		}
	}


	/**
	 * A missing key, a failed read and non-numeric text all give 0.
	 */
	public synchronized int getIpaTonePlayMode(){
		int value = 0;
		
		String isTonePlayModeEnabled = "0";
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);			
			isTonePlayModeEnabled = prefs.getString(K_IPA_TONEPLAY_MODE, "0");	
			value = Integer.parseInt(isTonePlayModeEnabled);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return value; 
	}


	/**
	 * Mirrors setIpaTonePlayMode for its own key; getMcaTonePlayMode parses it back the same way.
	 */
	public void setMcaTonePlayMode(String McaToneEnabled){
		if(mContext ==null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putString(K_MCA_TONEPLAY_MODE, McaToneEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- isSetMcaTonePlayModeSet : -------- set Value is---------- " +	McaToneEnabled+ "Comment is " + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- isSetMcaTonePlayModeSet Failed -----", new Object[0]);
			e.printStackTrace();
		}
	}


	public synchronized int getMcaTonePlayMode(){
		int value = 0;
		String isTonePlayModeEnabled = "0";
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);			
			isTonePlayModeEnabled = prefs.getString(K_MCA_TONEPLAY_MODE, "0");	
			value = Integer.parseInt(isTonePlayModeEnabled);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return value; 
	}
	
	/**
	 * Stores the flag under K_GCM_AUDIO_PLAY_ENABLED; the commit result is only logged.
	 */
	public void setToneEnabled(boolean isToneEnabled){
		if(mContext ==null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(K_GCM_AUDIO_PLAY_ENABLED, isToneEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setToneEnabled : -------- set Value is---------- " +	isToneEnabled+ "Success ?" + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- setToneEnabled Failure --------", new Object[0]);
			e.printStackTrace();
		}
	}
	/**
	 * Writes K_GCM_SCREEN_ON_LOCK_EANBLED, a different key from LOCK_SCREEN, which
	 * setLockScreenState writes.
	 */
	public void setLockScreenEnabled(boolean isLockScreenEnabled){
		if(mContext ==null)
			return;

		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = prefs.edit();
			editor.putBoolean(K_GCM_SCREEN_ON_LOCK_EANBLED, isLockScreenEnabled);			

			boolean commitSuccess = editor.commit();
			Logger.log(TAG, "---- setLockScreenEnabled : -------- set Value is----------" +	isLockScreenEnabled + "Success ?" + commitSuccess, new Object[0]);	
		} catch (Exception e) {
			Logger.log(TAG, "---- setLockScreenEnabled Failure --------", new Object[0]);
			e.printStackTrace();
		}
	}	

	 /************************************* Constants **********************************/
    public static final String K_CONTROL_BLUETOOTH         = "bluetoothcontrolkey";
    /**
     * Written here only by setDefaultSettings and exported as speakerenabled; isSpeakerEnabled2
     * asks SpeakerManager instead.
     */
    public static final String K_CONTROL_SPEAKER           = "speakerstate";
    public static final String LOCK_SCREEN				   = "lock_screen_state";
    public static final String VIBRATE_ON_ALERT            = "vibrate";
    public static final String AUDIO_ON_ALERT              = "audiblealert";   
    public static final String REPEAT_ALERT                = "alertrepeat";
    public static final String ENABLE_IPA_NOTIF         = "notificationipa";
    public static final String ENABLE_COLOUR        = "groupcolor";
    public static final String GROUP_ICON_ALERT        = "groupicon";
    public static final String AUTOSTART                   = "autostart";
    public static final String AUTODOWNLOAD                = "autodownload";
    public static final String ENABLE_VOL_KEY_AS_PTT_KEY       = "isVolKeyAsPttKeyEnable";
    public static final String CONTACT_SORT_TYPE            = "contactssorting";
    public static final String HISTORY_SORT_TYPE            = "historyssorting";
    public static final String HIDE_OFFLINE_CONTACT				= "isHideOfflineContact";
    public static final String ALERT_TONE_SEL_KEY		   = "str_alert_tone_sel_key";
    public static final String MESSAGE_TONE_SEL_KEY		   = "str_msg_tone_sel_key";
    public static final String GEOFENCE_TONE_SEL_KEY	   = "str_geofence_tone_sel_key";
    
    /**
     * Each speed dial key's text equals the channelIndex that getSpeedDialData reports for it.
     */
    public static final String SPEED_DIAL_ONE				= "speedDialOne";
    public static final String SPEED_DIAL_TWO				= "speedDialTwo";
    public static final String SPEED_DIAL_THREE				= "speedDialThree";
    public static final String SPEED_DIAL_FOUR				= "speedDialFour";
    public static final String SPEED_DIAL_FIVE				= "speedDialFive";
    public static final String SPEED_DIAL_SIX				= "speedDialSix";
    public static final String SPEED_DIAL_SEVEN				= "speedDialSeven";
    public static final String SPEED_DIAL_EIGHT				= "speedDialEight";
    public static final String SPEED_DIAL_NINE				= "speedDialNine";
    

    public static final String CALL_RECONNECT_TONE_KEY     = "call_reconnect_tone";
    
    public static final String MISSED_CALL_NOTIF_ENABLED   = "notifmissedcall";
    /**
     * Written by setDefaultSettings and read by getSettingsData; setWifiPreferred and
     * handleWifiUseChange do not write it.
     */
    public static final String USEWIFI_ENABLED			   = "usewifikey";		
    public static final String EXTRA_SPEAKER_STATE		   = "extraspeakerstate";	
    public static final String PLAY_GEOFENCE_ALERT_AUDIO_ENABLED   = "geoFenceAudioAlertEnabled";
    public static final String PLAY_MESSAGE_ALERT_AUDIO_ENABLED   = "messageAudioAlertEnabled";
    public static final String SCAN_MODE_SELECTED_GROUP_ID   = "scanModeSelectedGroupId";
    
    public static final String PRIVACY_MODE                           = "privacymode";
    public static final String K_IPA_TONEPLAY_MODE                 = "ipa_toneplay_mode";
	public static final String K_MCA_TONEPLAY_MODE                 = "mca_toneplay_mode";
	public static final String K_GCM_AUDIO_PLAY_ENABLED               = "toneplayenabled";
    public static final String K_GCM_SCREEN_ON_LOCK_EANBLED               = "screenlockenabled";
    public static final String K_CAMERA_SUPPORTED                  = "camerasupported";
    
    /**
     * Matches DEFAULT_PRIVACY_MODE as a number: getPrivacyMode returns this int when parsing
     * fails, while the string is the fallback for a missing key.
     */
    public static final int DEFAULT_PRIVACY_MODE_INT = 1;
    public static final String DEFAULT_PRIVACY_MODE = "1";
    
    
    /**
     * Prefix for the five PTT key slot entries; the slot number is appended, giving
     * ptt_key_db_id_1 to ptt_key_db_id_5.
     */
    private static final String PTT_KEY_DB_ID = "ptt_key_db_id_";
    private static final String PTT_KEY_USER_ASSIGN = "ptt_key_user_assign";
    private static final String ACCESSORY_COMPATIBILITY = "accessory_compatibility";
    private static final String GSM_CALL_AS_PRIORITY = "call_priority";
    private static final String AUDIO_PROFILE = "audio_profile"; 
    /**
     * Both battery constants hold the same key text, so setBatterySaverRevert and
     * isBatterySaverEnabled share one stored value.
     */
    private static final String BATTERY_SAVER_REVERT = "batterysaver";
    private static final String BATTERY_MODE_VALUE = "batterysaver";
    public static final boolean BATTERY_STATUS_DISABLED = false;

}
