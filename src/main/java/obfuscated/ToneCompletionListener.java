/*
 * Completion handler for the shared tone player. It undoes the microphone mute that ToneThread
 * applies for tones 9 and 21. Unless in-call audio is active, it also resets audio routing and
 * gives up audio focus.
 */
package obfuscated;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

class ToneCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final ToneThread toneThread;
  final AudioManager audioManager;
  
  ToneCompletionListener(ToneThread paramToneThread, AudioManager paramAudioManager)
  {
    this.toneThread = paramToneThread;
    this.audioManager = paramAudioManager;
  }
  
  @Override
  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- onCompletion -----", new Object[0]);
    // This listener unmutes whenever the mic is muted after tone 9 or 21. That includes a mute
    // that ToneThread did not set itself, since ToneThread mutes only when the mic was unmuted.
    if (((this.toneThread.toneType == 9L) || (this.toneThread.toneType == 21L)) && (this.audioManager.isMicrophoneMute()))
    {
      // On these models the unmute is left to deferredRunnable after a delay. Removing it first keeps
      // a single pending post.
      if ((Build.MODEL.contains("RG220")) || (Build.MODEL.contains("RG500")))
      {
        this.toneThread.agent.mainHandler.removeCallbacks(this.toneThread.agent.deferredRunnable);
        this.toneThread.agent.mainHandler.postDelayed(this.toneThread.agent.deferredRunnable, 200L);
      }
      else if (Build.MODEL.contains("LG-H850"))
      {
        this.toneThread.agent.mainHandler.removeCallbacks(this.toneThread.agent.deferredRunnable);
        this.toneThread.agent.mainHandler.postDelayed(this.toneThread.agent.deferredRunnable, 150L);
      }
      else
      {
        // All other models unmute at once.
        this.audioManager.setMicrophoneMute(false);
      }
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- unMuteMicrophone() >> Microphone unmuted -----", new Object[0]);
    }
    // While PlatformApiAgent.audioInCall is set, routing and audio focus are left unchanged.
    if (!PlatformApiAgent.audioInCall) {
      // Tone 21 with a connected Bluetooth headset in data mode keeps its routing and focus. Every
      // other tone resets routing and abandons the null-listener focus that ToneThread requested.
      if ((this.toneThread.toneType == 21L) && (ApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && (GlobalSettingsAgent.getInstance().isDataMode()))
      {
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------------Not doing audio reset for VMF ------------------", new Object[0]);
      }
      else
      {
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------------Reset audio routing ------------------", new Object[0]);
        AudioRouter.getInstance(this.toneThread.agent.context).resetAudioRouting2();
        this.audioManager.abandonAudioFocus(null);
      }
    }
    else {
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---------------Not Resetting audio routing as set mode is called------------------", new Object[0]);
    }
  }
}
