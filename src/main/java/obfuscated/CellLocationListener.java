package obfuscated;

import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/** Telephony state listener that forwards cell location changes to the agent's handler. */
class CellLocationListener extends PhoneStateListener
{
	final PlatformApiAgent owner;

	CellLocationListener(final PlatformApiAgent agent)
	{
		super();
		owner = agent;
	}

	/**
	 * This method is called whenever the cell location changes. Forwards the notification to the agent's handler.
	 * 
	 * @param location
	 *            The new cell network location of client.
	 */
	@Override
	public void onCellLocationChanged(final CellLocation location)
	{
		// Without a handler the change is dropped, not queued. The location object itself travels
		// as msg.obj for the handler to read.
		if (owner.eventHandler != null)
		{
			final Message msg = new Message();
			msg.what = 9; // cell location change
			msg.obj = location;
			owner.eventHandler.sendMessage(msg);
		}
	}
}
