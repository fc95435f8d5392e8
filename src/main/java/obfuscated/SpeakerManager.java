/*
 * Keeps the speaker on/off state in default SharedPreferences under "speakerstate" and the user's
 * own choice under "extraspeakerstate". Each committed change of the first key is pushed to the
 * web UI through WebBridge. Bluetooth, headset, audio-route and call-state hooks call
 * resetSpeakerState, which picks the state from device checks and otherwise falls back to the
 * user's choice. onSpeakerSettingChanged2 records a user toggle. Both keys read as true when
 * missing or when reading throws.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpeakerManager {

	private static SpeakerManager instance = null;
	/**
	 * Taken from ApiManager on the first getInstance call and reused afterwards; preferences is
	 * created lazily from it on the first read or write.
	 */
	private static Context context = null;
	private SharedPreferences preferences = null;

	private SpeakerManager() {

	}

	public static SpeakerManager getInstance() {
		if(instance == null) {
			instance = new SpeakerManager();
		}
		if (context == null) {
			context = ApiManager.getInstance().getContext();
		}
		return instance;
	}
	
	
	
	public synchronized void resetSpeakerState() 
	{
		Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "resetSpeakerPref()");
		
		// The first matching branch wins, in this order: Bluetooth headset in data mode, wired
		// headset, muting with network mode 1 on a small screen, muting with network mode 0, large
		// screen, then the stored user choice. For example, with a wired headset plugged in and
		// extraspeakerstate true, the speaker is written off. After unplugging, on a small screen
		// with muting off, the last branch writes true again.
		if (GlobalSettingsAgent.getInstance().isDataMode() 
				&& ApiManager.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) 
		{
			writeSpeakerState(false);
		} 
		else if(ApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) 
		{
			writeSpeakerState(false);
		}
		else if (GlobalSettingsAgent.getInstance().shouldMutePocCallVolume() 
				&& GlobalSettingsAgent.getInstance().getNetworkMode() == 1
				&& DeviceUtils.isNotLargeScreenDevice()) 
		{
			writeSpeakerState(false);
		}
		else if ( GlobalSettingsAgent.getInstance().shouldMutePocCallVolume() && 
				GlobalSettingsAgent.getInstance().getNetworkMode() == 0) 
		{
			writeSpeakerState(true);
		}
		else if (!DeviceUtils.isNotLargeScreenDevice())
		{
			writeSpeakerState(true);
		} 
		else 
		{
			boolean speakerState = readExtraSpeakerState();
			writeSpeakerState(speakerState);
		}
      
		
	}
	
	/**
	 * Toggles the UI for the speaker icon.
	 * 
	 * @param state
	 */
	private synchronized void setSpeakerState2(boolean state) 
	{
	
		if (!GlobalSettingsAgent.getInstance().shouldMutePocCallVolume()) 
		{
			// XOR is true only when the stored and requested values differ; the user choice is
			// recorded only while muting is off, so resetSpeakerState can restore it later.
			if ( readExtraSpeakerState() ^ state )
			{
				writeExtraSpeakerState(state);
			}
			else 
			{
				Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "setSpeakerState() >> ExtraSpeakerStatePref " +
						"is already set to " + state);
			}
		}

		
	     //perform update on speaker state
	      if (readSpeakerState() ^ state) 
	      {
	         writeSpeakerState(state);
	      } 
	      else   // in case value is same as whats stored in pref
	      {
	         Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "setSpeakerState() >> No change in " +
	         		"speaker state; Not updating UI; speakerState = " + state);
	      }
	}

	public boolean isSpeakerOn() 
	{
		return readSpeakerState();
	}

	
	/**
	 * Gets the state of the speaker. 
	 */
	private boolean readSpeakerState() 
	{
		try 
		{  
			boolean speakerState;
			if (preferences == null) 
			{
				preferences = PreferenceManager.getDefaultSharedPreferences(context);
			}
			
			// A missing key reads as true, meaning speaker on, and the catch also returns true.
			speakerState = preferences.getBoolean("speakerstate", true);
			Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "get speaker state " + speakerState);
			return speakerState;
		} 
		catch (Exception e) 
		{
			Logger.logPltThrowable("com.fenmezo.audio.AudioChannelModeController", e);
			return true;
		}
	}

	/**
	 * Writes the state of the speaker to preference.
	 * @param state
	 */
	public void writeSpeakerState(boolean state)
	{
		try 
		{
			// Writing the current value does nothing, so the UI callback fires only on a real
			// change that commit reports as saved.
			if (readSpeakerState() != state) 
			{
				if (preferences == null) 
				{
					preferences = PreferenceManager.getDefaultSharedPreferences(context);
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("speakerstate", state);

				boolean result = editor.commit();

				if (result == true) 
				{
					Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "setSpeakerSettingPref()" +
							" >> Speaker state " + state + " successfully added to Shared preference");
					
					
					updateSpeakerIcon(state);
				}
				else 
				{
					Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "setSpeakerSettingPref()" +
							" >> Shared preference failed to add Speaker state");
				}
			}
		}
		catch (Exception e) 
		{
			Logger.logPltThrowable("com.fenmezo.audio.AudioChannelModeController", e);
		}
	}
	
	/**
	 * Gets the extra state of the speaker. 
	 */
	private boolean readExtraSpeakerState() 
	{
		try 
		{  
			boolean speakerState;
			if (preferences == null) 
			{
				preferences = PreferenceManager.getDefaultSharedPreferences(context);
			}
			
			speakerState = preferences.getBoolean("extraspeakerstate", true);
			Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "getExtraSpeakerPref() >> extra speakerstate : " + speakerState);
			return speakerState;
		} 
		catch (Exception e) 
		{
			Logger.logPltThrowable("com.fenmezo.audio.AudioChannelModeController", e);
			return true;
		}
	}

	/**
	 * Writes the extra state of the speaker to preference.
	 * @param state
	 */
	private void writeExtraSpeakerState(boolean state)
	{
		// Unlike writeSpeakerState, this commits even when the value is unchanged and notifies no
		// UI.
		try 
		{
				if (preferences == null) 
				{
					preferences = PreferenceManager.getDefaultSharedPreferences(context);
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("extraspeakerstate", state);

				boolean result = editor.commit();

				if (result == true) 
				{
					Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "setExtraSpeakerStatePref()" +
							" >> Extra Speaker state :" + state + " successfully added to Shared preference");
					
				}
				else 
				{
					Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "setExtraSpeakerStatePref()" +
							" >> Shared preference failed to add Extra Speaker state");
				}
	}
		catch (Exception e) 
		{
			Logger.logPltThrowable("com.fenmezo.audio.AudioChannelModeController", e);
		}
	}
	


	private synchronized void updateSpeakerIcon(boolean speakerState) 
	{
		Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "updateSpeakerOptionIcon() >> speakerState = " + speakerState);
		try 
		{
			// The boolean concatenates as true or false, e.g.
			// javascript:CallStatusCB.onSuccessToggleSpeakerCB(false); bridge errors are only
			// printed.
			String script = "javascript:CallStatusCB.onSuccessToggleSpeakerCB(" + speakerState + ")";
			WebBridge.getInstance().callJSFunction(script);
		}
        catch (Exception e) 
		{
        	e.printStackTrace();
		}
	}

	public void onSpeakerSettingChanged2(boolean isEnabled)  
	{
		Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "onSpeakerSettingChanged() >> " +
				"Is enabled = " + isEnabled + "----");
		setSpeakerState2(isEnabled);
	}

	public void onBluetoothSettingChanged() 
	{
		Logger.logPltFormatted("com.fenmezo.audio.AudioChannelModeController", "onBtSettingChanged()");
		// Resets only while a Bluetooth headset is connected; otherwise the stored state is left
		// as is.
		if (ApiManager.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) 
		{
			resetSpeakerState();
		}
	}

	public void onHeadsetStateChanged() 
	{
		// Ignored outside data mode, where the stored state is left unchanged.
		if (GlobalSettingsAgent.getInstance().isDataMode()) 
		{
			resetSpeakerState();
		}
	}

	public void onAudioRouteChanged() 
	{
		resetSpeakerState();
	}

	public void onCallStateChanged() 
	{	
		resetSpeakerState();
	}

}
