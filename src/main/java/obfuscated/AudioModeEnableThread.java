/*
 * Sets GlobalSettingsAgent.forceUpdate, then starts voice-call audio routing on this thread.
 */
package obfuscated;

final class AudioModeEnableThread
  extends Thread
{
  @Override
  public void run()
  {
    GlobalSettingsAgent.forceUpdate = true;
    AudioRouter.getInstance(PlatformApiAgent.sInstance.getContext()).startVoiceCallAudioRouting2(true);
  }
}
