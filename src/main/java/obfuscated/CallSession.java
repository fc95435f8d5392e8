package obfuscated;

import com.kn.jni.KN_APP_STATE;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Call lookups return a ResultCode. State changes arrive through the on...Event and
 * onMembersUpdated methods.
 */
public interface CallSession {
	
	PresenceState getSessionInfo();

	int getCallCount();
	/**
	 * A boolean flag picks the call rather than an id or a number.
	 */
	ResultCode getCallByFlag( boolean urgent );
	ResultCode getCurrentState();

	ResultCode getCallByNumber(String number );
	ResultCode getCallByChannel(String channel_gid );
	ResultCode getCallByUri(AvailabilityStatus uri);
	ResultCode getCurrentCall();
	ResultCode getCallForState( KN_APP_STATE state );
	ResultCode getRingingCall();
	ResultCode getActiveCall();
	ResultCode getHeldCall();
	ResultCode getDialingCall();
	ResultCode getPendingCall();
	
	ClientType getCallStats();
	SubscriptionState getCallMembers();
	
	void refreshCarrierType();
	void clearCalls();
	
	boolean isInCall();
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
