/*
 * SoundPool load callback that only logs each finished load's sample id and status; it plays
 * nothing.
 */
package obfuscated;

import android.media.SoundPool;

class CallSuspendLoadListener implements SoundPool.OnLoadCompleteListener {

	final ToneManager owner;
	
	CallSuspendLoadListener(ToneManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		Logger.logPltFormatted("[PlayToneManager]",
				"onLoadComplete sampleId :: " + sampleId + " status :"
						+ status);
	}
};
