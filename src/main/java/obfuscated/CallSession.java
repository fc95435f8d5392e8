/*
 * Declares the engine contract. Operations such as initEngine, login, autoLogin, activateService,
 * stopEngine and shutdownEngine return a ResultCode, and getters expose subscriber, subscription,
 * bearer, dial plan and configuration data. setListener registers the ServerEventListener. The
 * interface itself fixes no call order.
 */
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
	 * Limits come back as plain ints keyed by a SubscriptionCategory or a FavouriteKind.
	 */
	int getMaxGroupsLimit( SubscriptionCategory all );
	int getMaxFavoriteCount( FavouriteKind code );
	SubscriptionCategory getSubscriptionType();
	String getEngineBuildInfo();
	String getSubscriberName();
	String getTuSmsAddress();
	NetworkBearer getActiveBearerType();
	String getSelfMobileNumber();
	String getLastDeletedId();
	long getActiveFeatureSet();
	String[] getDialPlan();
	JSONArray getAllTgscLists();
	void setListener(ServerEventListener listener);
	/**
	 * trackUserActionCqi pairs a TraversalEvent with a JSONArray of members; trackUserAction takes
	 * the event alone.
	 */
	void trackUserActionCqi(TraversalEvent active, JSONArray members );
	void trackUserAction(TraversalEvent event);
	void trackAppEvent(AppEvent event);
	String formatPhoneNumber(String number);
	
	JSONObject getTgscConfigInfo();
	int[] getContactCountByType();
	
}
