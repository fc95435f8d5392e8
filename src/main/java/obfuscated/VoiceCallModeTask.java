package obfuscated;

import android.os.Build;

/**
 * Background call-start path. It optionally resets the mode and waits two seconds. It then sets up
 * the channel and routing only if a PTT call is still active.
 */
class VoiceCallModeTask implements Runnable 
{
	final AudioRouter router;

	VoiceCallModeTask(AudioRouter r) {
		router = r;
	}

	@Override
	public void run() 
	{
		try 
		{
			if (DeviceUtils.shouldResetToNormalMode()) {
				router.setModeNormal();
			}
			log("----- startVoiceCallAudioRouting() >> Waiting for 2 sec before setting MODE... ");
			// The wait is skipped only on SGH-I337 when bluetooth restore is enabled.
			if (!Build.MODEL.contains("SGH-I337") || !FeatureFlags.bluetoothRestoreEnabled) {
				Thread.sleep(2000);
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Continues only while a PTT call is active and the call has not ended.
		if (!GlobalSettingsAgent.pttCallActive
				|| !ApiManager.getInstance().isCallActive()) {
			return;
		}
		router.establishAudioChannel(AudioRouter.audioManager);

		if (!Build.MODEL.contains("XP7700")) {
			// refreshRouting may turn the speaker off again if the speaker setting is off.
			router.enableSpeakerphone();
		}
		router.refreshRouting();

	}
	
	private void log(String text){
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils", text, new Object[0]);
	}
}
