/*
 * Receives audio focus change callbacks for the focus that AudioRouter requests and abandons, and
 * only logs them. No change to routing or playback follows from any focus change, and the router
 * it is built with is kept but not read here. Every callback first logs the raw focus code, and
 * then a known constant adds a second line that names it.
 */
package obfuscated;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
	final AudioRouter router;

	AudioFocusListener(AudioRouter r) {
		router = r;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
				"----- OnAudioFocusChangeListener:onAudioFocusChange() >> Audio Focus change: " + focusChange,
				new Object[0]);
		// Each listed focus constant gets its own log line naming it, so a log reader can see
		// which change arrived without looking up the integer.
		switch (focusChange) {

			case AudioManager.AUDIOFOCUS_GAIN:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN", new Object[0]);
				break;

			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN_TRANSIENT",
						new Object[0]);
				break;

			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK",
						new Object[0]);
				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS", new Object[0]);
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS_TRANSIENT",
						new Object[0]);
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK",
						new Object[0]);
				break;

			case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.PocCallAudioRoutingUtils",
						"----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_REQUEST_FAILED",
						new Object[0]);
				break;

			// Any other code reaches this branch and is logged only by the generic raw-value line
			// above.
			default:
				break;
		}
	}
}
