/*
 * Chooses where call audio goes (speakerphone, wired headset, Bluetooth or the default output) and
 * keeps that choice current for the length of a call. startVoiceCallAudioRouting2 marks a call
 * active, takes a snapshot of both headset states and installs listeners. It then requests focus
 * and sets the mode, either inline or through VoiceCallModeTask, and calls refreshRouting to pick
 * the output. The stop methods clear the listeners, stop Bluetooth audio and release focus. The
 * headset state fields and voiceCallActive are shared with helper listeners and background tasks
 * that update them and call refreshRouting from other threads. getInstance must run with a context
 * before anything else, because the static context and AudioManager are set only there.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.fenvimex.mirs4g.ptt.receivers.BluetoothHeadsetStateReceiver;
import com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever;

/**
 * This class is for routing audio properly to required source.
 *
 */
public class AudioRouter implements AudioStateObserver 
{
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AudioRouter instance = null;
	private AudioRouter() {
	}
	/**
	 * Each static is filled only while it is still null, so only the first context passed in is
	 * used and later context arguments are ignored.
	 */
	public static AudioRouter getInstance(Context context) 
	{
		if(instance == null) {
			instance = new AudioRouter();
		}
		if(appContext == null){
			appContext = context.getApplicationContext();
		}
		
		if(audioManager == null){
			audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		}
		return instance;
	}
	
	/**
	 * Last known Bluetooth headset state: read from ApiManager at call start and overwritten by
	 * onStateChanged afterwards.
	 */
	private BluetoothHeadsetState bluetoothState = BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED;
	/**
	 * Package-visible so EarpieceStateListener can store a new wired state before asking for a
	 * refresh.
	 */
	WiredHeadsetState wiredState = WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED;
	/**
	 * Volatile because refreshRouting reads it on listener and task threads; while it is false,
	 * refreshRouting does nothing.
	 */
	private volatile boolean voiceCallActive = false;
	/**
	 * Static and package-visible so the helper tasks and receivers can reach the context without
	 * holding one themselves.
	 */
	static Context appContext = null;
	int audioMode = AudioManager.MODE_NORMAL;
	static AudioManager audioManager = null;
	/**
	 * Prevents registering ringerModeReceiver twice, and lets the stop path unregister only when a
	 * registration is actually in place.
	 */
	private boolean ringerReceiverRegistered = false;
	
	/**
	 * The same focus listener object is passed to both requestAudioFocus and abandonAudioFocus,
	 * which is what lets the abandon call match the earlier request.
	 */
	private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
	private final BroadcastReceiver ringerModeReceiver = new RingerModeReceiver(this);
	private final EarpieceStateObserver earpieceObserver = new EarpieceStateListener(this);
	
