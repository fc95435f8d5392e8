package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementations depend on org.json, because several callbacks receive JSONArray or JSONObject
 * directly.
 */
public interface ServerEventListener {
	void notifyStartup();
	
	void onMessage(String msg);

	void onArrayData(JSONArray array);
	
	void onObjectData(JSONObject object, int responseCode);

	void onArrayUpdate(JSONArray array);
	
	void onObjectUpdate(JSONObject object);
	
	void onCode(int code);

	void onListUpdate(String[] list, int[] index, int arrayPointer);

	void onFlagChange(boolean flag);

	/**
	 * This callback takes CallType2, while onContactUpdate and onSessionUpdate take CallType. The
	 * two are distinct types.
	 */
	void onCallTypeUpdate(PluginEvent pluginEvent, CallType2 callType, int[] data, String message);

	/**
	 * PresenceState values equal their ordinals, from 0 for OFFLINE to 8.
	 */
	void onPresenceChange(PresenceState state, boolean listening);

	void onClientEvent(ClientEvent clientEvent, ResultCode resultCode);

	void onResult(String operation, ResultCode resultCode);

	void onContactUpdate(String uri, String name, String lable, AlertType alertType, CallType call);

	void onSessionUpdate(String uri, String data, String message, long num1, CallType call, String message2);

	void onStringEvent(String call, String call2);

	void onChannelChange(String call, long time, ChannelChangeType ccType);

	void onGroupMemberUpdate(long state, CallState call, FloorState fState, DisconnectReason dReason, UserRole role);
	
	void onCallEvent(long time, String event1, String event2, int state);

	void onIndexedData(int index, JSONArray array);
}
