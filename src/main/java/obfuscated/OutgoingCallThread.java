/*
 * Waits for the handler to permit talk, then sends MosBluetoothServer a success ack that matches
 * the call type.
 */
package obfuscated;

/**
 * Acknowledges an outgoing MOS call to the device once talk is permitted, or at the latest after
 * MosBluetoothServer.HOTPLUG_PREAUTH_DELAY ms.
 */
class OutgoingCallThread extends Thread {

	final MosEventsResponseHandler handler;
	final CallType callType;
	final MosBluetoothServer mosServer;

	OutgoingCallThread(MosEventsResponseHandler handler, CallType callType, MosBluetoothServer mosServer)
	{
		this.handler = handler;
		this.callType = callType;
		this.mosServer = mosServer;
	}

	@Override
	public void run()
	{
		try
		{
			long waited = 0;
			// Polls every 100 ms. If talk is permitted at 250 ms, the check at 300 ms ends the
			// wait. An interrupt also ends it. The ack is success either way; other call types
			// send none.
			while (!handler.isTalkPermitted() && waited < MosBluetoothServer.HOTPLUG_PREAUTH_DELAY)
			{
				Thread.sleep(100);
				waited += 100;
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		if( callType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL )
		{
			mosServer.onSendAck(MosAckType.GROUP_CALL_ACK, MosEventResult.MOS_EVENT_SUCCESS);
		}
		else if( callType == CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL )
		{
			mosServer.onSendAck(MosAckType.PRIVATE_CALL_ACK, MosEventResult.MOS_EVENT_SUCCESS);
		}
	}
}