	/**
	 * Start at time of calling, in PTT call this method means PTT call start and registry receiver.
	 * @param startInBackground
	 */
	public void startVoiceCallAudioRouting2(boolean startInBackground)
	{
		log("----- startVoiceCallAudioRouting() -----");
		// Without a context, getInstance has not run and audioManager is unset, so nothing starts
		// and voiceCallActive stays false.
		if(appContext == null) {
			return;
		}
		// Set before any routing step so that refreshRouting, whether reached below or from a
		// listener thread, actually routes.
		voiceCallActive = true;
		
		bluetoothState =
			ApiManager.getInstance().getBluetoothHeadsetState2();
		wiredState = ApiManager.getInstance().getWiredHeadsetState();
		
		// From here on, headset changes reach onStateChanged and EarpieceStateListener until a
		// stop method clears both listeners.
		BluetoothHeadsetStateReceiver.setListener(instance);
		WiredHeadsetplugReciever.getInstance().setListener(earpieceObserver);
		

		try 
		{
			// The background path hands focus, mode and routing to VoiceCallModeTask and returns
			// at once; the ringer receiver is not registered on this path.
			if (startInBackground)
			{
				Thread acceptCallThread = new Thread(new VoiceCallModeTask(this));
				acceptCallThread.start();
			}
			else
			{
				// Wired headset absent, Bluetooth connected and data mode on: audio is set up for
				// Bluetooth, and the caller's thread is then held for 700 ms before the receiver
				// step.
				if (wiredState.equals(WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED) 
						&& bluetoothState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
						&& GlobalSettingsAgent.getInstance().isDataMode()) {
					establishAudioChannel(audioManager);
					refreshRouting();
					try {
						log("----- startVoiceCallAudioRouting() >> Waiting for 700 msec before setting MODE... ");
						Thread.sleep(700);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else {
					// On the one matched model, the speaker is switched off before focus and mode
					// are set.
					if(DeviceUtils.getModel().contains("FZ-X1")){
						disableSpeakerphone();	
					}
					
					establishAudioChannel(audioManager);
					refreshRouting();
				}
				// The flag keeps repeated start calls from registering the same receiver more than
				// once.
				if (startInBackground == false && !ringerReceiverRegistered) {
					log("----- startVoiceCallAudioRouting() >> Registering mRingerModeReceiver ");
					if (Build.MODEL.contains("SM-T707")) {
						try {
							Thread.sleep(200);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					BroadcastUtils.registerLocalReceiver(appContext,
							ringerModeReceiver, new IntentFilter("com.fenvimex.mirs4g.ptt.action.ringer.mode.change"));
					ringerReceiverRegistered = true;
				}
			}
		}
		catch (Exception e){
			// Any failure is logged and not rethrown, and the remaining start steps are skipped.
			logThrowable(e);
		}
	}
	
	/**
	 * Stop at time of call end, in PTT this method means call end and unregistry receiver.
	 */
	public void stopVoiceCallAudioRouting2(){
		log("----- stopVoiceCallAudioRouting() -----");
		
		// Cleared first so that routing refreshes still pending on task threads become no-ops.
		voiceCallActive = false;
		
		try {
			
			BluetoothHeadsetStateReceiver.clearListener();
			WiredHeadsetplugReciever.getInstance().clearListener();
			

			try {
				// Unregistering is wrapped separately so that a failure here does not skip the
				// Bluetooth, mode and focus teardown below.
				if(ringerReceiverRegistered) {
					log("----- stopVoiceCallAudioRouting() >> Unregistering mRingerModeReceiver ");
					BroadcastUtils.unregisterLocalReceiver(AudioRouter.appContext, ringerModeReceiver);
					ringerReceiverRegistered = false;
				}
			} 
			catch(Exception e){
				e.printStackTrace();
			}
			// Stops Bluetooth audio by the same mechanism selectAudioDevice(true) would have used
			// to start it on this device.
			selectAudioDevice(false);
			//Reset audio mode unless a GSM call is active
			if(!PocMisc.getInstance().isDeviceOnGsmCall()){
				setAudioMode(AudioManager.MODE_NORMAL);
			}

			if (Build.MODEL.contains("SCH-I545")) {
				if (Build.VERSION.SDK_INT >= 21) {
					log("----- calling disableSpeakerPhone()  ");
					disableSpeakerphone();
				}
			}
			if (FeatureFlags.bluetoothRestoreEnabled) {
				log("----- disableSpeakerPhone() ....1");
			}
			// Focus is released with the same listener object that was used to request it.
			abandonAudioFocus();
			SpeakerManager.getInstance().resetSpeakerState();
		} catch (Exception e) {
			logThrowable(e);
		}
	}
	
	 /**
	  * Stop at time of call end, in PTT this method means call end and unregistry receiver.
	  * @param isGSMCallActive Determine whether GSM call active, false means current GSM call inactive
	  */
	 public void stopVoiceCallAudioRoutingGsm(boolean isGSMCallActive)
	 {
		 log("----- stopVoiceCallAudioRouting(isGSMCallActive) ------");	

		 // A lighter teardown than stopVoiceCallAudioRouting2: the ringer receiver stays
		 // registered, and neither the audio mode nor the speaker state is reset.
		 voiceCallActive = false;

		 try 
		 {
			 BluetoothHeadsetStateReceiver.clearListener();
			 WiredHeadsetplugReciever.getInstance().clearListener();
			 selectAudioDevice(false);
			 abandonAudioFocus();
		 }
		 catch (Exception e){
			 logThrowable(e);
		 }
	 }

	/**
	 * Get Bluetooth state, open or close bluetooth receiver. 
	 * @param state Bluetooth state, this param value could be CONNECTED or DISCONNECTED, see BluetoothHeadsetState.
	 */
	@Override
	public void onStateChanged(BluetoothHeadsetState state) 
	{
		log("----- IBluetoothHeadsetStateObserver:onReceive() >>  BT state = " + state);
		// A null state is dropped without touching the stored state.
		if(state == null){
			return;
		}
		
		// Stored even when data mode is off, so that a later refresh sees the current headset
		// state.
		bluetoothState = state;

		if(!GlobalSettingsAgent.getInstance().isDataMode()){
			log("----- onReceive() >> Bluetooth not enabled: Ignoring audio routing -----");
		}
		else 
		{
			// Both transitions hand off to a task that waits one second on its own thread before
			// refreshing; any other state only updates the field.
			if (state.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
				Thread bTConnectThread = new Thread(new BluetoothConnectTask(this));
				bTConnectThread.start();
			}
			else if(state.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED)) {
				Thread bTDisconnectThread = new Thread(new BluetoothDisconnectTask(this));
				bTDisconnectThread.start();
			}
		}
	}

	/**
	 * Picks one output by priority: the speaker setting, then a wired headset, then Bluetooth if
	 * data mode is on, and otherwise the speaker off. For example, with the speaker off and both
	 * headsets connected, the wired headset wins. Synchronized so that listener threads cannot
	 * interleave routing steps.
	 */
	final synchronized void refreshRouting() {
		if(voiceCallActive)
		{
			BluetoothHeadsetState CONNECTED_VALUE = 
					BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
			
			WiredHeadsetState EARPIECE_CONNECTED_VALUE = WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
			boolean isSpeakerEnabled = SpeakerManager.getInstance().isSpeakerOn();
			log("-----setRouteAudio() >> Bluetooth headset state : " + bluetoothState);
			log("-----setRouteAudio() >> Wired Headset state : " + wiredState);
			log("-----setRouteAudio() >> mIsSpeakerEnabled = " + isSpeakerEnabled);

			if (isSpeakerEnabled) {
				routeAudioToSpeaker2(true);
			}
			else if(wiredState.equals(EARPIECE_CONNECTED_VALUE))
			{
				routeAudioToWiredHeadset2();
			} 
			else if (bluetoothState.equals(CONNECTED_VALUE) && GlobalSettingsAgent.getInstance().isDataMode())
			{
				//bluetooth headset connected and enabled
				routeAudioToBluetoothHeadset2();
			}
			else{
				routeAudioToSpeaker2(false);
			}
		}
	}


	/**
	 * Reset the audio routing on call end.
	 */
	public void resetAudioRouting2()
	{
		log("-----resetAudioRouting() -----");
		// Routing is left alone while a PTT call or a forced update is in progress.
		if(GlobalSettingsAgent.pttCallActive){
			return;
		}
		if(GlobalSettingsAgent.forceUpdate){
			return;
		}
		boolean state = false;
		// Stops Bluetooth audio outside an active call.
		selectAudioDevice(state);
		if (Build.MODEL.contains("SCH-I545") || DeviceUtils.getModel().contains("SM-G870A")) {
			if (Build.VERSION.SDK_INT >= 21) {
				disableSpeakerphone();
			}
		}
	}
	
	/**
	 * Activate or Deactivate speaker
	 * @param isEnabled To activate/deactivate speaker
	 * @return true if speaker mode enabled
	 */
	public boolean setSpeakerphoneEnabled2(boolean isEnabled) 
	{
		log("-----setSpeakerphoneEnabled() >> isEnabled " + isEnabled + "-----");
		
		// The setting is stored and routing refreshed only when the device is not on a call.
		// During a call the request is ignored and the stored setting is returned, so with
		// isEnabled true and the speaker off the method returns false.
		if(!PlatformApiAgent.isDeviceOnCall2()){
			SpeakerManager.getInstance().onSpeakerSettingChanged2(isEnabled);
			refreshRouting();
		}
		else {
			isEnabled = SpeakerManager.getInstance().isSpeakerOn();
		}
		return isEnabled;
	}
	


	/**
	 * UnMute the Microhpone if Microphone state found MUTE
	 */
	private void unmuteMicrophone()
	{
		// Unmute the microphone if it was previously muted
		// We only have to check whether the microphone is currently muted.
		if (audioManager.isMicrophoneMute())
		{
			audioManager.setMicrophoneMute(false);
			log("----- unMuteMicrophone() >> Microphone unmuted -----");
		}
	}
	
	/**
	 * Package-visible so that SpeakerEnableTask and VoiceCallModeTask can switch the speaker on
	 * from their own threads.
	 */
	final void enableSpeakerphone()
	{
		log("----- enableSpeakerPhone() >> Enabling speakerphone...");
		audioManager.setSpeakerphoneOn(true);
		log("----- enableSpeakerPhone() >>  Speakerphone Enabled...");
	}
	
	private void disableSpeakerphone() 
	{
		// Disable audio-over-speaker.
		if (audioManager.isSpeakerphoneOn()) {
			log("----- disableSpeakerPhone() >> Disabling speakerphone ");
			audioManager.setSpeakerphoneOn(false);
		} 
		else {
			log("----- disableSpeakerPhone() >> Speaker is already disabled ");
		}
	}
	/**
	 * Start or stop Bluetooth audio routing.
	 * @param isBluetoothEnabled true to start Bluetooth routing, false to stop it
	 */
	private void selectAudioDevice(boolean isBluetoothEnabled) 
	{
		// When isPackageNameRequested2(1) holds, plain SCO start and stop are used. Otherwise
		// feature-compatible devices use BluetoothRouter's routing calls and the rest use plain
		// SCO. The two branches mirror each other, so a stop undoes whichever start the same
		// device used.
		if(isBluetoothEnabled)
		{
			if (PlatformApiAgent.getInstance().isPackageNameRequested2(1))
			{
				BluetoothRouter.getInstance(appContext).startBluetoothSco();
			} 
			else 
			{
				if(DeviceUtils.isFeatureCompatibleDevice()) { 
					BluetoothRouter.getInstance(appContext).startRoutingAudioToBt2();
				} else {
					BluetoothRouter.getInstance(appContext).startBluetoothSco();
				}
			}
		} 
		else 
		{
			if (PlatformApiAgent.getInstance().isPackageNameRequested2(1)) {
				BluetoothRouter.getInstance(appContext).stopBluetoothSco();
			} 
			else 
			{
				if(DeviceUtils.isFeatureCompatibleDevice()) { 
					BluetoothRouter.getInstance(appContext).stopRoutingAudioToBt2();
				} 
				else {
					BluetoothRouter.getInstance(appContext).stopBluetoothSco();
				}
			}
		}
	}
	/**
	 * Route Audio properly to speaker.
	 * Enables or disables the speakerphone and updates the audio mode.
	 */
	public void routeAudioToSpeaker2(boolean isSpeakerEnabled)
	{
		try 
		{
			log("----- routeAudioToSpeaker() >> Is speaker enabled = " + isSpeakerEnabled);
			// Every call route unmutes the microphone first, so a mute left over from an earlier
			// state does not carry into the call.
			unmuteMicrophone();
			
			if(!isSpeakerEnabled)
			{
				disableSpeakerphone();
				selectAudioDevice(false);
				informSpeakerStateToUI2();
			}
			else
			{
				selectAudioDevice(false);
				// With a Bluetooth headset connected, the speaker is switched on later by
				// SpeakerEnableTask on another thread. The mode step below can therefore still
				// read the speaker as off.
				if(ApiManager.getInstance().getBluetoothHeadsetState2() ==
						BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED){
					Thread enableSpeakerThread = new Thread(new SpeakerEnableTask(this));
					enableSpeakerThread.start();
				}
				else {
					enableSpeakerphone();
					informSpeakerStateToUI2();
				}
			}
			
			// The mode is derived from the speaker state as it reads now; a result of -2 leaves
			// the current mode unchanged.
			int param = DeviceUtils.getTc75Code(audioManager.isSpeakerphoneOn());
			if(param != -2){
				setAudioMode(param);
			}
			
		} 
		catch (Exception e) 
		{
			log(e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Route audio to Bluetooth headset
	 */
	public void routeAudioToBluetoothHeadset2()
	{
		try 
		{
			log("----- routeAudioToBluetoothHeadset() -----");

			unmuteMicrophone();
			// Disable the speaker.
			disableSpeakerphone();
			
			// When the restore flag is set, Bluetooth audio is stopped first, so that the start in
			// selectAudioDevice(true) begins from a stopped state.
			if(FeatureFlags.bluetoothRestoreEnabled){
				restoreBluetoothAudio();
			}
			
			if(Build.MODEL.contains("RG310") 
					|| Build.MODEL.contains("RG160")  || Build.MODEL.contains("RG500"))
			{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// The interrupt flag is restored so that code further up the thread can still
					// see the interrupt.
					Thread.currentThread().interrupt();
				}
			}
			
			selectAudioDevice(true);
			informSpeakerStateToUI2();
			// Only logs whether SCO is on; the result does not change the routing.
			if(audioManager.isBluetoothScoOn()){
				log("----- routeAudioToBluetoothHeadset() >> True ");
			}
			else {
				log("----- routeAudioToBluetoothHeadset() >>  False ");	
			}
			
		} 
		catch (Exception e) 
		{
			logThrowable(e);
		}
	}
	
	/**
	 * Restore Bluetooth
	 */
	public void restoreBluetoothAudio() {
		// The listed models stop SCO directly, and every other model stops through
		// BluetoothRouter's routing call.
		if (Build.MODEL.contains("SM-T217A") || Build.MODEL.contains("LG-V930")
				|| Build.MODEL.contains("AX1030") || Build.MODEL.contains("RG310") || Build.MODEL.contains("RG160")) 
		{
			BluetoothRouter.getInstance(appContext).stopBluetoothSco();
		}
		else {
			log("-----restAudioToBluetoothBt() ");
			BluetoothRouter.getInstance(appContext).stopRoutingAudioToBt2();
		}
	}
	
	/**
	 * Route audio to wired headset, if plugged in.
	 */
	private void routeAudioToWiredHeadset2()
	{
		log("----- routeAudioToWiredHeadset() -----");
		unmuteMicrophone();
		selectAudioDevice(false);
		disableSpeakerphone();
	    informSpeakerStateToUI2();
	}
	
	/**
	 * Route Alert audio to wired headset.
	 */
	public void routeAlertAudioToWiredHeadset2()
	{
		// Unlike the call routes, the alert routes neither unmute the microphone nor update the
		// UI.
		log("----- routeAlertAudioToWiredHeadset() -----");
		disableSpeakerphone();
		selectAudioDevice(false);
	}
	
	/**
	 * Route Alert audio to Bluetooth.
	 */
	public void routeAlertAudioToBtHeadset2()
	{
		log("----- routeAlertAudioToBtHeadset() -----");
		disableSpeakerphone();
		selectAudioDevice(true);
	}
	
	/**
	 * Route Alert audio to speaker.
	 * @param status speaker status.
	 */
	public void routeAlertAudioToSpeaker2(boolean status)
	{
		log("----- routeAlertAudioToSpeaker() -----");
		//Always stop bluetooth routing first.
		selectAudioDevice(false);
		
		if(status){
			enableSpeakerphone();
		}
		else {
			disableSpeakerphone();
		}
	}
	/**
	 * Abandon Audio Focus
	 * @return true if abandoned successfully false otherwise
	 */
	private boolean abandonAudioFocus() 
	{
		log("----- abandonFocus() -----");
		
		// Returns true only on AUDIOFOCUS_REQUEST_GRANTED; the callers shown here ignore the
		// result.
		int focusRequestResult = 
				audioManager.abandonAudioFocus(audioFocusListener);
		
		
		if(AudioManager.AUDIOFOCUS_REQUEST_GRANTED == focusRequestResult){
			return true;
		}
		return false;
	}
	
	/**
	 * Reports the speakerphone state actually read from AudioManager, not the stored setting, to
	 * two JavaScript callbacks. For example, with the speaker on, the first string becomes
	 * "javascript:CallStatusCB.onSuccessToggleSpeakerCB(true)". Failures are only logged.
	 */
	final void informSpeakerStateToUI2()
	{
		try {
			boolean isSpeakerOn;
			if (audioManager.isSpeakerphoneOn())
			{
				log("----- informSpeakerStateToUI() >> Speakerphone ON ");
				isSpeakerOn = true;
			}
			else {
				log("----- informSpeakerStateToUI() >> Speakerphone OFF ");
				isSpeakerOn = false;
			}
			//Update UI states
			String JS_OnSpeakerToggleSuccess = "javascript:CallStatusCB.onSuccessToggleSpeakerCB(" + isSpeakerOn
					+ ")";
			WebBridge.getInstance().callJSFunction(JS_OnSpeakerToggleSuccess);
			String JS_OnIsSpeakerEnableCBSuccess = "javascript:AppSettingsCB.onSuccessIsSpeakerEnabled("
					+ isSpeakerOn + ")";
			WebBridge.getInstance().callJSFunction(JS_OnIsSpeakerEnableCBSuccess);
		} catch (Exception e) {
			log(e.toString());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Set the audio mode.
	 * @param audiomode mode which want to set.
	 */
	private void setAudioMode(int audiomode) 
	{
		
		// When isNotSGHI547Device returns false, no mode is ever set.
		if(!DeviceUtils.isNotSGHI547Device()) {
			log("Comanche no set mode");
			return;
		}
		// Only the three listed modes are applied, and setMode is skipped when the current mode
		// already matches. Any other value, including one taken from settings, is logged and
		// ignored.
		switch (audiomode) 
		{
			case AudioManager.MODE_IN_CALL:
				log("----- setMode() >> Setting mode to MODE_IN_CALL");
				if(audioManager.getMode() != AudioManager.MODE_IN_CALL){
					audioManager.setMode(AudioManager.MODE_IN_CALL);	
				}
				break;
	 
			case AudioManager.MODE_IN_COMMUNICATION:
				log("----- setMode() >> Setting mode to MODE_IN_COMMUNICATION");
				if(audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION){
					audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);	
				}
				break;
	 
			case AudioManager.MODE_NORMAL:
				log("----- setMode() >> Setting mode to MODE_NORMAL");
				if(audioManager.getMode() != AudioManager.MODE_NORMAL){
					audioManager.setMode(AudioManager.MODE_NORMAL);	
				}
				break;
				
			default:
				log("----- setMode() >> Invalid Argument!");
				break;
		}
	}
	/**
	 * establish audio channel
	 * @param audioManager audio manager instance.
	 */
	void establishAudioChannel(AudioManager audioManager)
	{
		// Returns early without requesting focus or setting a mode.
		if(audioManager == null) {
			log("establishedAudioChannel() >> Aborting! Audio manager instance is null.");
			return;
		}
		//As per compatibility feature
		int temp;
		int audioFocusResult = -1;
		// The variant code decides the order of steps: 1001 requests transient focus before
		// setting the mode, while 1002 and every other code set the mode first. Each branch
		// overwrites the initial -1, so the log shows the real request result.
		switch (DeviceUtils.getScreenVariantCode()) 
		{
			case 1001:
				audioFocusResult = 
				audioManager.requestAudioFocus(audioFocusListener, 
						DeviceUtils.getAudioStreamType(), 
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				temp = DeviceUtils.getAudioModeFromSettings();
				setAudioMode(temp);
				break;
				
			case 1002:
				temp = DeviceUtils.getAudioModeFromSettings();
				setAudioMode(temp);
				audioFocusResult = 
				audioManager.requestAudioFocus(audioFocusListener, 
						DeviceUtils.getAudioStreamType(), 
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				break;
				
			default://For other build
				
				temp = DeviceUtils.getAudioModeFromSettings();
				setAudioMode(temp);
				audioFocusResult = 
				audioManager.requestAudioFocus(audioFocusListener, 
						DeviceUtils.getAudioStreamType(), 
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				break;
		}
		
		log("establishedAudioChannel() >> Audio Focus request result = "
					+ audioFocusResult);
	}
	
	/**
	 * Every log line uses the same tag as the helper classes, so one filter shows the whole
	 * routing flow.
	 */
	private void log(String text) {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils", text, new Object[0]);
	}
	
	private void logThrowable(Throwable t) {
		Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils", t);
	}
	
	/**
	 * Public wrapper that lets VoiceCallModeTask reset the mode without reaching the private
	 * setter.
	 */
	public void setModeNormal(){
		setAudioMode(AudioManager.MODE_NORMAL);
	}
}
