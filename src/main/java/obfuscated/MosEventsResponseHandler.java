/*
 * Passes call and floor events to the connected Bluetooth peer as acknowledgement and request
 * messages through the MosBluetoothServer singleton. It also keeps one static flag saying whether
 * talking is permitted. Every handler except isTalkPermitted does nothing unless
 * getMetricoSupport() returns 1. Handlers that send get the server with getInstance(), which
 * returns null until MosBluetoothServer.initialize has stored a context, and in that case the
 * event is logged and dropped. Floor and call-connected events set the flag, and idle floor,
 * disableTalk and a successful outgoing call clear it.
 */
package obfuscated;

public class MosEventsResponseHandler {

	// The ONE and ONLY instance of this class.
	private static final MosEventsResponseHandler INSTANCE = new MosEventsResponseHandler();
	
	/**
	 * Shared by every handler. It starts false, so isTalkPermitted reports false until a floor
	 * grant, floor taken, call-connected or enableTalk event sets it.
	 */
	private static boolean talkPermitted = false;
	
	/**
	 * Deny instantiation of this class.
	 */
	private MosEventsResponseHandler()
	{
	}
	
	/**
	 * @return a reference to the ONE and ONLY instance of this class.
	 */
	public static MosEventsResponseHandler getInstance()
	{
		return INSTANCE;
	}
	
	public void handleOutgoingCallEvent(CallType callType, MosEventResult eventAck){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			final MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosOutgoingCallEvent() >> mosServer is null; Aborting!");
				return;
			}
			
			// A failed call is reported back at once as an ack that matches its type: for example,
			// a group call failing with NO_GROUP_PRESENT sends EA=4 with SC=3. Any other call type
			// sends nothing, and no thread is started either way.
			if(eventAck != MosEventResult.MOS_EVENT_SUCCESS)
			{
				if( callType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL )
				{
					mosServer.onSendAck(MosAckType.GROUP_CALL_ACK, eventAck);
				}
				else if( callType == CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL )
				{
					mosServer.onSendAck(MosAckType.PRIVATE_CALL_ACK, eventAck);
				}
				return;
			}
			
			// Cleared before the thread starts, so the new call begins from a not-permitted state
			// even if an earlier call left the flag set.
			talkPermitted = false;
			final Thread t = new OutgoingCallThread(this, callType, mosServer);
			t.start();	
		}
	}
	
	public void enableTalk(){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			talkPermitted = true;
		}
	}

	public void handleFloorStatusEvent(FloorState floorStatus){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosFloorStatusEvent() >> mosServer is null; Aborting!");
				return;
			}
			
			// Granted and taken both permit talk, but only a grant asks the peer (ET=8). Idle
			// sends the burst-end request (ET=10) only if talk had been permitted, so granted then
			// idle sends ET=8 then ET=10, and a second idle sends nothing. Other floor states
			// leave the flag unchanged.
			if( floorStatus == FloorState.ENUM_FLOOR_GRANTED )
			{
				talkPermitted = true;
				
				mosServer.onSendRequest(MosRequestType.TALK_PERMIT_REQ);
			}
			else if( floorStatus == FloorState.ENUM_FLOOR_TAKEN )
			{
				talkPermitted = true;
			}
			else if( floorStatus == FloorState.ENUM_FLOOR_IDLE )
			{
				if(talkPermitted)
				{
					mosServer.onSendRequest(MosRequestType.TALK_BUSRT_END_REQ);
				}
				talkPermitted = false;
			}	
		}
	}

	public boolean isTalkPermitted(){
		return talkPermitted;
	}

	public void disableTalk(){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			talkPermitted = false;
		}
	}

	public void handleCallConnectedEvent(){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosCallConnectedEvent() >> mosServer is null; Aborting!");
				return;
			}
			
			// Both branches leave talk permitted, and only an enabled calls interface also sends
			// the talk-permit request. enableTalk re-checks the same support gate, which already
			// holds here.
			if(((ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).isEnabled())
			{
				talkPermitted = true;
				
				mosServer.onSendRequest(MosRequestType.TALK_PERMIT_REQ);
			}
			else
			{
				enableTalk();
			}
		}
	}
	
	public void handleCallEndedEvent(){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosCallEndedEvent() >> mosServer is null; Aborting!");
				return;
			}
			
			// When the server is connected, this writes EA=7;SI=<session id>;VI=<vehicle
			// id>;SC=0;. When it is not, onSendAck logs and drops the ack.
			mosServer.onSendAck(MosAckType.END_CALL_ACK, MosEventResult.MOS_EVENT_SUCCESS);
		}
	}

	public void handleAcquireFloorEvent(){
		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosAcquireFloorEvent() >> mosServer is null; Aborting!");
				return;
			}
			
			mosServer.onSendAck(MosAckType.FLOOR_REQUESTED_ACK, MosEventResult.MOS_EVENT_SUCCESS);
		}
	}

	public void handleReleaseFloorEvent(){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosReleaseFloorEvent() >> mosServer is null; Aborting!");
				return;
			}
			
			mosServer.onSendAck(MosAckType.FLOOR_RELEASE_ACK, MosEventResult.MOS_EVENT_SUCCESS);
		}
	}

	public void handleFirstPacketReceived(){

		if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1)
		{
			MosBluetoothServer mosServer = MosBluetoothServer.getInstance();
			if (mosServer == null)
			{			
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventsResponseHandler", "----- handleMosFirstPacketReceived() >> mosServer is null; Aborting!");
				return;
			}
			
			mosServer.onSendRequest(MosRequestType.FIRST_PACKET_RECEIVED_REQ);
		}
	}
	
	
}
