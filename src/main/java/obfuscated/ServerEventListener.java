/*
 * Callback interface through which a component pushes events to one listener: startup, plain
 * messages, org.json arrays and objects, result codes, presence, group deletion, alerts, incoming
 * calls, pager messages, channel changes, call status and talker changes. Call-related callbacks
 * pass typed enums such as CallType, FloorState and UserRole rather than raw ints, while JSON
 * payloads arrive untyped.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ServerEventListener {
	void notifyStartup();
	
	void onMessage(String msg);

	void onArrayData(JSONArray array);
	
	void onUpgradeStatus(JSONObject object, int responseCode);

	void onArrayUpdate(JSONArray array);
	
	void onObjectUpdate(JSONObject object);
	
	void onCode(int code);

	void onPresenceChanged(String[] list, int[] index, int arrayPointer);

	void onFlagChange(boolean flag);

	/**
	 * This callback takes AccessoryCallType, while onCallAlert and onIncomingCall take CallType. The
	 * two are distinct types.
	 */
	void onAccessoryEvent(PluginEvent pluginEvent, AccessoryCallType callType, int[] data, String message);

	void onSelfPresenceChanged(PresenceState state, boolean listening);

	void onClientEvent(ClientEvent clientEvent, ResultCode resultCode);

	void onGroupDeleted(String operation, ResultCode resultCode);

	void onCallAlert(String uri, String name, String lable, AlertType alertType, CallType call);

	void onIncomingCall(String uri, String data, String message, long num1, CallType call, String message2);

	void onPagerMessage(String call, String call2);

	void onChannelChange(String call, long time, ChannelChangeType ccType);

	/**
	 * Delivers call state, floor state, disconnect reason and user role in one call, so a listener
	 * sees all four together.
	 */
	void onCallStatusChanged(long state, CallState call, FloorState fState, DisconnectReason dReason, UserRole role);
	
	void onTalkerChanged(long time, String event1, String event2, int state);

	void onIndexedData(int index, JSONArray array);
}
