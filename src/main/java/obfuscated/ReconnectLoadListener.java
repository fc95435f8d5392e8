/*
 * Plays the sample queued by ToneManager.loadAndPlaySound once the pool reports a load, whatever
 * the status. It plays owner.reconnectSoundId rather than the sampleId argument, at the global
 * volume on both channels.
 */
package obfuscated;

import android.media.SoundPool;

class ReconnectLoadListener implements SoundPool.OnLoadCompleteListener {
	
	final ToneManager owner;
	
	ReconnectLoadListener(ToneManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		Logger.logPltFormatted("[PlayToneManager]",
				"onLoadComplete sampleId :: " + sampleId + " status :"
						+ status);

		int volume_level = GlobalSettingsAgent.getInstance().getVolumeControl();

		owner.soundPool.play(owner.reconnectSoundId, volume_level, volume_level, 1, 0, 1f);

	}
};
