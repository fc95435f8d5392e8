/*
 * Cleans up after an in-call tone finishes on the shared tone player. For the floor acquired tone,
 * if the microphone is muted, it reposts the agent's deferred runnable 200 ms later on the main
 * handler. Then, unless PlatformApiAgent.audioInCall is set, it resets audio routing and abandons
 * the focus the tone thread requested.
 */
package obfuscated;

import android.media.AudioManager;
import android.media.MediaPlayer;

class ToneCompletionListener2 implements MediaPlayer.OnCompletionListener
{
	final PlayInCallToneThread thread;
	final AudioManager audioManager;

	ToneCompletionListener2(final PlayInCallToneThread thread, final AudioManager audioManager)
	{
		this.thread = thread;
		this.audioManager = audioManager;
	}

	@Override
	public void onCompletion(final MediaPlayer player)
	{
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- onCompletion -----", new Object[0]);
		if (thread.owner.inCallToneId == 9) // floor acquired tone
		{
			if (audioManager.isMicrophoneMute())
			{
				// Removing before posting leaves at most one pending run of the deferred runnable,
				// so back-to-back completions do not stack.
				thread.owner.mainHandler.removeCallbacks(thread.owner.deferredRunnable);
				thread.owner.mainHandler.postDelayed(thread.owner.deferredRunnable, 200);
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- unMuteMicrophone() >> Microphone unmuted -----",
						new Object[0]);
			}
		}
		// reset the audio routing only if set mode has not been called
		if (PlatformApiAgent.audioInCall == false)
		{
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------------Reset audio routing ------------------", new Object[0]);
			AudioRouter.getInstance(thread.owner.context).resetAudioRouting2();
			audioManager.abandonAudioFocus(null);
		}
		else
		{
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------------Not Resetting audio routing as set mode is called------------------", new Object[0]);
		}
	}
}
