/*
 * Wraps a native push-to-talk engine, reached through the static CdeApi bindings, behind a single
 * CallSession instance. Nearly every method follows one pattern: allocate an error holder with
 * new_KN_ERROR, call one or more KN_ functions, read the outcome with get_enum_KN_ERROR, and map
 * KN_SUCCESS to ResultCode.ENUM_SUCCESS or to a domain enum. Most methods catch their exceptions
 * and fall back to a default value. Lifecycle methods write the shared engineState integer, which
 * getEngineState reports and stopEngine branches on, so each call's effect depends on which
 * lifecycle call ran before it. The constructor starts a background HandlerThread for a
 * GroupInfoHandler and registers both native callback objects, and the TGSc methods copy native
 * scan-list structs into JSON.
 */
package obfuscated;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_APP_EVENT;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_AUTOLOGIN_STATE;
import com.kn.jni.KN_AVAILABILITY_STATUS;
import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_CARRIER_TYPE;
import com.kn.jni.KN_CLIENT_TYPE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_CQIReqInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EngineBuildInfo;
import com.kn.jni.KN_FAVORITE_TYPE;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_GRP_TYPE;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Struct_Array;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_SUBSCRIPTION_STATUS;
import com.kn.jni.KN_SUBSCRIPTION_TYPE;
import com.kn.jni.KN_TGSC_Config_Info;
import com.kn.jni.KN_TGSc_Group_Info;
import com.kn.jni.KN_TGSc_Group_Info_Array;
import com.kn.jni.KN_TGSc_List_Info;
import com.kn.jni.KN_TGSc_List_Info_Array;
import com.kn.jni.KN_UI_COMPONENT;
import com.kn.jni.KN_UI_EVENT;
import com.kn.jni.SWIGTYPE_p_KN_AUTOLOGIN_STATE;
import com.kn.jni.SWIGTYPE_p_KN_BEARER_TYPE;
import com.kn.jni.SWIGTYPE_p_KN_CARRIER_TYPE;
import com.kn.jni.SWIGTYPE_p_KN_CLIENT_TYPE;
import com.kn.jni.SWIGTYPE_p_KN_PRESENCE_STATUS;
import com.kn.jni.SWIGTYPE_p_KN_SUBSCRIPTION_STATUS;
import com.kn.jni.SWIGTYPE_p_KN_SUBSCRIPTION_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton adapter whose own state is only the listener, lastDeletedId, the two callback objects,
 * the handler on its background thread and engineState. All engine access goes through static
 * CdeApi calls.
 */
public class CdeLifecycleManager implements CallSession {
	
	/** this singleton instance */
	private static CdeLifecycleManager instance = null;
	/**
	 * Tag passed to every logPltFormatted and logPltThrowable call in this class.
	 */
	static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

	/**
	 * Set through setListener. autoLogin returns failure when it is null. checkActivationStatus
	 * still updates engineState but skips the notification.
	 */
	ServerEventListener listener = null;

	/** Id of the group the engine last reported deleted */
	String lastDeletedId = null;
	
	/**
	 * Final and built with this instance, so the object the constructor hands to
	 * CdeApi.setCallback is the one this field keeps for the singleton's lifetime.
	 */
	private final CdeCallbackObserver callback = new CdeCallbackObserver(this);
	private final CdeVendorCallback vendorCallback = new CdeVendorCallback(this);
	
	/**
	 * Bound to updateThread's looper by initHandler, so messages posted to it are handled on that
	 * background thread, not on the posting thread.
	 */
	Handler handler;
	final int handlerMsgFirst = 101;
	final int handlerMsgSecond = 102;

    /**
     * Must be started before initHandler runs. HandlerThread.getLooper returns null for a thread
     * that has not started, and for a started thread it waits until the looper is ready.
     */
    private HandlerThread updateThread = null;

	/** Delay before initialising the engine while WiFi is up */
	private final long initDelayMillis = 3000L;

	/**
	 * Private constructor called through <code>getInstance()</code>
	 */
	private CdeLifecycleManager() {
			// Order matters here: start the thread, then build the handler on its looper, then
			// register the callbacks. The handler field is therefore already set when the engine
			// is given the callback objects.
			updateThread = new HandlerThread("group_update_thread");
			updateThread.start();
			initHandler();
			CdeApi.setCallback(callback);
			CdeApi.setVendorCallback(vendorCallback);
	}
	

	/**
	 * GroupInfoHandler receives this instance and the background looper, so its message handling
	 * can call back into this class off the caller's thread.
	 */
	private void initHandler() {
		Looper looper = updateThread.getLooper(); 
		handler = new GroupInfoHandler(this, looper);
	}

	/**
	 * Returns the only instance of this class
	 * 
	 * @return The only instance of this class
	 */
	synchronized public static CdeLifecycleManager getInstance() {
		if (instance == null) {
			instance = new CdeLifecycleManager();
		}
		return instance;
	}

	
	/**
	 * Engine state values reported by getEngineState().
	 */
	private static final int ENGINE_SERVICE_ACTIVATED = 4;
	/**
	 * These values are what getEngineState() returns. Some methods also write the plain literals 9,
	 * 15 and 17, which match none of these constants, so callers comparing states must allow for
	 * them.
	 */
	private static final int ENGINE_INITIALIZED = 0x1;
	/**
	 * Written by activateService when activation fails or throws. stopEngine turns it into
	 * ENGINE_SERVICE_ACTIVATED (4) without calling the engine.
	 */
	private static final int  ENGINE_SHUTDOWED = 0x8;
	/**
	 * Written by stopEngine, either after a successful KN_StopEngine or directly from the
	 * logged-out state.
	 */
	private static final int  ENGINE_STOPPED = 0x2;
	/**
	 * Written by login before the outcome is known. On failure login replaces it with 9, so 18
	 * only remains after a success, including the version-upgrade shortcut.
	 */
	private static final int  ENGINE_APP_LOGGEDIN = 18;
	/**
	 * Written only by autoLogin when auto-login is disabled and a listener exists. stopEngine maps
	 * it straight to ENGINE_STOPPED without a native call.
	 */
	private static final int  ENGINE_APP_LOGGEDOUT = 14;

	/**
	 * Engine state.
	 */
	int engineState = ENGINE_INITIALIZED;
	
	/**
	 * Pushes the client feature set first, then marks activation in progress and calls
	 * KN_ActivateService. setClientFeatureSet catches its own exceptions, so a failure there does
	 * not stop activation. result starts as failure, so an exception before the success branch
	 * returns failure with the state set to ENGINE_SHUTDOWED.
	 */
	@Override
	public ResultCode activateService() {
		ResultCode result = ResultCode.ENUM_FAILURE;
		try {
			setClientFeatureSet();
			// 17 matches none of the named state constants. getEngineState() reports it as is while
			// activation runs and after it succeeds.
			engineState = 17;
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
			CdeApi.KN_ActivateService(kn_error);
			// KN_ActivateService's outcome is read from the kn_error holder, not from the call
			// itself. The holder must be read after the call and before it is reused.
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "KN_ActivateService: "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				result = ResultCode.ENUM_SUCCESS;
			} else {
				engineState = ENGINE_SHUTDOWED;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
			engineState = ENGINE_SHUTDOWED;
		}
		return result;
	}
	
