/*
 * Runnable that starts AutoLogPublisherIntentService with the cde_log_rollover action, using the
 * agent's context.
 */
package obfuscated;

import android.content.Intent;

import com.fenvimex.mirs4g.ptt.util.logger.AutoLogPublisherIntentService;

class LogRolloverTask2
  implements Runnable
{
  final PlatformApiAgent agent;
  
  LogRolloverTask2(PlatformApiAgent paramPlatformApiAgent)
  {
    this.agent = paramPlatformApiAgent;
  }
  
  @Override
  public void run()
  {
    // Without a context no intent can be built, so the run does nothing.
    if (this.agent.context != null)
    {
      Intent localIntent = new Intent(this.agent.context, AutoLogPublisherIntentService.class);
      localIntent.setAction("cde_log_rollover");
      this.agent.context.startService(localIntent);
    }
  }
}
