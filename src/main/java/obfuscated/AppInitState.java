/*
 * Stores one boolean init flag under the key "app_init" in the default SharedPreferences, and maps
 * action strings to AckEvent values. setContext must be called before saveInitState or
 * isInitialized, because both fetch the preferences from the stored context. getInstance creates
 * the single instance on its first call.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppInitState {

	/**
	 * Fetched again on every save and every read instead of being cached once in setContext.
	 */
	private SharedPreferences prefs = null;
	/**
	 * Keeps the last value read and is passed as the default to getBoolean, so isInitialized
	 * returns false until a value has been saved, and after that the previous value is the
	 * fallback.
	 */
	private Boolean initialized = false;
	private Context context;
	private static AppInitState instance = null;

	private AppInitState() {
	}

	// Returns the instance of this singleton.
	public static AppInitState getInstance() {
		if (null == instance) {
			instance = new AppInitState();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;

	}

	public void saveInitState(boolean state) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("app_init", state);
		// commit writes synchronously and returns whether the write succeeded; that result only
		// picks which log line is written and is not returned to the caller.
		boolean result = editor.commit();
		if (result) {
			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.AccessoryUtils",
					"------------BT IPC APP INIT STATE successfully added to Shared preference------------");
		} else {
			Logger.logPltFormatted(
					"com.fenmezo.kap.accessory.AccessoryUtils",
					"------------Shared preference failed to add EBT IPC APP INIT STATE-----------");
		}
	}

	public boolean isInitialized() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		initialized = prefs.getBoolean("app_init", initialized);

		return initialized;
	}

	/**
	 * Uses exact, case-sensitive equals. A string not in the chain, such as
	 * "poc.kap.action.unknown", falls through to the preset ENUM_EVENT_INIT_ACK, and a null action
	 * throws NullPointerException.
	 */
	public AckEvent parseAction(String action) {
		AckEvent event = AckEvent.ENUM_EVENT_INIT_ACK;
		if (action.equals("poc.kap.action.Init")) {
			event = AckEvent.ENUM_EVENT_INIT_ACK;
		} else if (action.equals("poc.kap.action.ptt_call_setup")) {
			event = AckEvent.ENUM_EVENT_PTT_CALL_SETUP_ACK;
		} else if (action.equals("poc.kap.action.ptt_end_call")) {
			event = AckEvent.ENUM_EVENT_PTT_END_CALL_ACK;
		} else if (action.equals("poc.kap.action.ptt_key_down")) {
			event = AckEvent.ENUM_EVENT_PTT_KEY_DOWN_ACK;
		} else if (action.equals("poc.kap.action.ptt_key_up")) {
			event = AckEvent.ENUM_EVENT_PTT_KEY_UP_ACK;
		} else if (action.equals("poc.kap.action.send_ipa")) {
			event = AckEvent.ENUM_EVENT_SEND_IPA_ACK;
		} else if (action.equals("poc.kap.action.ptt_jog_dial_up")) {
			event = AckEvent.ENUM_EVENT_JOG_DIAL_UP_ACK;
		} else if (action.equals("poc.kap.action.ptt_jog_dial_down")) {
			event = AckEvent.ENUM_EVENT_JOG_DIAL_DOWN_ACK;
		} else if (action.equals("poc.kap.action.ptt_emergency")) {
			event = AckEvent.ENUM_EVENT_EMERGENCY_ACK;
		} else if (action.equals("poc.kap.action.speaker_on")) {
			event = AckEvent.ENUM_EVENT_SPEAKER_ON_ACK;
		} else if (action.equals("poc.kap.action.speaker_off")) {
			event = AckEvent.ENUM_EVENT_SPEAKER_OFF_ACK;
		} else if (action.equals("poc.kap.action.presence_dnd")) {
			event = AckEvent.ENUM_EVENT_PRESENCE_DND_ACK;
		} else if (action.equals("poc.kap.action.presence_available")) {
			event = AckEvent.ENUM_EVENT_PRESENCE_AVAILABLE_ACK;
		} else if (action.equals("poc.kap.action.logout")) {
			event = AckEvent.ENUM_EVENT_LOGOUT_ACK;
		}

		return event;

	}
}
