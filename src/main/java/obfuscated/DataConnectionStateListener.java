package obfuscated;

import android.telephony.PhoneStateListener;

/** Telephony state listener that logs data connection state changes. */
class DataConnectionStateListener extends PhoneStateListener
{
	final PlatformApiAgent owner;

	DataConnectionStateListener(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	/**
	 * This method is called whenever the phone data state changes. It logs the new state.
	 * 
	 * @param state
	 *                The new state of phone data
	 * @param networkType
	 *                The network type
	 * 
	 */
	@Override
	public void onDataConnectionStateChanged(final int state, final int networkType)
	{
		// This listener neither stores nor forwards the state or network type, so a data
		// connection change leaves the agent unchanged.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "onDataConnectionStateChanged: st= " + state + ";nwType = " + networkType, new Object[0]);
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "-----onDataConnectionStateChanged return. ------", new Object[0]);
	}
}
