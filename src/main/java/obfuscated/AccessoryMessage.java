/*
 * Parses and builds the semicolon-separated key=value text exchanged with an accessory, keeping
 * one shared instance as the store of the most recent values. parseMessage splits incoming text
 * into pairs and routes each through applyParam, which updates the matching field or maps a
 * numeric code to an action string. The getters then read those fields back, some splitting comma
 * lists according to the current call type. buildAck and buildRequest write outgoing text that
 * echoes the stored session, version and transaction numbers, so those should be parsed before
 * replies are built.
 */
package obfuscated;

public class AccessoryMessage {

	private static final String LOG_TAG = "com.example.kap.accessory.accessory";

	/**
	 * Created lazily by getInstance; every caller shares this one object and so reads and
	 * overwrites the same parsed state.
	 */
	private static AccessoryMessage instance = null;
	/* Member variables */

	private String eventAction = "NONE";
	private final String placeholder = "NONE";
	/**
	 * These three identifiers stay -1 until a message carries SI, VI or TI, and buildAck and
	 * buildRequest copy whatever value is current into each outgoing line.
	 */
	private int sessionId = -1;
	private int versionId = -1;
	private int transactionId = -1;
	private String accessoryType = null;
	private String modelName = null;
	/**
	 * Both masks start at -1, which has all 64 bits set, so before any FR pair arrives
	 * isFeatureRequested returns true for every request listed in its switch.
	 */
	private long featureCapabilities = -1;
	private long featuresRequested = -1;
	private int callType = 0;
	/**
	 * Kept as raw comma-separated text; getIndex2 and getIndexList parse it only when read,
	 * choosing a shape by callType.
	 */
	private String index = null;
	private String uriList = null;
	private String cvValue = null;
	private InterfaceType2 interfaceType = InterfaceType2.ENUM_INVALID_INTERFACE;

