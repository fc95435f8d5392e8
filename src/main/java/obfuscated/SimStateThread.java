/*
 * Runs once on a worker thread to read the SIM state again after a short pause. When the UI state
 * machine is in state 2 and the SIM is unknown, absent, PIN- or PUK-locked or network-locked, it
 * reports event 36 to the agent's platform listener. It reaches the telephony manager and the
 * listener through the owning listener's agent. Any other SIM state is only logged.
 */
package obfuscated;

import android.telephony.TelephonyManager;

/** Waits for the SIM state to settle and reports a SIM lock event when the SIM is not ready. */
class SimStateThread extends Thread
{
	final ServiceStatePhoneListener owner;

	SimStateThread(final ServiceStatePhoneListener listener)
	{
		super();
		owner = listener;
	}

	@Override
	public void run()
	{
		try
		{
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------ Sleep for some time Let the SIM STATE update  ------" + owner.agent.telephonyManager.getSimState(), new Object[0]);
			// The 300 ms pause gives the reported SIM state time to change before it is read
			// again; an interrupt is logged and the check still runs.
			Thread.sleep(300);
			Logger.logPltFormatted(
					"com.fenmezo.platform.APIAgent", "------ Done with Sleep, Latest SIM STATE update  ------" + owner.agent.telephonyManager.getSimState(), new Object[0]);
		}
		catch (final InterruptedException e1)
		{
			e1.printStackTrace();
		}
		if (owner.agent.telephonyManager != null)
		{
			// The SIM check runs only in UI state 2; in any other state the thread ends without
			// reporting.
			if (UIEventStateMachine.getInstance().getState() == 2)
			{
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------GSM  ------" + owner.agent.telephonyManager.getSimState(), new Object[0]);
				switch (owner.agent.telephonyManager.getSimState())
				{
					case TelephonyManager.SIM_STATE_UNKNOWN:
					case TelephonyManager.SIM_STATE_ABSENT:
					case TelephonyManager.SIM_STATE_PIN_REQUIRED:
					case TelephonyManager.SIM_STATE_PUK_REQUIRED:
					case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
						if (owner.agent.platformListener != null)
						{
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "-------TelephonyManager.SIM_STATE_ABSENT ------", new Object[0]);
							// The second argument carries the message id for SMS events; here it
							// is -1.
							owner.agent.platformListener.onEvent(36, -1); // SIM lock event
						}
						break;
					default:
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------default  ------", new Object[0]);
						break;
				}
			}
		}
		else
		{
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--------- mTelephonyMgr is NULL --------", new Object[0]);
		}
	}
}
