package obfuscated;

/**
 * Stops the PTT call audio routing. Needs PlatformApiAgent.sInstance to be set already.
 */
final class AudioRouteRefreshTask
  implements Runnable
{
  @Override
  public void run()
  {
    AudioRouter.getInstance(PlatformApiAgent.sInstance.getContext()).stopVoiceCallAudioRouting2();
  }
}
