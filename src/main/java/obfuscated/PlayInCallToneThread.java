/*
 * Runs a long-lived loop that plays in-call tones requested through the owning agent. The agent's
 * inCallToneId selects the tone and keeps the loop alive until it becomes -1, while
 * inCallToneActive is the request flag, polled every 50 ms while false. For each request the loop
 * resets the shared static tonePlayer, opens the tone's WAV asset, picks the stream and audio
 * route from ringer mode and speaker, wired and Bluetooth headset state, sets the volume, starts
 * playback and clears the flag under the agent's lock. Cleanup after playback is left to
 * ToneCompletionListener2, and a failure drops the tone and replaces the player.
 */
package obfuscated;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.IOException;

/** Plays In-Call Tones. */
class PlayInCallToneThread extends Thread
{
	final PlatformApiAgent owner;

	PlayInCallToneThread(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	@Override
	public void run()
	{
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering PlayInCallTonethread", new Object[0]);
		final AudioManager audioManager = (AudioManager) owner.context.getSystemService(Context.AUDIO_SERVICE);
		// Ringer mode is read once at thread start, so later ringer changes do not alter the
		// stream choice made in this loop.
		int savedOldRingerMode = audioManager.getRingerMode();
		AssetFileDescriptor afd = null;
		boolean micMuted = false;
		// Only -1 ends the thread; any other id keeps it waiting even when no tone is requested.
		while (owner.inCallToneId != -1)
		{
			if (owner.inCallToneActive == false)
			{
				try
				{
					// Idle poll; an interrupt is only logged and the loop keeps waiting.
					Thread.sleep(50);
				}
				catch (final InterruptedException e)
				{
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Thread got interrupted" + e.getMessage(), new Object[0]);
					e.printStackTrace();
				}
				continue;
			}
			try
			{
				afd = null;
				// Reset for each tone so that the failure path unmutes only a microphone this
				// iteration muted.
				micMuted = false;
				int empType = 0;
				// The stream type for this tone id is used both for the player and for the audio
				// focus request.
				empType = DeviceUtils.getIpaMcaToneStream(owner.inCallToneId);
				// While the shared player is null nothing is played and the request flag stays
				// set.
				if (PlatformApiAgent.tonePlayer != null)
				{
					PlatformApiAgent.tonePlayer.reset();
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", " PlayInCallTonethread mMediaPlayer.reset()", new Object[0]);
					// Tone 4 and the floor-tone ids each map to a bundled WAV asset; an id with no
					// match leaves afd null and sets no data source.
					if (owner.inCallToneId == 4)
					{
						afd = owner.context.getAssets().openFd("CallSuspend.wav");// call hold
					}
					else if (owner.isFloorTone(owner.inCallToneId))
					{

						if (owner.inCallToneId == 17)
						{
							afd = owner.context.getAssets().openFd("IncomingCall.wav");// Normal call

						}
						else if (owner.inCallToneId == 9)
						{
							afd = owner.context.getAssets().openFd("FloorAcquired.wav");// floor acquired

						}
						else if (owner.inCallToneId == 5)
						{
							afd = owner.context.getAssets().openFd("floorbusy.wav");// floor busy
						}
						else if (owner.inCallToneId == 16)
						{
							afd = owner.context.getAssets().openFd("FloorFree.wav");// go home tone
						}
						else if (owner.inCallToneId == 20)
						{
							afd = owner.context.getAssets().openFd("IncomingCall-Pri1.wav");
						}
					}
					else if (owner.inCallToneId == 5)
					{
						afd = owner.context.getAssets().openFd("floorbusy.wav");
					}
					if (afd != null)
					{
						// An asset is packed inside the APK, so the player needs the offset and
						// length within the descriptor rather than the whole file.
						final long startOffSet = afd.getStartOffset();
						final long fileLength = afd.getLength();
						PlatformApiAgent.tonePlayer.setDataSource(afd.getFileDescriptor(), startOffSet, fileLength);
					}
					float toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel2();
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel-----2" + toneVolumeLevel, new Object[0]);
					// A zero configured level is raised to full volume 1, so the tone is not
					// played silent.
					if (toneVolumeLevel == 0)
					{
						toneVolumeLevel = 1;
					}
					else if (toneVolumeLevel == 0)
					{
						toneVolumeLevel = 1;
					}
					final BluetoothHeadsetState btState = ApiManager.getInstance().getBluetoothHeadsetState2();
					final WiredHeadsetState wiredState = ApiManager.getInstance().getWiredHeadsetState();
					// In normal ringer mode every tone gets the chosen stream; in other modes
					// floor tones skip setting the stream.
					if (savedOldRingerMode == AudioManager.RINGER_MODE_NORMAL)
					{
						PlatformApiAgent.tonePlayer.setAudioStreamType(empType);
					}
					else
					{
						if (!owner.isFloorTone(owner.inCallToneId))
						{
							PlatformApiAgent.tonePlayer.setAudioStreamType(empType);
						}
					}
					// Transient focus is requested with a null listener; the completion listener
					// abandons it when it resets routing.
					audioManager.requestAudioFocus(null, empType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
					// With the speaker on, audio is not re-routed; the listed models only wait 200
					// ms before the floor acquired tone and, on RG220, 100 ms before the incoming
					// call tone.
					if (SpeakerManager.getInstance().isSpeakerOn())
					{
						if (android.os.Build.MODEL.contains("RG310") || android.os.Build.MODEL.contains("RG500")
								|| android.os.Build.MODEL.contains("RG160") || android.os.Build.MODEL.contains("DH-B310K")
								|| android.os.Build.MODEL.contains("RG220"))
						{
							Logger.logPltFormatted(getClass().getName(), "---playToneTask 2-------" + owner.inCallToneId, new Object[0]);
							try
							{
								if (owner.inCallToneId == 9)
								{
									Thread.sleep(200);
								}
								if ((android.os.Build.MODEL.contains("RG220")) && (owner.inCallToneId == 17))
								{
									Thread.sleep(100);
								}
							}
							catch (final InterruptedException e)
							{
								Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
							}
						}
					}
					else
					{
						// Route order with the speaker off: wired headset first, then Bluetooth,
						// otherwise speaker; the wired route waits 300 ms before playback.
						if (wiredState.equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
						{
							AudioRouter.getInstance(owner.context).routeAlertAudioToWiredHeadset2();
							try
							{
								Thread.sleep(300);
							}
							catch (final InterruptedException e)
							{
								Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
							}
						}
						else if (btState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))
						{
							if (GlobalSettingsAgent.getInstance().isDataMode())
							{
								AudioRouter.getInstance(owner.context).routeAlertAudioToBtHeadset2();
								// In data mode the wait after routing to the Bluetooth headset is
								// the device media latency that DeviceUtils reports.
								final long duration = DeviceUtils.getMediaLatencyMillis();
								try
								{
									Thread.sleep(duration);
								}
								catch (final InterruptedException e)
								{
									Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
								}
							}
							else
							{
								AudioRouter.getInstance(owner.context).routeAlertAudioToSpeaker2(false);
								if (android.os.Build.MODEL.contains("RG310") || android.os.Build.MODEL.contains("RG500")
										|| android.os.Build.MODEL.contains("RG160") || android.os.Build.MODEL.contains("DH-B310K")
										|| android.os.Build.MODEL.contains("RG220"))
								{
									Logger.logPltFormatted(getClass().getName(), "---playToneTask 2-------" + owner.inCallToneId, new Object[0]);
									try
									{
										if (owner.inCallToneId == 9)
										{
											Thread.sleep(200);
										}
										if ((android.os.Build.MODEL.contains("RG220")) && (owner.inCallToneId == 17))
										{
											Thread.sleep(100);
										}
									}
									catch (final InterruptedException e)
									{
										Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
									}
								}
							}
						}
						else
						{
							AudioRouter.getInstance(owner.context).routeAlertAudioToSpeaker2(false);
							if (android.os.Build.MODEL.contains("RG310") || android.os.Build.MODEL.contains("RG500")
									|| android.os.Build.MODEL.contains("RG160") || android.os.Build.MODEL.contains("DH-B310K")
									|| android.os.Build.MODEL.contains("RG220"))
							{
								Logger.logPltFormatted(getClass().getName(), "---playToneTask 2-------" + owner.inCallToneId, new Object[0]);
								try
								{
									if (owner.inCallToneId == 9)
									{
										Thread.sleep(200);
									}
									if ((android.os.Build.MODEL.contains("RG220")) && (owner.inCallToneId == 17))
									{
										Thread.sleep(100);
									}
								}
								catch (final InterruptedException e)
								{
									Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
								}
							}
						}
					}
					// A new listener per tone holds this thread and the audio manager, so after
					// playback it can read the current tone id and reset routing.
					PlatformApiAgent.tonePlayer.setOnCompletionListener(new ToneCompletionListener2(this, audioManager));
					if (owner.inCallToneId == 9)
					{
						// Mutes only if the microphone is not already muted, and records that it
						// did, so the failure path undoes only its own mute.
						if (!audioManager.isMicrophoneMute())
						{
							audioManager.setMicrophoneMute(true); // mute the microphone while the floor acquired tone plays
							micMuted = true;
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- MuteMicrophone() >> Microphone muted -----",
									new Object[0]);
						}
					}
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel-----" + toneVolumeLevel, new Object[0]);
					PlatformApiAgent.tonePlayer.setVolume(toneVolumeLevel, toneVolumeLevel);
					// prepare runs synchronously and has to come after setDataSource and before
					// start.
					PlatformApiAgent.tonePlayer.prepare();
					PlatformApiAgent.tonePlayer.start();
					// Clearing the flag under the agent's lock marks the request consumed, so the
					// loop idles again until the flag is set for the next tone.
					synchronized (owner)
					{
						owner.inCallToneActive = false;
					}
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---Played Tone-------" + owner.inCallToneId, new Object[0]);
					afd.close();
				}
			}
			catch (final Exception e)
			{
				e.printStackTrace();
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exception PlayInCallTonethread", new Object[0]);
				if (afd != null)
				{
					try
					{
						afd.close();
					}
					catch (final IOException closeException)
					{
						Logger.logPltThrowable("com.fenmezo.platform.APIAgent", closeException);
					}
				}

				// A dropped tone has no completion listener to unmute the microphone.
				if (micMuted)
				{
					audioManager.setMicrophoneMute(false);
				}
				// A failed tone is dropped by clearing the flag, and the next requested tone
				// uses the new player.
				synchronized (owner)
				{
					owner.inCallToneActive = false;
				}
				// The shared static player is released and replaced, so the next request starts on
				// a fresh instance.
				if (PlatformApiAgent.tonePlayer != null)
				{
					PlatformApiAgent.tonePlayer.release();
				}
				PlatformApiAgent.tonePlayer = null;
				PlatformApiAgent.tonePlayer = new MediaPlayer();
				continue;
			}
		}
	}
}
