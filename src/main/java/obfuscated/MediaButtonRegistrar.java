/*
 * Registers the headset control receiver as the media button receiver through AudioManager, then
 * reposts itself on the receiver's handler one second later. The cycle continues while the app
 * context is set, and a null context logs and stops it.
 */
package obfuscated;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.fenvimex.mirs4g.ptt.HeadsetControlEventReceiver;
import com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever;

public class MediaButtonRegistrar implements Runnable {
    final WiredHeadsetplugReciever receiver;

    public MediaButtonRegistrar(WiredHeadsetplugReciever receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Returning here skips postDelayed, so this run does not schedule another one.
        if(WiredHeadsetplugReciever.getAppContext() == null) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever", "------------mediaRunnable: Context is null ----------");
            return;
        }

        ((AudioManager)WiredHeadsetplugReciever.getAppContext().getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(WiredHeadsetplugReciever.getAppContext().getPackageName(), HeadsetControlEventReceiver.class.getName()));
        // re-register every second so the media button stays with this app
        WiredHeadsetplugReciever.getHandler(this.receiver).postDelayed(this, 1000L);
    }
}