	/* Default Constructor */
	private AccessoryMessage() {

	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized AccessoryMessage getInstance() {
		if (instance == null) {
			instance = new AccessoryMessage();
		}
		return instance;
	}

	/**
	 * Always returns 0 and ignores pMessageSize. For example "ET=102;SI=5" sets the key-down
	 * action and sessionId 5. A non-numeric value for a numeric key makes parseInt throw
	 * NumberFormatException out of this method, leaving the pairs before it already applied.
	 */
	public int parseMessage(String pAccMessage, int pMessageSize) {

		String[] msgData = null;

		if (pAccMessage != null) {

			// Only uriList is reset here, when the text has no "UR" pair in it. Every other
			// field keeps its value from earlier messages until a pair with that key arrives
			// again.
			pAccMessage = pAccMessage.trim();
			// The leading ";" lets a UR pair at the very start of the text match the same pattern
			// as one in the middle.
			if(!(";" + pAccMessage).contains(";UR="))
					uriList =null;
			msgData = pAccMessage.split(";");

			for (int i = 0; i < msgData.length; i++) {
				if (msgData[i] != null || msgData[i] != " ") {
					// A piece such as "SI=" yields one element because split drops trailing empty
					// strings, and "MN=a=b" yields three; both go to the log branch and change
					// nothing.
					String[] paramValStr = msgData[i].split("=");
					if (paramValStr.length == 2) {
						applyParam(paramValStr[0], paramValStr[1]);
					} else {
						Logger.writeUiLine(LOG_TAG, "MsgData is not good");
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Matches the key exactly and case-sensitively; unknown keys are only logged.
	 */
	private void applyParam(String pParamvalue, String pEventTypeValue) {

		Logger.writeUiLine(LOG_TAG, "getEventType(): pParamvalue " + pParamvalue + " pEventTypeValue " + pEventTypeValue);
		if (pParamvalue.equals("ET")) {
			setEventType2(Integer.parseInt(pEventTypeValue));
		} else if (pParamvalue.equals("VI")) {
			versionId = Integer.parseInt(pEventTypeValue);
		} else if (pParamvalue.equals("SI")) {
			sessionId = Integer.parseInt(pEventTypeValue);
		} else if (pParamvalue.equals("TI")) {
			transactionId = Integer.parseInt(pEventTypeValue);
		} else if (pParamvalue.equals("EA")) {
			// Any EA pair clears the action to "NONE" through the default branch of setEventType2,
			// whatever its value.
			setEventType2(-1);
		} else if (pParamvalue.equals("AT")) {
			setAccessoryType(Integer.parseInt(pEventTypeValue));	
		} else if (pParamvalue.equals("MN")) {
			modelName = pEventTypeValue;
		} else if (pParamvalue.equals("FC")) {
			// Parsed as an int and widened, so values beyond the int range throw here, unlike FR
			// below, which is parsed as a long.
			featureCapabilities = Integer.parseInt(pEventTypeValue);
		} else if (pParamvalue.equals("FR")) {
			featuresRequested = Long.parseLong(pEventTypeValue);
		} else if (pParamvalue.equals("CT")) {
			callType = Integer.parseInt(pEventTypeValue);
		} else if (pParamvalue.equals("IN")) {
			index = pEventTypeValue;
		} else if (pParamvalue.equals("UR")) {
			uriList = pEventTypeValue;
		} else if (pParamvalue.equals("CV")) {
			cvValue = pEventTypeValue;
		} else {
			Logger.writeUiLine(LOG_TAG, "No Match found");
		}
	}

	/**
	 * Maps codes 100 to 113 to action strings; any other code, including the -1 sent for EA,
	 * resets the action to "NONE".
	 */
	private void setEventType2(int pEventTypeValue) {
		switch (pEventTypeValue) {
		case 100:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = PTT Key Down");
			eventAction = "poc.kap.action.Init";
			break;
		case 101:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = PTT Call Setup");
			eventAction = "poc.kap.action.ptt_call_setup";
			break;
		case 102:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = PTT Key Down");
			eventAction = "poc.kap.action.ptt_key_down";
			break;
		case 103:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = PTT Key Up");
			eventAction = "poc.kap.action.ptt_key_up";
			break;
		case 104:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = End call");
			eventAction = "poc.kap.action.ptt_end_call";
			break;
		case 105:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = End call");
			eventAction = "poc.kap.action.send_ipa";
			break;
		case 106:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = JOG DIAL UP");
			eventAction = "poc.kap.action.ptt_jog_dial_up";
			break;
		case 107:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = JOG DIAL DOWN");
			eventAction = "poc.kap.action.ptt_jog_dial_down";
			break;
		case 108:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = EMERGENCY");
			eventAction = "poc.kap.action.ptt_emergency";
			break;
		case 109:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = EMERGENCY");
			eventAction = "poc.kap.action.speaker_on";
			break;
		case 110:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = EMERGENCY");
			eventAction = "poc.kap.action.speaker_off";
			break;
		case 111:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = EMERGENCY");
			eventAction = "poc.kap.action.presence_dnd";
			break;
		case 112:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = EMERGENCY");
			eventAction = "poc.kap.action.presence_available";
			break;
		case 113:
			Logger.logPltFormatted(LOG_TAG, "in setEventType(): Setting ET = EMERGENCY");
			eventAction = "poc.kap.action.logout";
			break;
		default:
			eventAction = "NONE";
			break;
		}
	}

	public String getEventType2() {
		return eventAction;
	}

	public int getSessionIdentifier2() {
		Logger.logPltFormatted(LOG_TAG, "in getSessionIdentifier(): SI = " + sessionId);
		return sessionId;
	}

	public int getVersionIdentifier2() {
		Logger.logPltFormatted(LOG_TAG, "in getVersionIdentifier(): VI = " + versionId);
		return versionId;
	}

	public int getTransactionIdentifier2() {
		Logger.logPltFormatted(LOG_TAG, "in getTransactionIdentifier(): TI = " + transactionId);
		return transactionId;
	}
	
	/**
	 * Values other than 1, 2 or 3 leave the previous accessoryType unchanged.
	 */
	private void setAccessoryType(int pAccessoryType) {
		Logger.writeUiLine(LOG_TAG, "Accessory Type -- pAccessoryType " + pAccessoryType);
		switch (pAccessoryType) {
		case 1:
			accessoryType = "CASE";
			break;
		case 2:
			accessoryType = "TOOLS";
			break;
		case 3:
			accessoryType = "RSM";
			break;	
		}
	}
	public String getAccessoryType2() {
		Logger.logPltFormatted(LOG_TAG, "in getAccessoryType(): AT = " + accessoryType);
		return accessoryType;
	}

	public String getModelName2() {
		Logger.logPltFormatted(LOG_TAG, "in getModelName(): MN = " + modelName);
		return modelName;
	}

	public long getFeatureCapabilities2() {
		Logger.logPltFormatted(LOG_TAG, "in getFeatureCapabilities(): FC = " + featureCapabilities);
		return featureCapabilities;
	}

	public long getFeaturesRequested2() {
		Logger.logPltFormatted(LOG_TAG, "in getFeaturesRequested(): FC = " + featuresRequested);
		return featuresRequested;
	}

	/**
	 * Each request checks one bit of featuresRequested, counting from bit 1, so bit 0 is never
	 * consulted. Example: FR=6 is binary 110, so the register-success and register-failed requests
	 * return true and all others false.
	 */
	public boolean isFeatureRequested(RequestEvent pRequestEvent) {

		boolean status = true;
		Logger.logPltFormatted(LOG_TAG, "in IsFeaturesRequested(): FR = " + featuresRequested);

		switch (pRequestEvent) {
		case ENUM_EVENT_REGISTER_SUCCESS_REQ:
			status = isBitSet(featuresRequested, 1);
			break;
		case ENUM_EVENT_REGISTER_FAILED_REQ:
			status = isBitSet(featuresRequested, 2);
			break;
		case ENUM_EVENT_INCOMING_CALL_REQ:
			status = isBitSet(featuresRequested, 3);
			break;
		case ENUM_EVENT_IPA_RECEIVED_REQ:
			status = isBitSet(featuresRequested, 4);
			break;
		case ENUM_EVENT_TALK_PERMITTED_REQ:
			status = isBitSet(featuresRequested, 5);
			break;
		case ENUM_EVENT_FIRST_AUDIO_PACKET_REQ:
			status = isBitSet(featuresRequested, 6);
			break;
		case ENUM_EVENT_TALK_BURST_ENDED_REQ:
			status = isBitSet(featuresRequested, 7);
			break;
		case ENUM_EVENT_CALL_ENDED_REQ:
			status = isBitSet(featuresRequested, 8);
			break;
		case ENUM_EVENT_VOLUME_UP_REQ:
			status = isBitSet(featuresRequested, 9);
			break;
		case ENUM_EVENT_VOLUME_DOWN_REQ:
			status = isBitSet(featuresRequested, 10);
			break;
		case ENUM_EVENT_WAKEUP_REQ:
			status = isBitSet(featuresRequested, 11);
			break;
		case ENUM_EVENT_SLEEP_REQ:
			status = isBitSet(featuresRequested, 12);
			break;
		case ENUM_EVENT_ACCESSORY_QUERY_REQ:
			status = isBitSet(featuresRequested, 13);
			break;
		default:
			status = false;
			Logger.logWarning(LOG_TAG, "Invalid request parameters recieved! ");
			break;
		}
		return status;
	}

	/**
	 * Java masks a long shift count to its low six bits, so position 64 tests bit 0 again and
	 * position 63 tests the sign bit.
	 */
	public static boolean isBitSet(long pLong, int position) {
		boolean status = false;
		if (((1L << position) & pLong) != 0) {
			status = true;
		}
		return status;
	}

	public int getCallType2() {
		Logger.logPltFormatted(LOG_TAG, "in getCallType(): CT = " + callType);
		return callType;
	}

	/**
	 * Returns the first comma entry only for call types 0 and 1, and 0 otherwise or when no IN
	 * pair has arrived. Example: IN=7,9 with CT=1 gives 7.
	 */
	public int getIndex2() {

		Logger.logPltFormatted(LOG_TAG, "in getIndex(): IN = " + index);

		int indexValue = 0;

		if (index != null) {
			String[] tempValue = index.split(",");

			if (getCallType2() == 0 || getCallType2() == 1) {
				indexValue = Integer.parseInt(tempValue[0]);
			}
		}
		return indexValue;
	}
	
	/**
	 * Copies the matching constant case by case; a null argument makes the switch throw
	 * NullPointerException.
	 */
	public void setInterfaceType(InterfaceType2 pInterfaceType) {	

		switch (pInterfaceType) {
		case ENUM_BT_INTERFACE:
			interfaceType = InterfaceType2.ENUM_BT_INTERFACE;
			break;
		case ENUM_IPC_INTERFACE:
			interfaceType = InterfaceType2.ENUM_IPC_INTERFACE;
			break;
		case ENUM_INVALID_INTERFACE:
			interfaceType = InterfaceType2.ENUM_INVALID_INTERFACE;
			break;
		}
	}
	
	public InterfaceType2 getInterfaceType()
	{
		return interfaceType;
	}

	/**
	 * Returns every comma entry as an int only for call type 2, else null. Example: IN=7,9 with
	 * CT=2 gives {7, 9}; a non-numeric entry throws NumberFormatException.
	 */
	public int[] getIndexList() {

		Logger.logPltFormatted(LOG_TAG, "in getIndex(): IN = " + index);
		int indexList[] = null;

		if (index != null) {
			String[] tempValue = index.split(",");

			if (getCallType2() == 2) {

				indexList = new int[tempValue.length];

				for (int i = 0; i < tempValue.length; i++) {
					indexList[i] = Integer.parseInt(tempValue[i]);

				}
			}
		}
		return indexList;
	}

	/**
	 * Like getIndexList, returns all comma-separated URIs only for call type 2 and null otherwise.
	 */
	public String[] getURIList2() {

		Logger.logPltFormatted(LOG_TAG, "in getURIList(): URI = " + uriList);

		String[] URIList = null;

		if (uriList != null) {
			String[] tempValue = uriList.split(",");

			if (getCallType2() == 2) {

				URIList = new String[tempValue.length];

				for (int i = 0; i < tempValue.length; i++) {
					URIList[i] = tempValue[i];
				}
			}
		}
		return URIList;
	}

	/**
	 * Single-URI counterpart of getURIList2, giving the first entry only for call types 0 and 1.
	 */
	public String getURI() {

		Logger.logPltFormatted(LOG_TAG, "in getURIList(): URI = " + uriList);

		if (uriList != null) {
			String[] tempValue = uriList.split(",");

			if (getCallType2() == 0 || getCallType2() == 1) {

				return tempValue[0];
			}
		}
		return null;
	}

	/**
	 * Acknowledgement codes 101 to 113 echo the matching ET codes handled by setEventType2, and
	 * the init case also appends the application version. Example: key-down success with SI=5,
	 * VI=1, TI=3 gives "EA=102;SI=5;VI=1;TI=3;SC=0;\r".
	 */
	public String buildAck(AckEvent pAckEvent, EventResult pEventResult) {

		String pAckMessage;
		Logger.writeUiLine(LOG_TAG, "onSendAck()- EnumBtEventAck " + pAckEvent.name() + "EnumBtEventAckStatus" + pEventResult.name());

		pAckMessage = new String("");

		switch (pAckEvent) {
		case ENUM_EVENT_INIT_ACK:
			pAckMessage = "EA=100;CV=" + ApiManager.getInstance().getAppVersion();
			break;
		case ENUM_EVENT_PTT_CALL_SETUP_ACK:
			pAckMessage = "EA=101";
			break;
		case ENUM_EVENT_PTT_KEY_DOWN_ACK:
			pAckMessage = "EA=102";
			break;
		case ENUM_EVENT_PTT_KEY_UP_ACK:
			pAckMessage = "EA=103";
			break;
		case ENUM_EVENT_PTT_END_CALL_ACK:
			pAckMessage = "EA=104";
			break;
		case ENUM_EVENT_SEND_IPA_ACK:
			pAckMessage = "EA=105";
			break;
		case ENUM_EVENT_JOG_DIAL_UP_ACK:
			pAckMessage = "EA=106";
			break;
		case ENUM_EVENT_JOG_DIAL_DOWN_ACK:
			pAckMessage = "EA=107";
			break;
		case ENUM_EVENT_EMERGENCY_ACK:
			pAckMessage = "EA=108";
			break;
		case ENUM_EVENT_SPEAKER_ON_ACK:
			pAckMessage = "EA=109";
			break;
		case ENUM_EVENT_SPEAKER_OFF_ACK:
			pAckMessage = "EA=110";
			break;
		case ENUM_EVENT_PRESENCE_DND_ACK:
			pAckMessage = "EA=111";
			break;
		case ENUM_EVENT_PRESENCE_AVAILABLE_ACK:
			pAckMessage = "EA=112";
			break;
		case ENUM_EVENT_LOGOUT_ACK:
			pAckMessage = "EA=113";
			break;	
		default:
			pAckMessage = "EA=";
			break;
		}
		// Appended for every acknowledgement, so unset identifiers go out as -1.
		pAckMessage = pAckMessage + ";SI=" + getSessionIdentifier2() + ";VI=" + getVersionIdentifier2() + ";TI=" + getTransactionIdentifier2();

		switch (pEventResult) {
		case ENUM_EVENT_SUCCESS:
			pAckMessage = pAckMessage + ";SC=0";
			break;
		case ENUM_EVENT_FAILURE:
			pAckMessage = pAckMessage + ";SC=1";
			break;
		default:
			pAckMessage = pAckMessage + ";SC=";
			Logger.logWarning(LOG_TAG, "Invalid Acknowledgement parameters recieved! ");
			break;
		}
		// Every outgoing line ends with ";" followed by a carriage return.
		pAckMessage = pAckMessage + ";\r";
		return pAckMessage;
	}

	/**
	 * Returns null when the accessory has not asked for this event in its FR mask, so callers must
	 * check before sending. Otherwise codes run 201 to 213 in the same order as the bits tested by
	 * isFeatureRequested.
	 */
	public String buildRequest(RequestEvent pRequestEvent) {

		String pRequestMessage;
		Logger.writeUiLine(LOG_TAG, "onSendRequest()- Request Type : " + pRequestEvent.name());
		pRequestMessage = new String("");

		boolean status = false;

		status = isFeatureRequested(pRequestEvent);
		if (status == false) {
			pRequestMessage = null;
		} else {
			switch (pRequestEvent) {
			case ENUM_EVENT_REGISTER_SUCCESS_REQ:
				pRequestMessage = "ET=201";
				break;
			case ENUM_EVENT_REGISTER_FAILED_REQ:
				pRequestMessage = "ET=202";
				break;
			case ENUM_EVENT_INCOMING_CALL_REQ:
				pRequestMessage = "ET=203";
				break;
			case ENUM_EVENT_IPA_RECEIVED_REQ:
				pRequestMessage = "ET=204";
				break;
			case ENUM_EVENT_TALK_PERMITTED_REQ:
				pRequestMessage = "ET=205";
				break;
			case ENUM_EVENT_FIRST_AUDIO_PACKET_REQ:
				pRequestMessage = "ET=206";
				break;
			case ENUM_EVENT_TALK_BURST_ENDED_REQ:
				pRequestMessage = "ET=207";
				break;
			case ENUM_EVENT_CALL_ENDED_REQ:
				pRequestMessage = "ET=208";
				break;
			case ENUM_EVENT_VOLUME_UP_REQ:
				pRequestMessage = "ET=209";
				break;
			case ENUM_EVENT_VOLUME_DOWN_REQ:
				pRequestMessage = "ET=210";
				break;
			case ENUM_EVENT_WAKEUP_REQ:
				pRequestMessage = "ET=211";
				break;
			case ENUM_EVENT_SLEEP_REQ:
				pRequestMessage = "ET=212";
				break;
			case ENUM_EVENT_ACCESSORY_QUERY_REQ:
				pRequestMessage = "ET=213";
				break;
			default:
				Logger.logWarning(LOG_TAG, "Invalid request parameters recieved! ");
				break;
			}
			pRequestMessage = pRequestMessage + ";SI=" + getSessionIdentifier2() + ";VI=" + getVersionIdentifier2() + ";TI=" + getTransactionIdentifier2();
			pRequestMessage = pRequestMessage + ";\r";
		}
		return pRequestMessage;
	}
}
