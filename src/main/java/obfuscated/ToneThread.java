/*
 * Plays one tone on the static PlatformApiAgent.tonePlayer, chosen by toneType. Each tone comes
 * from an asset, from a raw resource picked by a user setting, or from the user's chosen alert
 * tone. Stream type and volume are set for non-floor tones, and for floor tones only in normal
 * ringer mode. The thread then requests transient audio focus and routes audio to the speaker, a
 * wired headset or a Bluetooth headset, pausing after some routes. It installs a
 * ToneCompletionListener and mutes the mic for tones 9 and 21 before starting playback. On any
 * exception it undoes what it changed and replaces the shared player with a new MediaPlayer.
 */
package obfuscated;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.IOException;

import org.json.JSONObject;

class ToneThread
  extends Thread
{
  final PlatformApiAgent agent;
  /**
   * Tone code. It selects the sound file, the stream type through DeviceUtils, and the floor-tone,
   * mute and delay behaviour below.
   */
  final long toneType;
  
  ToneThread(PlatformApiAgent param, long paramLong)
  {
    this.agent = param;
    this.toneType = paramLong;
  }
  
  @Override
  public void run()
  {
    AssetFileDescriptor localAssetFileDescriptor = null;
    AudioManager localAudioManager = null;
    // These flags record what this run changed, so the catch block undoes only that.
    boolean micMuted = false;
    boolean focusRequested = false;
    try
    {
      localAudioManager = (AudioManager)this.agent.context.getSystemService(Context.AUDIO_SERVICE);
      // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL. It decides below whether floor tones get
      // their own stream type and volume.
      int i = localAudioManager.getRingerMode();
      int j = DeviceUtils.getIpaMcaToneStream(this.toneType);
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- lStreamType -----" + j, new Object[0]);
      // With no shared player nothing is played and nothing more is logged.
      if (PlatformApiAgent.tonePlayer != null)
      {
        // MediaPlayer.reset stops any tone still playing and returns the player to idle, so a new
        // data source can be set.
        PlatformApiAgent.tonePlayer.reset();
        if (this.toneType == 3L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("error.wav");
        } else if (this.toneType == 2L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("success.wav");
        } else if (this.toneType == 4L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("CallSuspend.wav");
        } else if (this.toneType == 6L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("first.wav");
        } else if (this.toneType == 7L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("mid.wav");
        } else if (this.toneType == 23L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("BTLE_Connected.wav");
        } else if (this.toneType == 24L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("BTLE_Disconnected.wav");
        } else if (this.toneType == 8L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("last.wav");
        } else if (this.toneType == 22L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("NetworkDisconnect.wav");
        } else if (this.toneType == 18L) {
          // Message and geofence alerts (18 and 19) play a raw resource picked by the user's GCM
          // tone selection; the other fixed codes play assets.
          localAssetFileDescriptor = this.agent.context.getResources().openRawResourceFd(this.agent.getRawAlertResId(SettingsManager.getInstance().getGcmToneSelection(SettingsAlertType.ENUM_SETTINGS_MESSAGE_ALERT)));
        } else if (this.toneType == 19L) {
          localAssetFileDescriptor = this.agent.context.getResources().openRawResourceFd(this.agent.getRawAlertResId(SettingsManager.getInstance().getGcmToneSelection(SettingsAlertType.ENUM_SETTINGS_GEOFENCE_ALERT)));
        } else if (this.toneType == 21L) {
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("vm_permit.wav");
        } else if (this.agent.isFloorTone(this.toneType)) {
          if (this.toneType == 17L) {
            localAssetFileDescriptor = this.agent.context.getAssets().openFd("IncomingCall.wav");
          } else if (this.toneType == 9L) {
            localAssetFileDescriptor = this.agent.context.getAssets().openFd("FloorAcquired.wav");
          } else if (this.toneType == 5L) {
            localAssetFileDescriptor = this.agent.context.getAssets().openFd("floorbusy.wav");
          } else if (this.toneType == 16L) {
            localAssetFileDescriptor = this.agent.context.getAssets().openFd("FloorFree.wav");
          } else if (this.toneType == 20L) {
            localAssetFileDescriptor = this.agent.context.getAssets().openFd("IncomingCall-Pri1.wav");
          }
        }
        else
        {
          // Any other code plays the user's alert tone. The selection index picks a JSON entry
          // from the GlobalSettingsAgent list, and that entry's alertName names a file under
          // alert_tones/. An out-of-range index or a missing name throws and goes to the catch
          // block.
          int k = SettingsManager.getInstance().getAlertToneSelection();
          JSONObject localJSONObject = (JSONObject)GlobalSettingsAgent.getInstance().getAlertTones().get(k);
          localAssetFileDescriptor = this.agent.context.getAssets().openFd("alert_tones/" + localJSONObject.getString("alertName"));
        }
        // Offset and length limit playback to this entry's bytes, because an asset descriptor can
        // point into a larger packaged file.
        long l1 = localAssetFileDescriptor.getStartOffset();
        long l2 = localAssetFileDescriptor.getLength();
        if (localAssetFileDescriptor != null) {
          PlatformApiAgent.tonePlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), l1, l2);
        }
        float f = GlobalSettingsAgent.getInstance().getToneVolumeLevel2();
        BluetoothHeadsetState localBluetoothHeadsetState = ApiManager.getInstance().getBluetoothHeadsetState2();
        WiredHeadsetState localWiredHeadsetState = ApiManager.getInstance().getWiredHeadsetState();
        // In normal ringer mode every tone gets stream j. In other modes, floor tones keep the
        // player's existing stream type. Example: with the ringer silent (0), tone 9 skips
        // setAudioStreamType.
        if (i == 2)
        {
          PlatformApiAgent.tonePlayer.setAudioStreamType(j);
        }
        else if (!this.agent.isFloorTone(this.toneType))
        {
          PlatformApiAgent.tonePlayer.setAudioStreamType(j);
        }
        // Transient focus is requested for stream j even when the player's stream was left unset.
        localAudioManager.requestAudioFocus(null, j, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        focusRequested = true;
        // Routing precedence is speaker on, then wired headset, then Bluetooth headset in data
        // mode. If none of these applies, no routing call is made.
        if (SpeakerManager.getInstance().isSpeakerOn()) {
          // On speaker, floor tones are not rerouted. On the listed models tone 9 waits 200 ms,
          // and tone 17 waits 100 ms on RG220, before playback. Non-floor tones are routed to the
          // speaker.
          if (this.agent.isFloorTone(this.toneType))
          {
            if ((Build.MODEL.contains("RG310")) || (Build.MODEL.contains("RG500")) || (Build.MODEL.contains("RG160")) || (Build.MODEL.contains("DH-B310K")) || (Build.MODEL.contains("RG220")))
            {
              Logger.logPltFormatted(getClass().getName(), "---playToneTask 2-------" + this.toneType, new Object[0]);
              try
              {
                if (this.toneType == 9L) {
                  Thread.sleep(200L);
                }
                if ((Build.MODEL.contains("RG220")) && (this.toneType == 17L)) {
                  Thread.sleep(100L);
                }
              }
              catch (InterruptedException localInterruptedException1)
              {
                Logger.logPltThrowable("com.fenmezo.platform.APIAgent", localInterruptedException1);
              }
            }
          }
          else {
            AudioRouter.getInstance(this.agent.context).routeAlertAudioToSpeaker2(true);
          }
        }
        else if (localWiredHeadsetState.equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
        {
          // Because prepare and start come later, playback on a wired headset begins no earlier
          // than 300 ms after routing.
          AudioRouter.getInstance(this.agent.context).routeAlertAudioToWiredHeadset2();
          try
          {
            Thread.sleep(300L);
          }
          catch (InterruptedException localInterruptedException2)
          {
            // An interrupt only cuts the pause short; it is logged and the tone still plays.
            Logger.logPltThrowable("com.fenmezo.platform.APIAgent", localInterruptedException2);
          }
        }
        else if ((localBluetoothHeadsetState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) && (GlobalSettingsAgent.getInstance().isDataMode()))
        {
          AudioRouter.getInstance(this.agent.context).routeAlertAudioToBtHeadset2();
          try
          {
            // The Bluetooth pause uses DeviceUtils.getMediaLatencyMillis rather than a fixed
            // delay.
            Thread.sleep(DeviceUtils.getMediaLatencyMillis());
          }
          catch (InterruptedException localInterruptedException3)
          {
            Logger.logPltThrowable("com.fenmezo.platform.APIAgent", localInterruptedException3);
          }
        }
        // A new listener per run ties the completion handling to this run's toneType and
        // AudioManager.
        PlatformApiAgent.tonePlayer.setOnCompletionListener(new ToneCompletionListener(this, localAudioManager));
        // The mic is muted only if it was unmuted, so micMuted is true only when this run did the
        // mute.
        if (((this.toneType == 9L) || (this.toneType == 21L)) && (!localAudioManager.isMicrophoneMute()))
        {
          localAudioManager.setMicrophoneMute(true);
          micMuted = true;
          Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- MuteMicrophone() >> Microphone muted -----", new Object[0]);
        }
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel-----" + f, new Object[0]);
        // Volume follows the same rule as stream type: floor tones skip it unless the ringer mode
        // is normal.
        if (i == 2) {
          PlatformApiAgent.tonePlayer.setVolume(f, f);
        } else if (!this.agent.isFloorTone(this.toneType)) {
          PlatformApiAgent.tonePlayer.setVolume(f, f);
        }
        // prepare blocks until the player is ready, and start returns at once. Playback ends in
        // ToneCompletionListener, not here.
        PlatformApiAgent.tonePlayer.prepare();
        PlatformApiAgent.tonePlayer.start();
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---Played Tone-------" + this.toneType, new Object[0]);
        // MediaPlayer lets the caller close the descriptor once setDataSource returns, so closing
        // it here does not stop playback.
        localAssetFileDescriptor.close();
      }
    }
    catch (Exception localException)
    {
      // On failure the run restores the mic if it muted it, abandons focus if it requested it,
      // closes the descriptor, and swaps the shared player for a new idle MediaPlayer.
      localException.printStackTrace();
      if (micMuted) {
        localAudioManager.setMicrophoneMute(false);
      }
      if (focusRequested) {
        localAudioManager.abandonAudioFocus(null);
      }
      if (localAssetFileDescriptor != null) {
        try
        {
          localAssetFileDescriptor.close();
        }
        catch (IOException localIOException)
        {
          Logger.logPltThrowable("com.fenmezo.platform.APIAgent", localIOException);
        }
      }
      if (PlatformApiAgent.tonePlayer != null) {
        PlatformApiAgent.tonePlayer.release();
      }
      PlatformApiAgent.tonePlayer = null;
      PlatformApiAgent.tonePlayer = new MediaPlayer();
    }
  }
}
