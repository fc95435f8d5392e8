package obfuscated;

import java.util.TimerTask;

/** Timer task that notifies the agent when the location update timer elapses. */
class LocationUpdateTask extends TimerTask
{
	final PlatformApiAgent owner;

	LocationUpdateTask(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	/**
	 * Called by the {@link java.util.Timer} when the location update timer expires.
	 */
	@Override
	public void run()
	{
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--- On LcationUpdateTask Expired calling onLocationTimerElapsed() ---", new Object[0]);
		// Runs on the Timer's thread each time the task fires. All of the work is handed to the
		// agent.
		owner.notifyLocationThresholdElapsed();
	}
};