	/**
	 * Builds a bitmask and sends it to the engine as a decimal string. Errors are only logged and
	 * nothing is returned, so callers cannot tell whether the engine accepted it. Worked value:
	 * with phone type 0 the OR with 0x40000 gives 285507643. With a non-zero phone type the extra
	 * 0x4000 gives 285524027.
	 */
	public void setClientFeatureSet() {
		try {
			long featureSet = 285245499L;
			// Extra feature bit depending on the device phone type
			if (DeviceUtils.getDevicePhoneType() != 0) {
				featureSet = featureSet|0x4000L;
			}
			// 0x40000 is set whatever the phone type, after the conditional bit.
			featureSet = featureSet|0x40000L;
			// Long.toString gives plain decimal digits, the form getActiveFeatureSet later parses
			// back with Long.valueOf.
			String featureSetString = Long.toString(featureSet);
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED setClientFeatureSet");
			Logger.logPltFormatted(logTag, "--Feature Bits : " + featureSetString, new Object[0]);
			CdeApi.KN_SetClientFeatureSet(featureSetString, kn_error) ;
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED setClientFeatureSet--> errorCode:"+errorCode);
			Logger.logPltFormatted(logTag, "--KN_SetClientFeatureSet: "+errorCode, new Object[0]);
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
	}
		
	/**
	 * Sets ENGINE_APP_LOGGEDIN before doing anything else. The shortcut path and a successful
	 * KN_Login both keep that value, while a KN_Login error or any exception falls through to the
	 * failure exit at the end.
	 */
	@Override
	public ResultCode login() {
		try {
			
			engineState = ENGINE_APP_LOGGEDIN;
	
			// A newer app version only updates the client feature set.
			ApiManager apiMgr = ApiManager.getInstance();
			Logger.logPltFormatted(logTag, "------------ appLogin() Current Version is " + apiMgr.getVersionCode() + "and Stored Version is " + apiMgr.getLaunchedVersion(), new Object[0]);
			// When getLaunchedVersion() is below getVersionCode(), KN_Login is never called, yet
			// the method still reports success.
			if (apiMgr.getLaunchedVersion() < apiMgr.getVersionCode()) {
				Logger.logPltFormatted(logTag, "------------ appLogin() the New Version is Detected ------- Version is " + apiMgr.getVersionCode(), new Object[0]);
				setClientFeatureSet();
				return ResultCode.ENUM_SUCCESS;
			}
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED appLogin");
			CdeApi.KN_Login(kn_error);
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "KN_Login: "+errorCode, new Object[0]);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED appLogin--> errorCode:"+errorCode);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		// Reached after a KN_Login error or an exception, and replaces the logged-in value written
		// at the start.
		engineState = 9;
		return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * Calls KN_ShutdownEngine with null as its second argument. Unlike the other lifecycle methods
	 * it leaves engineState unchanged, so getEngineState keeps reporting the previous state after
	 * a shutdown.
	 */
	@Override
	public ResultCode shutdownEngine() {
		try {
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED appShutdown");
		CdeApi.KN_ShutdownEngine(kn_error, null);
		int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
		Logger.logPltFormatted(logTag, "KN_AppShutdown error Codr: "+errorCode, new Object[0]);
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED appShutdown--> errorCode:"+errorCode);
		if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
			return ResultCode.ENUM_SUCCESS;
		}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * Queries the engine's auto-login flag and reports the outcome to the listener rather than
	 * logging in itself. Enabled sends ENUM_OPERATION_APP_LOGIN. Any other value sets
	 * ENGINE_APP_LOGGEDOUT and sends ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED. Without a listener
	 * both branches fall through to failure and engineState is not changed.
	 */
	@Override
	public ResultCode autoLogin() {
		try{
			KN_AUTOLOGIN_STATE loginState = getAutologinState();
			if(loginState == KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_ENABLED ){
				if(listener != null){
					listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_LOGIN, ResultCode.ENUM_SUCCESS);
					return ResultCode.ENUM_SUCCESS;
				}
			} else{
				if(listener != null){
					engineState = ENGINE_APP_LOGGEDOUT;
					listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED, ResultCode.ENUM_SUCCESS);
					return ResultCode.ENUM_SUCCESS;
				}
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * The error code is only logged. The auto-login value is converted with swigToEnum even when
	 * the call failed, and any exception from that conversion propagates to autoLogin, which
	 * catches it and returns failure.
	 */
	private KN_AUTOLOGIN_STATE getAutologinState(){
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
		/* Check for autologin enable/disable state */
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED getAutologinState");
		SWIGTYPE_p_KN_AUTOLOGIN_STATE autoLoginState = CdeApi.new_KN_AUTOLOGIN_STATE();
		CdeApi.KN_GetAutoLoginState(autoLoginState, kn_error);
		int errorCode =CdeApi.get_enum_KN_ERROR(kn_error);
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED getAutologinState--> errorCode: "+errorCode);
		Logger.logPltFormatted(logTag, "KN_GetAutoLoginState: "+errorCode, new Object[0]);
		Logger.logPltFormatted(logTag, "autoLoginState:"+ CdeApi.get_enum_KN_AUTOLOGIN_STATE(autoLoginState), new Object[0]);
		
		return KN_AUTOLOGIN_STATE.swigToEnum((CdeApi.get_enum_KN_AUTOLOGIN_STATE(autoLoginState)));
	}
	
	/**
	 * Two states short-circuit without touching the engine: 14 becomes 2 and 8 becomes 4, both
	 * returning success. Any other state calls KN_StopEngine. Success sets ENGINE_STOPPED, and
	 * failure or an exception leaves engineState as it was.
	 */
	@Override
	public ResultCode stopEngine() {
		try {
			if (engineState == ENGINE_APP_LOGGEDOUT) {
				engineState = ENGINE_STOPPED;
				return ResultCode.ENUM_SUCCESS;
			}
			if (engineState == ENGINE_SHUTDOWED) {
				engineState = ENGINE_SERVICE_ACTIVATED;
				return ResultCode.ENUM_SUCCESS;
			}
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED appStop");
			CdeApi.KN_StopEngine(kn_error);
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "appStop error Code: "+errorCode, new Object[0]);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED appStop--> errorCode: "+errorCode);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				engineState = ENGINE_STOPPED;
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	
	/**
	 * When WiFi is up the calling thread sleeps for initDelayMillis (3000 ms) before initialising.
	 * An interrupt is caught and initialisation continues. The state is 15 while KN_InitEngine
	 * runs and stays 15 on success. An error or exception resets it to ENGINE_INITIALIZED (1).
	 */
	@Override
	public ResultCode initEngine() {
      try {
		  // Wait a little before initialising the engine when WiFi is up.
			ApiManager apiMgr = ApiManager.getInstance();
			boolean isWifiUp = apiMgr.isWifiConnected();
			if (isWifiUp) {
				try {
					Logger.logPltFormatted(logTag, "---- isWifiUp = "+isWifiUp, new Object[0]);
					// Blocks whichever thread called initEngine for three seconds, including a UI
					// thread if that is the caller.
					Thread.sleep(initDelayMillis);
					Logger.logPltFormatted(logTag, "---After Sleep---- ", new Object[0]);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}		
		  }	  
		engineState = 15;
		 SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
		 Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED appInit");
		 CdeApi.KN_InitEngine(kn_error);
		 int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
		 Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED appInit--> errorCode: "+errorCode);
		 Logger.logPltFormatted(logTag, "KN_AppInit: "+errorCode, new Object[0]);
		 if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
			 return ResultCode.ENUM_SUCCESS;
		 }
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		engineState = ENGINE_INITIALIZED;
		return ResultCode.ENUM_FAILURE;
	}

	
	@Override
	public int getEngineState() {
		Logger.logPltFormatted(logTag, "---------getEngineState------ "+engineState, new Object[0]);
		return engineState;
	}
	
	@Override
	public ResultCode setAvailability(AvailabilityStatus avaialabilityStatus) {
		// Only ENUM_DND is translated. The result depends solely on the error code of
		// KN_SetSubscriberAvailabilityStatus.
		try {
			 SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
			 KN_AVAILABILITY_STATUS myAvailability = KN_AVAILABILITY_STATUS.KN_AVAILABLE;
			 
			if (avaialabilityStatus == AvailabilityStatus.ENUM_DND) {
				myAvailability =  KN_AVAILABILITY_STATUS.KN_DND;
	    	} 
			/*
			 * Any status other than DND is reported as KN_AVAILABLE.
			 */
			
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED setSelfPresence");
			CdeApi.KN_SetSubscriberAvailabilityStatus(myAvailability, kn_error);
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED setSelfPresence--> errorCode: "+errorCode);
			Logger.logPltFormatted(logTag, "KN_UpdateSubscriberPresenceStatus:"+errorCode, new Object[0]);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	
	@Override
	public void setListener(ServerEventListener event) {
		listener = event;
	}
	
	
	@Override
	public SubscriptionState getSubscriptionStatus() {
		SWIGTYPE_p_KN_SUBSCRIPTION_STATUS swigStatus = CdeApi.new_KN_SUBSCRIPTION_STATUS();
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED checkSubscriptionStatus");
		CdeApi.KN_GetSubscriptionStatus(swigStatus, kn_error);
		// Also the result for engine statuses the switch does not list. checkActivationStatus
		// treats those like a subscription that is not configured and moves to the activation
		// path.
		SubscriptionState resultState = SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED;
		int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED checkSubscriptionStatus--> errorCode: "+errorCode);
		// 1046: network error reported by CDE
		if (errorCode == 1046) {
			return SubscriptionState.ENUM_NETWORK_ERROR;
		} else {
			Logger.logPltFormatted(logTag, "KN_GetSubscriptionStatus: "+errorCode, new Object[0]);
			KN_SUBSCRIPTION_STATUS subState = KN_SUBSCRIPTION_STATUS.swigToEnum((CdeApi.get_enum_KN_SUBSCRIPTION_STATUS(swigStatus)));
			Logger.logPltFormatted(logTag, "--- Subcription Status : " + subState, new Object[0]);
			switch (subState) {
				case KN_SUBSCRIPTION_ENABLED:
					resultState = SubscriptionState.ENUM_SUBSCRIPTION_ENABLED;
					break;
					
				case KN_SUBSCRIPTION_NOT_CONFIGURED:
					resultState = SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED;
					break;
					
				case KN_SUBSCRIPTION_SIM_SWAP:	
					resultState = SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP;
					break;
				
				case KN_SUBSCRIPTION_DELETED:
					resultState = SubscriptionState.ENUM_SUBSCRIPTION_DELETED;
					break;
					
				case KN_SUBSCRIPTION_DATA_RESET:
					resultState = SubscriptionState.ENUM_SUBSCRIPTION_DATA_RESET;
					break;
					
				case KN_INVALID_SUBSCRIPTION_STATE:
					resultState = SubscriptionState.ENUM_INVALID_SUBSCRIPTION_STATE;
					break;
					
				case KN_SUBSCRIPTION_CANCELLED:
					resultState = SubscriptionState.ENUM_SUBSCRIPTION_CANCELLED;
					break;
					
				default:
					break;
			}
		}
		return resultState;
	}
	
	
	
	@Override
	public void refreshCarrierType() {
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();	
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED crossCarrierSupport enabled");
		CarrierType previousCarrier = getCarrierType();
		GlobalSettingsAgent.getInstance().setOffCarrierState(previousCarrier);
		int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
		Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED crossCarrierSupport enabled--> errorCode: "+errorCode);
	}
	
	/**
	 * Runs after engine initialisation. It reads the subscription status, refreshes the stored
	 * carrier type, then chooses one listener event from the status. Carrier refresh happens on
	 * both branches. Only the IPv6 branch also compares old and new carriers and starts a
	 * background task on change.
	 */
	public void checkActivationStatus(){
		SubscriptionState state = getSubscriptionStatus();
		if (DeviceUtils.isCcFeatureEnabledForIpv6()) {
			// previousCarrier must be read before refreshCarrierType() overwrites the stored carrier state.
			// In the other order both sides of the comparison below would always be the same
			// value.
			CarrierType previousCarrier = GlobalSettingsAgent.getInstance().getOffCarrierState();
			refreshCarrierType();
			Logger.logPltFormatted(logTag, "checkActivationStatus - Previous CarrierType =" + previousCarrier + " Current CarrierType =" + GlobalSettingsAgent.getInstance().getOffCarrierState(), new Object[0]);
			// Runs a background task when the carrier type has changed.
			if (previousCarrier != GlobalSettingsAgent.getInstance().getOffCarrierState()) {
				// ReceivedEventRunnable2 receives this instance and runs on a new plain thread, so
				// the caller does not wait for it.
				Thread thread = new Thread(new ReceivedEventRunnable2(this));
				thread.start();
			}
		} else {
			refreshCarrierType();
		}
		
		// NOT_CONFIGURED and SIM_SWAP both set engineState to ENGINE_SERVICE_ACTIVATED (4) before
		// notifying, but they send different events. This branch also catches unmapped statuses
		// through the default in getSubscriptionStatus.
		if(SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED ==  state ){
			Logger.logPltFormatted(logTag, "KN_OnInitCompleteCB: Confirm Activation "+state, new Object[0]);
			engineState = ENGINE_SERVICE_ACTIVATED;			
			if(listener != null){
				listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
			}			
		} else if(SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP == state ){
			Logger.logPltFormatted(logTag, "KN_OnInitCompleteCB: Confirm Activation SIM SWAP "+state, new Object[0]);
			engineState = ENGINE_SERVICE_ACTIVATED;			
			if(listener != null){
				listener.onClientEvent(ClientEvent.ENUM_OPERATION_SIM_SWAP, ResultCode.ENUM_SUCCESS);				
			}			
		} else if(SubscriptionState.ENUM_SUBSCRIPTION_DATA_RESET == state){
			Logger.logPltFormatted(logTag, "--------- Data Got Reset since it got Corrupted -------",new Object[0]);
			if(listener != null){
				listener.onClientEvent(ClientEvent.ENUM_OPERATION_DATA_RESET, ResultCode.ENUM_SUCCESS);				
			}
		} else if(SubscriptionState.ENUM_NETWORK_ERROR == state){
			Logger.logPltFormatted(logTag, "------- CDE Returned N/W Error ----------",new Object[0]);	
			ApiManager apiManager = ApiManager.getInstance();
			boolean activeSIM =  apiManager.isWifiConnected();
			if(activeSIM){
				apiManager.sendWifiUp();
			} else{
				apiManager.send3GUp();
			}
			try {
				// The 4000 ms wait blocks the calling thread, and an interrupt only cuts it short.
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(ApiManager.getInstance().isReady() && listener != null){
				if(GlobalSettingsAgent.getInstance().isActivated()){
					listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
				} else{
					listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
				}				
			}			
		} else{
			if(listener != null){
				listener.onClientEvent(ClientEvent.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);				
			}			
		}		
	}
	
	@Override
	public SubscriptionCategory getSubscriptionType() {
		
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			SWIGTYPE_p_KN_SUBSCRIPTION_TYPE subType = CdeApi.new_KN_SUBSCRIPTION_TYPE();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltCdeTag, "CALLED getSelfSubscription");
			CdeApi.KN_GetSubscriptionType(subType, kn_error);
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag, "RETURNED getSelfSubscription--> errorCode: "+errorCode);
			Logger.logPltFormatted(logTag, "KN_GetSubscriptionType: "+errorCode, new Object[0]);		
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				KN_SUBSCRIPTION_TYPE subscriptionType = KN_SUBSCRIPTION_TYPE.swigToEnum (CdeApi.get_enum_KN_SUBSCRIPTION_TYPE(subType));
				Logger.logPltFormatted(logTag, "KN_SUBSCRIPTION_TYPE: "+subscriptionType, new Object[0]);	
				if (subscriptionType == KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_CORPORATE) {
					return SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE;
				} else if (subscriptionType == KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_CORPORATE_PUBLIC) {
					return SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC;
				}
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		
		return SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC;
	}
	
	@Override
	public PresenceState getPresenceStatus() {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			SWIGTYPE_p_KN_PRESENCE_STATUS swigStatus = CdeApi.new_KN_PRESENCE_STATUS();
			CdeApi.KN_GetSubscriberPresenceStatus(swigStatus, kn_error);
			Logger.logPltFormatted(logTag, "KN_GetSubscriberPresenceStatus:"+CdeApi.get_enum_KN_ERROR(kn_error), new Object[0]);
			Logger.logPltFormatted(logTag, "KN_GetSubscriberPresenceStatus:"+CdeApi.get_enum_KN_PRESENCE_STATUS(swigStatus), new Object[0]);
			KN_PRESENCE_STATUS eStatus = KN_PRESENCE_STATUS.swigToEnum(CdeApi.get_enum_KN_PRESENCE_STATUS(swigStatus));
			if(eStatus == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE) {
				return PresenceState.ENUM_PRESENCE_AVAILABLE;
			} else if(eStatus == KN_PRESENCE_STATUS.KN_ICON_DND) {
				return PresenceState.ENUM_PRESENCE_DND;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return PresenceState.ENUM_PRESENCE_OFFLINE;
	}
	
	@Override
	public void trackUserAction(TraversalEvent event) {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			if(event == TraversalEvent.ENUM_CALLABLE_SCREEN_TRAVERSAL){
				CdeApi.KN_TrackUserAction(KN_UI_COMPONENT.KN_UI_CALLABLE_SCREEN, KN_UI_EVENT.KN_UI_IN_FOCUS, kn_error) ;
			} else{
				CdeApi.KN_TrackUserAction(KN_UI_COMPONENT.KN_UI_APP, KN_UI_EVENT.KN_UI_IN_FOCUS, kn_error) ;
			} 
			Logger.logPltFormatted(logTag, "-------- recordActivityTraversal Error code:" + CdeApi.get_enum_KN_ERROR(kn_error), new Object[0]);
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
	}
	
	@Override
	public ResultCode setSubscriberName(String param) {
		try {
				SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
				CdeApi.KN_SetSubscriberName(param, kn_error);
				int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
				Logger.logPltFormatted(logTag, "KN_SetSubscriberName: "+errorCode, new Object[0]);
				if ( KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
					return ResultCode.ENUM_SUCCESS;
				}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	@Override
	public int getMaxGroupsLimit(SubscriptionCategory categoryType) {
		int count = 0;
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			intp groupLimit = new intp();
			int groupCount_public = 0;
			int groupCount_corp = 0;
			if (categoryType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
				CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, groupLimit.cast(), kn_error);
				groupCount_public = groupLimit.value();
			} else if (categoryType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
				CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP, groupLimit.cast(), kn_error);
				groupCount_corp = groupLimit.value();
			} else if (categoryType == SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
				CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, groupLimit.cast(), kn_error);
				groupCount_public = groupLimit.value();
				CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP, groupLimit.cast(), kn_error);
				groupCount_corp = groupLimit.value();
			}
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				count = groupCount_public + groupCount_corp;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return count;
	}
	
	@Override
	public int[] getContactCountByType() {
		// Public and corporate contact counts
				try {
					SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
					int[] contactsCount = new int[2];
					intp publicCount = new intp();
					intp corpCount = new intp();
					CdeApi.KN_GetNumOfContactByType(publicCount.cast(), corpCount.cast(), kn_error);
					int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
					if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
						contactsCount[0] = publicCount.value();
						contactsCount[1] = corpCount.value();
						Logger.logPltFormatted(logTag, "---------CDE Returned getMaxContactsCount public contacts = " + contactsCount[0]  + "corp contacts = " + contactsCount [1], new Object[0]);
						return contactsCount;
					}
					publicCount.delete();
					corpCount.delete();
				} catch (Exception e) {
					Logger.logPltThrowable(logTag, e);
				}
		return null;
	}
	
	//-------------------------------------------------------------------------

	@Override
	public String getSubscriberName() {
		// The engine writes at most 60 bytes into subName and the byte count into subNameLength.
		// The string is built from that many bytes using the platform default charset. An error or
		// exception returns an empty string.
		int errorCode  ;
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			byte subName[] = new byte[60];
			intp subNameLength = new intp();
			CdeApi.KN_GetSubscriberName(subName, 60, subNameLength.cast(), kn_error );
			errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "KN_GetSubscriberName: "+errorCode, new Object[0]);
			if ( KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				String subscribername = new String(subName, 0, subNameLength.value());
				Logger.logPltFormatted(logTag, "Fetched Subscriber Name from CDE is : "+subscribername, new Object[0]);
				return subscribername;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return "";
	}
	
	//-------------------------------------------------------------------------------
	
	@Override
	public String formatPhoneNumber(String mobileNumber) {
		// Null input returns null without calling the engine. The engine writes at most 100 bytes
		// of formatted number. On an error or exception the input is returned unchanged, so
		// callers always get a usable number string.
		if (mobileNumber == null) {
			return null;
		}
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			byte subName[] = new byte[100];
			intp subNameLength = new intp();
			// The (short) 94 argument is passed as is with every call. It does not depend on the
			// input.
			CdeApi.KN_Format_PhoneNumber(mobileNumber, (short) 94, subName, 100, subNameLength.cast(), kn_error);
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				String formattedNumber = new String(subName, 0, subNameLength.value());
				Logger.logPltFormatted(logTag, "--KN_Formatted_PhoneNumber: "+formattedNumber, new Object[0]);
				return formattedNumber;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return mobileNumber;
	}
	
	//----------------------------------------------------------------------------------------------
	
	
	@Override
	public void trackAppEvent(AppEvent uiEvent) {
		// Only the three listed app events reach KN_TrackAppEvent. Any other value makes no native
		// call and just logs whatever the fresh error holder contains. Nothing is returned either
		// way.
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			switch (uiEvent) {
			case ENUM_EVENT_APP_DATA_INIT :
				CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_DATA_INIT, kn_error);
				break;
			case ENUM_EVENT_APP_UI_READY :
				CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_UI_READY, kn_error);
				break;
			case ENUM_EVENT_APP_NTWK_WAIT :
				CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_NTWK_WAIT, kn_error);
				break;
			default :
				break;
			}
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "KN_TrackAppEvent: "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
	}
	
	@Override
	public ClientType getClientType() {
		int errorCode  ;
		ClientType clientType = ClientType.ENUM_INVALID_CLIENT_TYPE;
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			SWIGTYPE_p_KN_CLIENT_TYPE knclientType = CdeApi.new_KN_CLIENT_TYPE();
			CdeApi.KN_GetClientType(knclientType, kn_error );
			errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "-----------KN_GetClientType---------------: "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
			 KN_CLIENT_TYPE clientTypeTemp = KN_CLIENT_TYPE.swigToEnum(CdeApi.get_enum_KN_CLIENT_TYPE(knclientType));
			 Logger.logPltFormatted(logTag, "-----------KN_CLIENT_TYPE-------------: "+clientTypeTemp, new Object[0]);
			 switch (clientTypeTemp) {
				case KN_HANDSET_CLIENT:
					clientType = ClientType.ENUM_HANDSET_CLIENT;
					break;
				case KN_DISPATCH_CLIENT:
					clientType = ClientType.ENUM_DISPATCH_CLIENT;
					break;
				case KN_PDR_CLIENT:
					clientType = ClientType.ENUM_INTER_OP_DONOR_RADIO;
					break;
				case KN_DESKTOP_CLIENT:
					clientType = ClientType.ENUM_DESKTOP_CLIENT;
					break;
				default:
					clientType = ClientType.ENUM_INVALID_CLIENT_TYPE;
					break;
				}
			}
			// Wraps the raw pointer from new_KN_CLIENT_TYPE in a non-owning void wrapper (false)
			// so CdeApi.free can release it. An exception before this line skips the free.
			SWIGTYPE_p_void voidPtr = new SWIGTYPE_p_void(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(knclientType), false);
			CdeApi.free(voidPtr);
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return clientType;
	}
	
	
	@Override
	public void reconnect() {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			CdeApi.KN_ReConnect(kn_error);
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "---KN_ReConnect: "+errorCode, new Object[0]);
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
	}
	
	
	@Override
	public ResultCode setActivationKey(String param) {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			CdeApi.KN_SetActivationKey(param, kn_error);
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "WiFi Client KN_SetActivationKey : "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	@Override
	public int getMaxFavoriteCount(FavouriteKind kind) {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			intp count = new intp();
			int f_count=0;
			switch (kind) {
			case ENUM_FAVOURITE_CONTACT:
				CdeApi.KN_GetMaxFavoriteCount(KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_CONTACT, count.cast(), kn_error);
				break;
			case ENUM_FAVOURITE_GROUP:
				CdeApi.KN_GetMaxFavoriteCount(KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP, count.cast(), kn_error);
				break;
			default:
				break;
			}
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				f_count = count.value();
				 count.delete();
			}
			return f_count;
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return 0;
	}
	
	@Override
	public String[] getDialPlan() {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			byte ccNum[] = new byte[10];
			intp ccLength = new intp();
			byte idcNum[] = new byte[10];
			intp idcLength = new intp();
			byte ndcNum[] = new byte[10];
			intp ndcLength = new intp();
			CdeApi.KN_GetCDEDialPlan(ccNum, 10, ccLength.cast(), idcNum, 10, idcLength.cast(), ndcNum, 10, ndcLength.cast(), kn_error);
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			String[] phoneNumberSeries = new String[3];
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				phoneNumberSeries[0] = new String(ccNum, 0, ccLength.value());
				phoneNumberSeries[1] = new String(idcNum, 0, idcLength.value());
				phoneNumberSeries[2] = new String(ndcNum, 0, ndcLength.value());
				Logger.logPltFormatted(logTag, "--KN_GetCDEDialPlan: CC = "+phoneNumberSeries[0] +"IDC = "+phoneNumberSeries[1] + "NDC = "+phoneNumberSeries[2], new Object[0]);
				return phoneNumberSeries;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return null;
	}

	
	@Override
	public String getEngineBuildInfo() {
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
		KN_EngineBuildInfo buildInfo = new KN_EngineBuildInfo();
		CdeApi.KN_GetEngineBuildInfo(buildInfo, kn_error);
		Logger.logPltFormatted(logTag, "--- KN_GetEngineBuildInfo: ---"+ CdeApi.get_enum_KN_ERROR(kn_error), new Object[0]); 
		String versionInfo =  buildInfo.getMajorVersion()+"." + buildInfo.getMinorVersion() + "." + buildInfo.getPatchNum();
		return versionInfo;
	}
	
	@Override
	public String getTuSmsAddress() {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			byte no[] = new byte[25];
			intp noLength = new intp();
			CdeApi.KN_GetTUSMSAddress(no, noLength.cast(), kn_error);
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			String selfPttNumber = new String();
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				String tuSMS = new String(no, 0, noLength.value());
				Logger.logPltFormatted(logTag, "--KN_GetTUSMSAddress: "+tuSMS, new Object[0]);
				return tuSMS;
			}
			noLength.delete();
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}		
		return null;
	}

	
	@Override
	public NetworkBearer getActiveBearerType() {
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
		SWIGTYPE_p_KN_BEARER_TYPE bearerType = CdeApi.new_KN_BEARER_TYPE();
		CdeApi.KN_GetActiveBearerType(bearerType, kn_error);
		Logger.logPltFormatted(logTag, "KN_GetActiveBearerType:"+CdeApi.get_enum_KN_ERROR(kn_error), new Object[0]);
		Logger.logPltFormatted(logTag, "KN_GetActiveBearerType:"+CdeApi.get_enum_KN_BEARER_TYPE(bearerType), new Object[0]);
		KN_BEARER_TYPE eStatus = KN_BEARER_TYPE.swigToEnum(CdeApi.get_enum_KN_BEARER_TYPE(bearerType));
		NetworkBearer currentBearerState = NetworkBearer.ENUM_NETWORK_BEARER_3G;
		if(eStatus == KN_BEARER_TYPE.KN_NETWORK_BEARER_3G){
			currentBearerState = NetworkBearer.ENUM_NETWORK_BEARER_3G;
		} else if(eStatus == KN_BEARER_TYPE.KN_NETWORK_BEARER_WIFI){
			currentBearerState = NetworkBearer.ENUM_NETWORK_BEARER_WIFI;
		} else if(eStatus == KN_BEARER_TYPE.KN_NETWORK_BEARER_OTHERS){
			currentBearerState = NetworkBearer.ENUM_NETWORK_BEARER_OTHERS;
		} else if(eStatus == KN_BEARER_TYPE.KN_NETWORK_BEARER_INVALID){
			currentBearerState = NetworkBearer.ENUM_NETWORK_BEARER_INVALID;
		}
		return currentBearerState;
	}

	//Get the Carrier info
	public CarrierType getCarrierType(){
		// Read by refreshCarrierType, which stores the result for checkActivationStatus to compare
		// against. Only KN_OFF_CARRIER and KN_ON_CARRIER map to valid values.
		int errorCode  ;
		// As in getClientType(), unknown carriers and errors give ENUM_INVALID_CARRIER, and the
		// native allocation is freed unless an exception intervenes.
		CarrierType carrierType = CarrierType.ENUM_INVALID_CARRIER;
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			SWIGTYPE_p_KN_CARRIER_TYPE knCarrierType = CdeApi.new_KN_CARRIER_TYPE();
			CdeApi.KN_GetCarrierType(knCarrierType, kn_error );
			errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "-----------KN_GetCarrierType---------------: "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				KN_CARRIER_TYPE carrierTypeTemp = KN_CARRIER_TYPE.swigToEnum(CdeApi.get_enum_KN_CARRIER_TYPE(knCarrierType));
				Logger.logPltFormatted(logTag, "-----------KN_CARRIER_TYPE-------------: "+carrierTypeTemp, new Object[0]);
				switch (carrierTypeTemp) {
				case KN_OFF_CARRIER:
					carrierType = CarrierType.ENUM_OFF_CARRIER;
					break;
				case KN_ON_CARRIER:
					carrierType = CarrierType.ENUM_ON_CARRIER;
					break;
				default:
					carrierType = CarrierType.ENUM_INVALID_CARRIER;
					break;
				}
			}			
			SWIGTYPE_p_void voidPtr = new SWIGTYPE_p_void(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(knCarrierType), false);
			CdeApi.free(voidPtr);	
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return carrierType;
	}

	
	@Override
	public String getSelfMobileNumber() {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			byte no[] = new byte[25];
			intp noLength = new intp();
			CdeApi.KN_GetSelfMobileNumber(no, noLength.cast(), kn_error);
			int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "KN_GetSelfMobileNumber: "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				String selfPttNumber = new String(no, 0, noLength.value());
				Logger.logPltFormatted(logTag, "Self pttNumber: "+selfPttNumber, new Object[0]);
				return selfPttNumber;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return "";
	}

	@Override
	public String getLastDeletedId() {
		return lastDeletedId;
	}

	
	@Override
	public long getActiveFeatureSet() {
		long returnVal = 0;
		String returnValStr="";
		SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
		byte featureSet[] = new byte[100];
		intp length = new intp();
		CdeApi.KN_GetActiveFeatureSet(featureSet, length.cast(), kn_error);
		
		int errorCode = CdeApi.get_enum_KN_ERROR(kn_error);
		if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
			returnValStr = new String(featureSet, 0, length.value());
			returnVal = Long.valueOf(returnValStr);
			Logger.logPltFormatted(logTag, "Feature Set: in decimal " + returnVal, new Object[0]);
		}
		
		length.delete();
		
		return returnVal;
	}
	
	@Override
	public boolean isSelfNameBlocked() {
		try {
			int selfNameBlockingStatus = CdeApi.KN_GetSelfNameBlockingStatus(CdeApi.new_KN_ERROR());
			if(selfNameBlockingStatus < 1){
				Logger.logPltFormatted(logTag, "getSelfNameBlockingStatus: false", new Object[0]);
				return false;
			}
		} catch (Exception e) {
			Logger.logPltFormatted(logTag, "Exception in getSelfNameBlockingStatus", new Object[0]);
			Logger.logPltFormatted(logTag, "getSelfNameBlockingStatus: false", new Object[0]);
			return false;
		}
		Logger.logPltFormatted(logTag, "getSelfNameBlockingStatus: true", new Object[0]);
		return true;
	}

	@Override
	public JSONArray getAllTgscLists() {
		 JSONArray scanListInfoArray = null;
		try{
			Logger.logPltFormatted(logTag, "------ getAllTGScLists() ------", new Object[0]);
			scanListInfoArray = new JSONArray();
			fillTGScListsData(scanListInfoArray);
		}catch(Exception e){
			e.printStackTrace();
		}
		return scanListInfoArray;
	}
	
	/**
	 * Returns the number of TGSc lists
	 */
	private int getNoOfTGScLists(){
		// The engine's unsigned count is narrowed to int. An error code or an exception gives 0,
		// which callers treat as "no lists".
		int noOfTGSc = 0;
		try{
			SWIGTYPE_p__KN_ERROR errorObj = CdeApi.new_KN_ERROR();
			unsigned_intp numOfLists = new unsigned_intp();
			CdeApi.KN_GetNoOfTGScLists(numOfLists.cast(), errorObj);
			Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_GetNoOfTGScLists");
			int errorCode  = CdeApi.get_enum_KN_ERROR(errorObj);
			Logger.logPltFormatted(logTag, "--- KN_GetNoOfTGScLists error code:" +errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED -> KN_GetNoOfTGScLists "+errorCode);
			
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				noOfTGSc = (int) numOfLists.value();
				Logger.logPltFormatted(logTag, "--- KN_GetNoOfTGScLists error code:" +errorCode +"No Of TGSc Lists"+noOfTGSc, new Object[0]);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return noOfTGSc;
	}
	
	/**
	 * Runs in two phases. It first gets the list count and bulk-fetches that many list headers,
	 * then re-fetches each list by id to read its groups. Each list becomes a JSON object with its
	 * groups nested under "scanListGroups". A list whose group fetch fails is left out, and an
	 * exception stops the loop, keeping the lists already added.
	 */
	private void fillTGScListsData(JSONArray scanListInfoArray){
	try {
			SWIGTYPE_p__KN_ERROR errorObj = CdeApi.new_KN_ERROR();
			int numOfLists = getNoOfTGScLists();
			if(numOfLists == 0){
				Logger.logPltFormatted(logTag, "fillTGscListsData:No lists Present...", new Object[0]);
			}else{
				// Every slot is filled with a fresh struct before the native call, so
				// KN_GetAllTGScLists writes into allocated structs and getitem later reads them
				// back.
				KN_TGSc_List_Info_Array listsArray = new KN_TGSc_List_Info_Array(numOfLists);
				for (int i = 0; i < numOfLists; i++) 
					listsArray.setitem(i, new KN_TGSc_List_Info());
				
				Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_GetAllTGScLists");
				CdeApi.KN_GetAllTGScLists(numOfLists, listsArray.cast(), errorObj);
				int errorCode  =CdeApi.get_enum_KN_ERROR(errorObj);
				
				Logger.logPltFormatted(logTag, "KN_GetAllTGScLists: "+errorCode, new Object[0]);
				Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED -> KN_GetAllTGScLists "+errorCode);
				if(KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS){
					Logger.logPltFormatted(logTag, "Error in fetching TGSc lists "+KN_ERROR.swigToEnum(errorCode), new Object[0]);
				}else{
					for (int j = 0; j < numOfLists; j++) {
						KN_TGSc_List_Info tgscListInfoValue = listsArray.getitem(j);
						int numOfGrps = (int) tgscListInfoValue.getNoOfGroups();
						String scanListId = tgscListInfoValue.getScanListId();
						String scanListName = tgscListInfoValue.getScanListName();
						Logger.logPltFormatted(logTag, "Fetching TGSc lists details:-grpCount :- "+numOfGrps+"scListID :- "+scanListId+"scListName :-"+scanListName, new Object[0]);
						JSONObject tgscListInfoObj = new JSONObject();
						tgscListInfoObj.put("scanListID", scanListId);
						tgscListInfoObj.put("scanListName", scanListName);
						boolean toBeScanned = tgscListInfoValue.getIsActive() == 0 ? false : true;
						tgscListInfoObj.put("isActive", toBeScanned);
						KN_TGSc_Group_Info_Array listsGrpArray = new KN_TGSc_Group_Info_Array(numOfGrps);
						for (int il = 0; il < numOfGrps; il++) {
							listsGrpArray.setitem(il, new KN_TGSc_Group_Info());
						}
						// The list header is already known from the bulk fetch, so a throwaway
						// KN_TGSc_List_Info receives the duplicate. errorObj is reused, and its
						// value after this call decides whether the list is added.
						CdeApi.KN_GetTGScList(scanListId, new KN_TGSc_List_Info(), listsGrpArray.cast(), numOfGrps, errorObj);
						if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorObj)) == KN_ERROR.KN_SUCCESS){
							// Fill groups details
							JSONArray scanListsGrpArray = new JSONArray();
							for (int k = 0; k < numOfGrps; k++) {
								KN_TGSc_Group_Info tgscListGrpInfoValue = listsGrpArray.getitem(k);
								JSONObject tgscListGrpInfoObj = new JSONObject();
								tgscListGrpInfoObj.put("groupID", tgscListGrpInfoValue.getGrpID());
								tgscListGrpInfoObj.put("priority", tgscListGrpInfoValue.getPriority());
								
								scanListsGrpArray.put(tgscListGrpInfoObj);
							}
							// update grp info in list obj.
							tgscListInfoObj.put("scanListGroups", scanListsGrpArray);
							scanListInfoArray.put(tgscListInfoObj);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the TGSc config info
	 */
	@Override
	public JSONObject getTgscConfigInfo(){
		// Returns an empty JSONObject when the engine reports an error, and one with opStatus,
		// opType and five TGSc settings on success. The object is null only if its own
		// construction throws.
		JSONObject TGScConfigInfo = null;
		try{
			Logger.logPltFormatted(logTag, "------ getConfigTGScInfo() ------", new Object[0]);
			TGScConfigInfo = new JSONObject();
			fillConfigTGScInfo(TGScConfigInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		return TGScConfigInfo;
	}
	
	/**
	 * Fill config TGSc info
	 * @param TGScConfigInfo
	 */
	private void fillConfigTGScInfo(JSONObject TGScConfigInfo){
	try {
			SWIGTYPE_p__KN_ERROR errorObj = CdeApi.new_KN_ERROR();
			KN_TGSC_Config_Info configTGSCInfoArg = new KN_TGSC_Config_Info();
			// The struct is passed to KN_GetConfigInfo as a non-owning void pointer so the engine
			// fills it in place. The later rewrap at the same address reads those filled fields.
			SWIGTYPE_p_void config = new SWIGTYPE_p_void(KN_TGSC_Config_Info.getCPtr(configTGSCInfoArg), false);
			
			Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_GetConfigInfo");
			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_TGSC_CONFIG_INFO, config, errorObj);
			int errorCode  = CdeApi.get_enum_KN_ERROR(errorObj);
			Logger.logPltFormatted(logTag, "--- KN_GetConfigInfo error code:" +errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED KN_GetConfigInfo -->"+errorCode);
			
			// On error nothing is added, so callers see an object with no "opStatus" key rather
			// than a failure status.
			if(KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS){
				Logger.logPltFormatted(logTag, "Error in Config data "+KN_ERROR.swigToEnum(errorCode), new Object[0]);
			}else{
				long cPtr = SWIGTYPE_p_void.getCPtr(config);
				KN_TGSC_Config_Info TGScConfigInfoValue = new KN_TGSC_Config_Info(cPtr, false);
				TGScConfigInfo.put("opStatus", "SUCCESS");
				TGScConfigInfo.put("opType", "TGSC_INFO");
				TGScConfigInfo.put("maxtgscgroups", TGScConfigInfoValue.getMaxNoGrpsInScanList());
				TGScConfigInfo.put("maxtgscpriority", TGScConfigInfoValue.getMaxPriority());
				TGScConfigInfo.put("tgscmaxscanlistcount", TGScConfigInfoValue.getMaxNoScanLists());
				TGScConfigInfo.put("tgscgroupdefaultpriority", TGScConfigInfoValue.getGroupDefaultPriority());
				Logger.logPltFormatted(logTag, "--- KN_GetConfigInfo maxtgscgroups : -" + TGScConfigInfoValue.getMaxNoGrpsInScanList() + "maxtgscpriority :- " +TGScConfigInfoValue.getMaxPriority()+" tgscmaxscanlistcount :- "+TGScConfigInfoValue.getMaxNoScanLists() + " editMode From CDE :" + (int) TGScConfigInfoValue.getIsEditEnable(), new Object[0]);
				// A non-zero edit flag becomes true. For example 1 gives true and 0 gives false.
				boolean obtainedTGScEditMode = TGScConfigInfoValue.getIsEditEnable() == 0 ? false : true;
				TGScConfigInfo.put("tgsceditmode",obtainedTGScEditMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the number of groups in the list
	 * @param scanListId
	 * @return number of groups, 0 on error
	 */
	private int getNoOfGroupsInTGScList(String scanListId){
		// An error code or an exception gives 0. getTGScLists then allocates an empty group array
		// and asks the engine for zero groups.
		int numOfGroups = 0;
		try{
			SWIGTYPE_p__KN_ERROR errorObj = CdeApi.new_KN_ERROR();
			unsigned_intp numOfGrps = new unsigned_intp();
			Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_GetNoOfGroupsInTGScList");
			CdeApi.KN_GetNoOfGroupsInTGScList(scanListId, numOfGrps.cast(), errorObj);
			int errorCode  = CdeApi.get_enum_KN_ERROR(errorObj);
			Logger.logPltFormatted(logTag, "--- KN_GetNoOfGroupsInTGScList error code:" +errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED KN_GetNoOfGroupsInTGScList -->"+errorCode);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				numOfGroups = (int) numOfGrps.value();
				Logger.logPltFormatted(logTag, "--- KN_GetNoOfGroupsInTGScList error code:" +errorCode +"numOfGrps"+numOfGroups, new Object[0]);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return numOfGroups;
	}
	
	/**
	 * Builds the TGSc lists info for the given scan list ids
	 * @param opType
	 * @param noOfLists
	 * @param scanListIds
	 */
	final JSONObject getTGScLists(String opType, int noOfLists, String [] scanListIds){
		// Returns null when noOfLists is 0 or scanListIds is null. Otherwise it returns {opStatus,
		// opType, scanListData:[...]}, where each entry carries scanListID, scanListName, isActive
		// and scanListGroups with groupID and priority. Lists whose fetch fails are skipped. Any
		// exception discards the whole result and returns null.
		JSONObject TGScListsObj = null;
	try {
			SWIGTYPE_p__KN_ERROR errorObj = CdeApi.new_KN_ERROR();
			if(noOfLists == 0){
				Logger.logPltFormatted(logTag, "getTGScLists: No lists Present...", new Object[0]);
			}else{
				if (scanListIds == null) {
					Logger.logPltFormatted(logTag, "getTGScLists: scanlistIds array = null...", new Object[0]);
				}else{
					TGScListsObj = new JSONObject();
					JSONArray scanListInfoArray = new JSONArray();
					TGScListsObj.put("opStatus", "SUCCESS");
					TGScListsObj.put("opType", opType);
					// Fill lists details
					for (int m = 0; m < noOfLists; m++) {
						// noOfLists must not exceed scanListIds.length, and no element may be
						// null. Either problem throws inside the try, and the method then returns
						// null.
						String scanListId = scanListIds[m].toString();
						int numOfGroupsInList = getNoOfGroupsInTGScList(scanListId);
						// Sized from a separate count query so the engine fills exactly
						// numOfGroupsInList preallocated group structs.
						KN_TGSc_Group_Info_Array listsGrpArray2 = new KN_TGSc_Group_Info_Array(numOfGroupsInList);
						for (int p = 0; p < numOfGroupsInList; p++) 
							listsGrpArray2.setitem(p, new KN_TGSc_Group_Info());
						KN_TGSc_List_Info listInfo = new KN_TGSc_List_Info();
						Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_GetTGScList");
						CdeApi.KN_GetTGScList(scanListId, listInfo, listsGrpArray2.cast(), numOfGroupsInList, errorObj);
						int errorCode  = CdeApi.get_enum_KN_ERROR(errorObj);
						Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED KN_GetTGScList -->"+errorCode);
						if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
								JSONObject scanListInfoObj = new JSONObject();
								scanListInfoObj.put("scanListID", listInfo.getScanListId());
								scanListInfoObj.put("scanListName", listInfo.getScanListName());
								boolean toBeScanned = listInfo.getIsActive() == 0 ? false : true;
								scanListInfoObj.put("isActive", toBeScanned);
								JSONArray scanListsGrpArray2 = new JSONArray();
								for (int k = 0; k < numOfGroupsInList; k++) {
									KN_TGSc_Group_Info listGrpInfo2 = listsGrpArray2.getitem(k);
									JSONObject listGrpInfoObj2 = new JSONObject();
									listGrpInfoObj2.put("groupID", listGrpInfo2.getGrpID());
									listGrpInfoObj2.put("priority", listGrpInfo2.getPriority());
									scanListsGrpArray2.put(listGrpInfoObj2);
								}
								// update groups info in list objects
								scanListInfoObj.put("scanListGroups", scanListsGrpArray2);
								scanListInfoArray.put(scanListInfoObj);
						}
					}
					TGScListsObj.put("scanListData", scanListInfoArray);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			TGScListsObj = null;
		}
		return TGScListsObj;
	}

	/**
	 * Maps the engine's normal and broadcast attributes to GroupAttribute values. Any other
	 * attribute, including null, yields ENUM_GRP_ATTR_INVALID's value.
	 */
	int getGroupAttrValue(KN_GRP_ATTR_TYPE attrType){
		int attrValue = GroupAttribute.ENUM_GRP_ATTR_INVALID.getValue();
		if(attrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL){
			attrValue = GroupAttribute.ENUM_GRP_ATTR_NORMAL.getValue();
		}else if(attrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_BROADCAST){
			attrValue = GroupAttribute.ENUM_GRP_ATTR_BROADCAST.getValue();
		}
		return attrValue;
	}
	
    /**
     * Update the current app state
     * @param stateInfo
     */
	@Override
	public ResultCode setAppState(KN_APP_STATE stateInfo){
		// Forwards the app state to the engine unchanged. The result reflects only the
		// KN_CurrentAppState error code, and an exception leaves it as failure.
		ResultCode result = ResultCode.ENUM_FAILURE;
		try {
			SWIGTYPE_p__KN_ERROR errorObj = CdeApi.new_KN_ERROR();
			Logger.logPltFormatted(logTag, "KN_CurrentAppState: calling with App state ->  "+stateInfo, new Object[0]);
			Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED KN_CurrentAppState");
			CdeApi.KN_CurrentAppState(stateInfo, errorObj);
			int errorCode  = CdeApi.get_enum_KN_ERROR(errorObj);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED ->KN_CurrentAppState");
			Logger.logPltFormatted(logTag, "KN_CurrentAppState: "+errorCode, new Object[0]);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				result = ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return result;
	}
	
	/**
     * CDE Api to record traversal. 
     */
	@Override
	public void trackUserActionCqi(TraversalEvent action, JSONArray membersData) {
		// Acts only for ENUM_CALLABLE_CONTACT_SELECTED and only once GlobalSettingsAgent reports
		// contacts loaded. Other calls return silently. Only the first element of membersData is
		// read. A missing key or a wrong type throws a JSONException, which is caught, so nothing
		// is sent. The error holder is never read.
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			if(action == TraversalEvent.ENUM_CALLABLE_CONTACT_SELECTED && GlobalSettingsAgent.contactsLoaded){
				if (membersData == null) {
					return;
				}
				Logger.logPltFormatted(logTag, "------array length"+ membersData.length(), new Object[0]);
				JSONObject membersObject = membersData.getJSONObject(0);
				
				KN_CQIReqInfo reqInfo = new KN_CQIReqInfo(); 
				// Set requestor count first in kn_CQIReqInfo
				reqInfo.setPMemCount(membersObject.getInt("requestorCount"));
				
				// populate self identity info
				JSONObject selfObject = membersObject.getJSONObject("self");
				String selfMdn = selfObject.getString("selfMdn");
				String selfName = selfObject.getString("selfName");
				String selfUri = selfObject.getString("telUri");
	
				// The single self identity is wrapped in a one-element array because
				// setCallOriginator takes the array pointer from cast().
				KN_MemberIdentity_Struct_Array pMemberIdentity = new KN_MemberIdentity_Struct_Array(1);
				KN_MemberIdentity pMemberIdentity_Struct = new KN_MemberIdentity();
				pMemberIdentity_Struct.setUri(selfUri);
				pMemberIdentity_Struct.setPhoneNumber(selfMdn);
				pMemberIdentity_Struct.setName(selfName);
				pMemberIdentity.setitem(0, pMemberIdentity_Struct);
				reqInfo.setCallOriginator(pMemberIdentity.cast());
				
				//Populate Requestor identity info pCount times
				JSONArray requestorsArray = membersObject.getJSONArray("requestors");
				int len = requestorsArray.length();
				
				// Sized from the JSON array's own length, so every requestor entry gets a slot. An
				// empty array still produces a zero-length struct array.
				KN_MemberIdentity_Struct_Array pMemberIdentity_Struct_Array = new KN_MemberIdentity_Struct_Array(len);
				for (int i = 0; i < len; i++) {
					JSONObject aMember = requestorsArray.getJSONObject(i);
					String requestorMdn = aMember.getString("requestorMdn");
					String requestorName = aMember.getString("requestorName");
					String requestorUri = aMember.getString("telUri");
					
					KN_MemberIdentity pMemberIdentity_Struct_Internal = new KN_MemberIdentity();
					pMemberIdentity_Struct_Internal.setUri(requestorUri);
					pMemberIdentity_Struct_Internal.setPhoneNumber(requestorMdn);
					pMemberIdentity_Struct_Internal.setName(requestorName);
					pMemberIdentity_Struct_Array.setitem(i, pMemberIdentity_Struct_Internal);
				}
				
				reqInfo.setPMemberIdentity(pMemberIdentity_Struct_Array.cast());
				CdeApi.KN_TrackUserAction_CQI(KN_UI_COMPONENT.KN_UI_CONTACT_SELECTED, KN_UI_EVENT.KN_UI_IN_FOCUS, kn_error, reqInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPltFormatted(logTag, "-----------------------error in recordActivityTraversal_CQI", new Object[0]);
		}
	}
	
	@Override
	public ResultCode setWifiOnlyClient() {
		try {
			   SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			   CdeApi.KN_SetWifiOnlyClient( kn_error);
			   int erroCode = CdeApi.get_enum_KN_ERROR(kn_error);
			   Logger.logPltFormatted(logTag, "KN_SetWifiOnlyClient: "+erroCode, new Object[0]);
			   if(KN_ERROR.swigToEnum(erroCode) == KN_ERROR.KN_SUCCESS){
				   return ResultCode.ENUM_SUCCESS;
			   }
		} catch (Exception e) {
			Logger.logPltThrowable(logTag, e);
		}
		return ResultCode.ENUM_FAILURE; 
	   }
	
	
	@Override
	public ResultCode setDynamicTonePlayMode(boolean flag) {
		try {
			SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
			// true is sent as 1 and false as 0. The result depends only on the engine's error
			// code.
			short toneMode = (short) (flag ? 1 : 0);
			Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.uiCdeTag, "CALLED SetDynamicTonePlayMode"+toneMode);
			CdeApi.KN_SetDynamicTonePlayMode(toneMode, kn_error);
			int errorCode  = CdeApi.get_enum_KN_ERROR(kn_error);
			Logger.logPltFormatted(logTag, "--- SetDynamicTonePlayMode error code:" +errorCode, new Object[0]);
			Logger.logPltTagged(Logger.ccdeTag, Logger.pluginCdeTag, Logger.cdeUiTag, "RETURNED SetDynamicTonePlayMode"+errorCode);
			
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			Logger.logPltFormatted(logTag, "--- SetDynamicTonePlayMode Exception occurs!!!"+e.getMessage(), new Object[0]);
			e.printStackTrace();
		}
		
		return ResultCode.ENUM_FAILURE;
	}
}
