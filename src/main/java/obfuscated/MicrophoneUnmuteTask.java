/*
 * Runnable that clears the system microphone mute through the AudioManager of the agent's context,
 * printing any exception's stack trace instead of letting it propagate.
 */
package obfuscated;

import android.content.Context;
import android.media.AudioManager;

class MicrophoneUnmuteTask implements Runnable {
    final PlatformApiAgent agent;

    MicrophoneUnmuteTask(PlatformApiAgent apiAgent) {
        this.agent = apiAgent;
    }

    @Override
    public void run() {
        try {
            ((AudioManager) this.agent.context.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
