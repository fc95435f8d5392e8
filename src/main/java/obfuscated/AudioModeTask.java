/*
 * Runnable that stops GSM voice-call audio routing and passes AudioRouter the flag fixed at
 * construction.
 */
package obfuscated;

final class AudioModeTask
  implements Runnable
{
  final boolean enable;
  
  AudioModeTask(boolean paramBoolean)
  {
    this.enable = paramBoolean;
  }
  
  @Override
  public void run()
  {
    AudioRouter.getInstance(PlatformApiAgent.sInstance.getContext()).stopVoiceCallAudioRoutingGsm(this.enable);
  }
}
