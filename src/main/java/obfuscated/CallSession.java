package obfuscated;

import com.kn.jni.KN_APP_STATE;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Engine operations return a ResultCode. State changes arrive through the on...Event and
 * onMembersUpdated methods.
 */
public interface CallSession {
	
	PresenceState getPresenceStatus();

	int getEngineState();
	ResultCode setDynamicTonePlayMode( boolean enabled );
	ResultCode setWifiOnlyClient();

	ResultCode setSubscriberName(String name );
	ResultCode setActivationKey(String key );
	ResultCode setAvailability(AvailabilityStatus status);
	ResultCode initEngine();
	ResultCode setAppState( KN_APP_STATE state );
	ResultCode shutdownEngine();
	ResultCode activateService();
	ResultCode stopEngine();
	ResultCode login();
	ResultCode autoLogin();
	
	ClientType getClientType();
	SubscriptionState getSubscriptionStatus();
	
	void refreshCarrierType();
	void reconnect();
	
	boolean isSelfNameBlocked();
	/**
	 * Both codes are derived from an enum argument, not from the current call alone.
	 */
	int getRouteCode( SubscriptionCategory all );
	int getStateCode( FavouriteKind code );
	SubscriptionCategory getCallType();
	String getConferenceId();
	String getCallerId();
	String getChannelName();
	NetworkBearer getCallState();
	String getLastError();
	String getLastDeletedId();
	long getStartTime();
	String[] getParticipants();
	JSONArray getCallList();
	void onStatusEvent(ServerEventListener event);
	void onMembersUpdated(TraversalEvent active, JSONArray members );
	void onMemberEvent(TraversalEvent event);
	void onCallEvent(AppEvent event);
	String getDisplayName(String callId);
	
	JSONObject toJson();
	int[] getMemberIds();
	
}
