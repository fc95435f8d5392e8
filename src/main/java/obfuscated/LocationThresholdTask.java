/*
 * Timer task whose run logs the expiry and asks the owning agent to remove its location updates.
 */
package obfuscated;

import java.util.TimerTask;

class LocationThresholdTask extends TimerTask
{
	final PlatformApiAgent owner;

	LocationThresholdTask(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	@Override
	public void run()
	{
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--- On LocationThresholdTask Expired calling unRegisterLocationListner() ---", new Object[0]);
		owner.removeLocationUpdates();
	}
};
