/*
 * Controls mute and volume of the app's audio stream through a shared instance that keeps a cached
 * restore volume and a mute flag. updateInCallVolume2 and updateVolumeStream2 turn ringer mode,
 * network mode, headset state and screen layout into a mute or unmute request for setStreamMute2.
 * That method zeroes or restores the voice-call stream and mutes other streams only on a change of
 * state. handleVolumeKeyEvent2 lifts any mute, moves the stream chosen by getStreamType2 up or
 * down and updates the cache that later restores use.
 */
package obfuscated;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class RingerModeHelper
{
    /**
     * Built on the first getInstance call; later context arguments are ignored.
     */
    private static RingerModeHelper instance = null;

    private Context      context      = null;
    private AudioManager audioManager = null;

    /**
     * Shared restore volume; it starts at 0, so an early voice-call unmute restores 0 unless
     * getVolumeLevel takes its maximum or E4710 path.
     */
    private static int originalVoiceStreamVolume;

    /**
     * Last mute state applied to a non-voice-call stream; a volume key press clears it.
     */
    private boolean muted = false;

    /**
     * A non-null context is needed on the first call, or audioManager stays null for every later
     * method.
     */
    private RingerModeHelper(final Context objContext)
    {
        context = objContext;
        if (context != null)
        {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static RingerModeHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RingerModeHelper(context);
        }
        return instance;
    }

    /**
     * Volume keys act on stream 6 while Bluetooth SCO or A2DP audio is on, otherwise on the
     * configured stream type; the choice is re-made on every call.
     */
    private int getStreamType2()
    {
        int i;
        if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn())
        {
            // 6 is the Bluetooth SCO stream
            i = 6;
        }
        else
        {
            i = DeviceUtils.getAudioStreamType();
        }
        Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "getStreamType() >> Stream Type = " + i, new Object[0]);
        return i;
    }

    /**
     * Reads the configured stream, not the one getStreamType2 may pick.
     */
    public void refreshVolume()
    {
        originalVoiceStreamVolume = audioManager.getStreamVolume(DeviceUtils.getAudioStreamType());
        Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "setStreamNativeVolumelevel() >> Audio stream volume set to " + originalVoiceStreamVolume,
                new Object[0]);
    }

    /**
     * A connected Bluetooth headset counts only while data mode is on.
     */
    private boolean isBluetoothHeadsetConnected()
    {
        if (ApiManager.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isDataMode())
        {
            return true;
        }
        return false;
    }

    private boolean isWiredHeadsetConnected()
    {
        if (ApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
        {
            return true;
        }
        return false;
    }

    /**
     * The voice-call stream always applies the request by level: mute turns and records the
     * speakerphone off and sets 0, unmute restores getVolumeLevel. Other streams act only when the
     * XOR shows the request differs from the flag, e.g. flag false with state true mutes, while
     * state false is logged and ignored.
     */
    private void setStreamMute2(int streamType, boolean state)
    {
        if (streamType == AudioManager.STREAM_VOICE_CALL)
        {
            if (state)
            {
                Logger.logPltFormatted("com.fenmezo.audio.VolumeController",
                        "setStreamMute() >> Set Voice stream volume level to Minimum possible", new Object[0]);
                if (audioManager.isSpeakerphoneOn())
                {
                    audioManager.setSpeakerphoneOn(false);
                }
                // Checked again so the saved speaker state is written off whenever the
                // speakerphone now reports off.
                if (!audioManager.isSpeakerphoneOn())
                {
                    SpeakerManager.getInstance().writeSpeakerState(false);
                }
                audioManager.setStreamVolume(streamType, 0, 0);
            }
            else
            {
                Logger.logPltFormatted("com.fenmezo.audio.VolumeController",
                        "setStreamMute() >> Set Voice stream volume level to original level = " + getVolumeLevel(streamType), new Object[0]);
                audioManager.setStreamVolume(streamType, getVolumeLevel(streamType), 0);
            }
        }
        else if (muted ^ state)
        {
            Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "setStreamMute() >> setStreamMute set to " + state, new Object[0]);
            if (Build.VERSION.SDK_INT >= 23)
            {
                if (state)
                    audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_MUTE, 0);
                else
                    audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_UNMUTE, 0);
            }
            else 
            	audioManager.setStreamMute(streamType, state);
            // Set only on this path, so the flag never reflects the voice-call stream.
            muted = state;
        }
        else
        {
            Logger.logPltFormatted("com.fenmezo.audio.VolumeController",
                    "setStreamMute() >> Ignoring setStreamMute request as privious state is same.", new Object[0]);
        }
    }

    /**
     * Returns the stream's maximum when the support setting is 1 with a wired headset; otherwise
     * the cache, re-read first on E4710 devices, which holds the configured stream's level rather
     * than necessarily streamType's.
     */
    private int getVolumeLevel(int streamType)
    {
        if ((GlobalSettingsAgent.getInstance().getMetricoSupport() == 1) && isWiredHeadsetConnected())
        {
            return DeviceUtils.getMaxVolumeForStream(streamType);
        }
        else
        {
            if (DeviceUtils.isE4710Product())
            {
                refreshVolume();
            }

            Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "getVolumeLevel." + originalVoiceStreamVolume, new Object[0]);
            return originalVoiceStreamVolume;
        }
    }

    /**
     * Normal ringer unmutes. Silent, vibrate or value 3 unmute when network mode is 1 or 2, a
     * wired or data-mode Bluetooth headset is present, or the small-screen layout is off;
     * otherwise they mute only for network mode 0. Example: silent, mode 0, no headsets, small
     * screen gives mute; the same with mode 3 gives unmute. Other ringer values change nothing.
     */
    public void updateVolumeStream2()
    {
        Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "updateVolumeStream()", new Object[0]);
        int ringerMode = audioManager.getRingerMode();
        int streamType = DeviceUtils.getAudioStreamType();
        switch (ringerMode)
        {
            case AudioManager.RINGER_MODE_NORMAL:
                setStreamMute2(streamType, false);
                break;
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
            case 3:
                if ((GlobalSettingsAgent.getInstance().getNetworkMode() == 2) || (GlobalSettingsAgent.getInstance().getNetworkMode() == 1) || isWiredHeadsetConnected()
                        || (DeviceUtils.shouldUseSmallScreenLayout() == false) || isBluetoothHeadsetConnected())
                {
                    setStreamMute2(streamType, false);
                }
                else
                {
                    if (GlobalSettingsAgent.getInstance().getNetworkMode() == 0)
                    {
                        setStreamMute2(streamType, true);
                    }
                    else
                    {
                        setStreamMute2(streamType, false);
                    }
                }
                break;
        }
    }

    public void unmuteStream()
    {
        setStreamMute2(DeviceUtils.getAudioStreamType(), false);
    }

    /**
     * Codes 1000 and 1001 adjust the volume; any other code only lifts the mute and notifies. The
     * unmute targets the music stream whichever stream was muted.
     */
    public void handleVolumeKeyEvent2(int eventKey)
    {
        if (muted)
        {
            Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Setting POC call to unmute",
                    new Object[0]);
            if (Build.VERSION.SDK_INT >= 23)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            else audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            muted = false;
        }

        switch (eventKey)
        {
            // volume up key
            case 1000:
                // With support setting 1 and a wired headset, the key just shows the volume UI and
                // the cache stays put.
                if ((GlobalSettingsAgent.getInstance().getMetricoSupport() == 1) && isWiredHeadsetConnected())
                {
                    Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Retaining  same volume level",
                            new Object[0]);
                    audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }
                else
                {
                    Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Increasing volume level",
                            new Object[0]);
                    audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    // The cache takes the adjusted stream's new level, which is stream 6 while
                    // Bluetooth audio is on, and a later voice-call unmute restores it.
                    originalVoiceStreamVolume = audioManager.getStreamVolume(getStreamType2());
                }
                break;
            // volume down key
            case 1001:
                if ((GlobalSettingsAgent.getInstance().getMetricoSupport() == 1) && isWiredHeadsetConnected())
                {
                    Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Retaining  same volume level",
                            new Object[0]);
                    audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }
                else
                {
                    Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Decreasing volume level",
                            new Object[0]);
                    audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    originalVoiceStreamVolume = audioManager.getStreamVolume(getStreamType2());
                    // On RG310 models, reaching 0 with the speaker on switches the speakerphone
                    // off and straight back on.
                    if (DeviceUtils.getModel().contains("RG310") && SpeakerManager.getInstance().isSpeakerOn() && originalVoiceStreamVolume == 0)
                    {
                        Logger.logPltFormatted("com.fenmezo.audio.VolumeController", "mOriginalVoiceStreamVolume is 0", new Object[0]);
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setSpeakerphoneOn(true);
                    }
                }
                break;
        }
        notifyVolumeChanged();
    }

    /**
     * Runs the ringer logic only during an active call; otherwise the volume is left unchanged.
     */
    public void updateInCallVolume2()
    {
        if (PocMisc.getInstance().isActiveCall())
        {
            Logger.logPltFormatted("com.fenmezo.audio.VolumeController",
                    "updateInCallVolume() >> Updating MUTE state and in call volume level", new Object[0]);
            updateVolumeStream2();
        }
        else
        {
            Logger.logPltFormatted("com.fenmezo.audio.VolumeController",
                    "updateInCallVolume() >> Ignoring! as there's no current outgoing POC call...", new Object[0]);
        }
    }

    public void notifyVolumeChanged()
    {

    }

}
