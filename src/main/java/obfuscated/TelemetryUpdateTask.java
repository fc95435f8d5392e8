/*
 * Runnable that copies the agent's current Wi-Fi strength and link speed, as strings, into
 * AnalyticsTracker; it reaches the agent through the LocationReporter it is given.
 */
package obfuscated;

class TelemetryUpdateTask
  implements Runnable
{
  final LocationReporter reporter;
  
  TelemetryUpdateTask(LocationReporter paramLocationReporter)
  {
    this.reporter = paramLocationReporter;
  }
  
  @Override
  public void run()
  {
    AnalyticsTracker.getInstance().setWifiStrength(String.valueOf(this.reporter.agent.getWifiStrength2()));
    AnalyticsTracker.getInstance().setWifiLinkSpeed(String.valueOf(this.reporter.agent.getWifiLinkSpeed2()));
  }
}
