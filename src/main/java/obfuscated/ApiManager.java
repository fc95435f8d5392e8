/*
 * Acts as the single process-wide front for platform services: getInstance creates the instance
 * lazily, and most calls pass straight through to the PlatformApiAgent singleton, TelephonyManager
 * or AnalyticsTracker. Local state is limited to the two contexts, the wired headset and
 * waiting-for-network flags, and the bearer mode. resumeService hands the stored context and the
 * listener to the agent before it registers for broadcasts, and each network-event sender starts a
 * task on a new thread. setContext must run before any method that reads context, such as
 * getBatteryState or isImsRestricted, or those throw NullPointerException.
 */
package obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.CountDownTimer;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.fenmezo.PocApplication;
import com.fenmezo.jni.JNIBridge;

/**
 * Platform manager of the controller layer. Most members hand over to PlatformApiAgent; the
 * platform's events come back through listener, which resumeService registers with the agent.
 */
public class ApiManager {

	/**
	 * Created on the first getInstance call and never cleared, so every caller shares one instance
	 * and its flags.
	 */
	private static ApiManager instance = null;
	/**
	 * This is the same string ApiEventHandler logs under, so both classes' lines share one tag.
	 */
	private static final String TAG = "com.fenmezo.platform.DroidApiManager";

	/**
	 * Null until setContext runs; only setContext and getContext take this object's lock around
	 * it.
	 */
	private Context context = null;
	private Context activityContext = null;
	/**
	 * Changed only by setHeadsetPlugged; getWiredHeadsetState reports it without asking the agent.
	 */
	private boolean wiredHeadsetConnected = false;
	/**
	 * Set by startWaitingForNetwork and cleared only through setWaitingForNetwork(false); nothing
	 * in this class clears it when the network comes up.
	 */
	private boolean waitingForNetwork = false;
	/**
	 * 1 after activateWifi, 0 after activateMobile.
	 */
	private int bearerMode = 0;

	/**
	 * Built during construction; resumeService hands this same object to the agent on every call.
	 */
	public final ApiEventHandler listener = new ApiEventHandler(this);
	/**
	 * Activation status check timer; it is built on the thread that first calls getInstance, so
	 * that thread needs a looper (PocApplication.onCreate runs first).
	 */
	public final CountDownTimer timer = new ValidNetworkTimer(this, 30000L, 3000L);

	private ApiManager() {
	}

	/**
	 * The class lock makes concurrent first calls create just one instance.
	 */
	public static synchronized ApiManager getInstance() {
		if (instance == null) {
			instance = new ApiManager();
		}
		return instance;
	}

	/**
	 * Also hands the context to the agent now, and resumeService passes it again later.
	 */
	public synchronized void setContext(Context ctx) {
		context = ctx;
		PlatformApiAgent.getInstance().setContext(ctx);
	}

	public synchronized Context getContext() {
		return context;
	}

	public void setActivity(Activity activity) {
		activityContext = activity;
		PlatformApiAgent.getInstance().setActivity(activity);
	}

	public Context getActivityContext() {
		return activityContext;
	}

	/**
	 * Starts the platform: the agent gets the context and this manager's listener, then registers
	 * for the system broadcasts and telephony callbacks.
	 */
	public void resumeService() {
		Logger.logPltFormatted(TAG, "------- resumeService ---------");
		PlatformApiAgent agent = PlatformApiAgent.getInstance();
		agent.setContext(context);
		// The context and listener reach the agent before registration, so the agent holds both by
		// the time it registers.
		agent.setPlatformListener(listener);
		agent.registerForBroadcasts();
	}

	public void startBackgroundService() {
		resumeService();
	}

	public void stopService() {
		// Only undoes registerForBroadcasts; a later resumeService registers again.
		PlatformApiAgent.getInstance().unregisterFromBroadcasts();
	}

	public boolean isSessionActive() {
		// Needs the application object to be a PocApplication, or the cast throws
		// ClassCastException.
		return ((PocApplication) context.getApplicationContext()).isServiceBound();
	}

	public void clearActivationState() {
		// Cancels the same activation timer as onLoginResponse; a timer that is not running is
		// left as it is.
		timer.cancel();
	}

	/**
	 * Engine start: arms the force-data heartbeat (nothing is armed without force data or the IMS
	 * restriction).
	 */
	public void onLoginComplete() {
		PlatformApiAgent.getInstance().resetCdeHeartBeatAlarm();
	}

	/**
	 * The server answered the login, so the activation status check stops.
	 */
	public void onLoginResponse() {
		timer.cancel();
	}

	/**
	 * After the login response the DRX mode follows the network bearer.
	 */
	public void onLoginComplete2() {
		PlatformApiAgent.getInstance().sendNetworkBearerMessage();
	}

	public void onDonorRadio() {
		PlatformApiAgent.getInstance().acquireScreenDimWakeLock();
	}

	public void releaseNetworkState() {
		PlatformApiAgent.getInstance().unregisterForKeepingMobileHighPriority();
		PlatformApiAgent.getInstance().releaseWifiWakeLock();
	}

	public void releaseAccessoryState() {
		// Reports both Bluetooth profiles, headset and A2DP, to the agent as disconnected.
		PlatformApiAgent.getInstance().setBluetoothHeadsetConnectionState(false);
		PlatformApiAgent.getInstance().setBluetoothA2dpConnectionState(false);
	}

	public boolean isAppInForeground() {
		return PlatformApiAgent.getInstance().isPocAppOnForeground2();
	}

	public boolean isAppInBackground() {
		// Queries the agent again on each call rather than caching the answer.
		return !isAppInForeground();
	}

	public void setScreenState(boolean screenOn) {
		// The screen state goes to the agent's force-3G flag: true when the screen is on.
		PlatformApiAgent.getInstance().setForce3gConnectedFlag(screenOn);
	}

	// Calls

	public boolean isDeviceOnCall() {
		return PlatformApiAgent.isDeviceOnCall2();
	}

	public boolean isCallActive() {
		return PocMisc.getInstance().isActiveCall();
	}

	public void enableAudioInCall() {
		PlatformApiAgent.setAudioInCall2();
	}

	public void disableAudioInCall() {
		PlatformApiAgent.unsetAudioInCall2();
	}

	public void setSpeakerOn(boolean onSpeaker) {
		PlatformApiAgent.getInstance().applyAudioRouting(onSpeaker);
	}

	// Headsets

	public BluetoothHeadsetState getBluetoothHeadsetState2() {
		// Any agent answer other than connected is reported as disconnected; there is no third
		// state.
		if (PlatformApiAgent.getInstance().isBluetoothHeadsetConnected2()) {
			return BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
		}
		return BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED;
	}

	public WiredHeadsetState getWiredHeadsetState() {
		if (wiredHeadsetConnected) {
			return WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
		}
		return WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED;
	}

	public void setHeadsetPlugged(boolean plugged) {
		wiredHeadsetConnected = plugged;
	}

	public void setHeadsetConnected(boolean connected) {
		PlatformApiAgent.getInstance().setBluetoothHeadsetConnectionState(connected);
	}

	public void setA2dpConnected(boolean connected) {
		PlatformApiAgent.getInstance().setBluetoothA2dpConnectionState(connected);
	}

	// Network state, bearer and events to the engine

	public void send3GUp() {
		// Each call starts its own thread and returns at once, so two quick calls may run their
		// tasks in either order.
		new Thread(new Event29Task(this)).start();
	}

	public void sendWifiUp() {
		new Thread(new ManagerEvent34Task(this)).start();
	}

	public void onUsewifiEnable(boolean sendCarInfo) {
		// sendCarInfo is handed to the task unchanged, and the caller does not wait for the task.
		new Thread(new WifiEnableTask(this, sendCarInfo)).start();
	}

	public void onUsewifiDisable(boolean sendCarInfo) {
		new Thread(new WifiDownSendTask(this, sendCarInfo)).start();
	}

	public void onReceivedEvent(int eventCode) {
		// The second argument of receivedEvent is always -1L from this path.
		JNIBridge.receivedEvent(eventCode, -1L);
	}

	public boolean isReady() {
		return PlatformApiAgent.getInstance().isDataPathReady();
	}

	public boolean isNetworkOrWifiUp() {
		// The OR short-circuits, so the Wi-Fi check runs only when the mobile network is not up.
		return PlatformApiAgent.getInstance().isNetworkUp2() || PlatformApiAgent.getInstance().isWifiUp();
	}

	public boolean isWifiConnected() {
		return PlatformApiAgent.getInstance().isWifiUp();
	}

	public boolean isCellularConnected() {
		return PlatformApiAgent.getInstance().isMobileTypeConnected();
	}

	public void registerMobileHighPriority() {
		PlatformApiAgent.getInstance().registerForKeepingMobileHighPriority2();
	}

	public void reconnectApn() {
		PlatformApiAgent.getInstance().unregisterForKeepingMobileHighPriority();
	}

	public void activateWifi() {
		// Only 1 and 0 are ever stored, and 0 is the starting value, so getBearerMode reports 0
		// until activateWifi runs.
		bearerMode = 1;
	}

	public void activateMobile() {
		bearerMode = 0;
	}

	public int getBearerMode() {
		return bearerMode;
	}

	public void startMonitoring() {
		PlatformApiAgent.getInstance().registerMobileNetworkStateListener();
	}

	public void stopMonitoring() {
		PlatformApiAgent.getInstance().unregisterMobileNetworkStateListener();
	}

	/**
	 * The caller then waits for the first_time_network_up_initial broadcast that the agent's
	 * initial network receiver sends.
	 */
	public void startWaitingForNetwork() {
		// The flag is set before monitoring starts, so code that checks isWaitingForNetwork once
		// the listener is registered already sees true.
		waitingForNetwork = true;
		startMonitoring();
	}

	public boolean isWaitingForNetwork() {
		return waitingForNetwork;
	}

	public void setWaitingForNetwork(boolean waiting) {
		waitingForNetwork = waiting;
	}

	public void setNetworkUpNotified(boolean firstNetUp) {
		PlatformApiAgent.getInstance().setFirstNetUp(firstNetUp);
	}

	public void refreshNetworkState() {
		PlatformApiAgent agent = PlatformApiAgent.getInstance();
		// The two numeric Wi-Fi readings are stored as decimal strings, e.g. 72 becomes "72".
		AnalyticsTracker.getInstance().setWifiSsid(agent.getWifiSsid());
		AnalyticsTracker.getInstance().setWifiStrength(String.valueOf(agent.getWifiStrength2()));
		AnalyticsTracker.getInstance().setWifiLinkSpeed(String.valueOf(agent.getWifiLinkSpeed2()));
	}

	public void refreshCellState() {
		PlatformApiAgent agent = PlatformApiAgent.getInstance();
		AnalyticsTracker dataHolder = AnalyticsTracker.getInstance();
		// LAC, PSC and TAC are copied whatever the bearer type; only the cell id depends on the
		// type, which comes from the tracker, not the agent.
		dataHolder.setLac(agent.getCurrentLac());
		dataHolder.setPsc(agent.getCurrentPsc());
		dataHolder.setTac(agent.getCurrentTac());
		// RAT types 3 and 4 keep the plain cell id, 5 to 7 the extended one, as the agent does.
		int ratType = dataHolder.getBearerType();
		// For example, type 6 stores the id with setExtendedCellId, while a type of 2 or 8 matches
		// neither branch and leaves both cell id fields unchanged.
		if (ratType == 3 || ratType == 4) {
			dataHolder.setCellId(agent.getCellId());
		} else if (ratType >= 5 && ratType <= 7) {
			dataHolder.setExtendedCellId(agent.getCellId());
		}
	}

	// Telephony and device values

	public String getDeviceId() {
		return PlatformApiAgent.getInstance().getDeviceId();
	}

	public String getImsi() {
		return PlatformApiAgent.getInstance().getSubscriberId();
	}

	public String getHomeMcc() {
		return PlatformApiAgent.getInstance().getHomeMcc();
	}

	public String getHomeMnc() {
		return PlatformApiAgent.getInstance().getHomeMnc();
	}

	public String getMcc() {
		return PlatformApiAgent.getInstance().getCurrentMcc();
	}

	public String getMnc() {
		return PlatformApiAgent.getInstance().getCurrentMnc();
	}

	public String getLac() {
		return PlatformApiAgent.getInstance().getCurrentLac();
	}

	public String getCellId() {
		return PlatformApiAgent.getInstance().getCellId();
	}

	public String getPscCode() {
		return PlatformApiAgent.getInstance().getCurrentPsc();
	}

	public String getSid() {
		return PlatformApiAgent.getInstance().getHomeSid();
	}

	public String getNid() {
		return PlatformApiAgent.getInstance().getHomeNid();
	}

	public String getCellTypeCode() {
		return PlatformApiAgent.getInstance().getCarrierNetworkType();
	}

	public String getPhoneNumber() {
		return PlatformApiAgent.getInstance().getLine1Number();
	}

	/**
	 * The radio technology (TelephonyManager network type), e.g. 13 for LTE.
	 */
	public int getNetworkType() {
		return PlatformApiAgent.getInstance().getNetworkType();
	}

	public int getSdkVersion() {
		return PlatformApiAgent.getInstance().getSdkVersion();
	}

	public int getSignalLevel() {
		return PlatformApiAgent.getInstance().getCellularSignalStrength();
	}

	public String getBasebandVersion() {
		return PlatformApiAgent.getInstance().getBaseBandVersion2();
	}

	public String getBuildVersion() {
		return PlatformApiAgent.getInstance().getBuildNumber();
	}

	/**
	 * The telephony service state; 0 is in service.
	 */
	public int getRegistrationState() {
		return PlatformApiAgent.getInstance().getPendingCdeState();
	}

	public String getSimSerialNumber() {
		// These telephony reads go straight to TelephonyManager from the stored context rather
		// than through the agent.
		return getTelephonyManager().getSimSerialNumber();
	}

	public String getNetworkName() {
		return getTelephonyManager().getNetworkOperatorName();
	}

	public int getBatteryState() {
		// Registering a null receiver only returns the last sticky battery intent; nothing stays
		// registered, so no unregister is needed.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Returns a BatteryManager status such as 2 for charging, or -1 when there is no sticky
		// intent or no status extra.
		return batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
	}

	public String getNetworkTypeName() {
		// Returns the type number as text, e.g. "13", not a name.
		return String.valueOf(getNetworkType());
	}

	public String getDataActivity() {
		// Returns one of the TelephonyManager data activity codes as text, e.g. "0" when there is
		// no traffic.
		return String.valueOf(getTelephonyManager().getDataActivity());
	}

	public String getVoiceState() {
		return String.valueOf(PlatformApiAgent.getInstance().getCallState2());
	}

	public String getRadioState() {
		return String.valueOf(PlatformApiAgent.getInstance().getMobileNetworkState());
	}

	public String getSimCountry() {
		return getTelephonyManager().getSimCountryIso();
	}

	public String getOperatorName() {
		return getTelephonyManager().getSimOperatorName();
	}

	public int getActiveSimCount() {
		// Counts the subscriptions in use, e.g. 2 with two active SIMs, through the stored
		// context.
		return SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
	}

	private TelephonyManager getTelephonyManager() {
		// Fetched anew from the stored context on every call; a null context throws
		// NullPointerException.
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 1 when the IMS restriction setting (written by GlobalSettingsAgent.setImsRestriction) is on.
	 */
	public boolean isImsRestricted() {
		// Mode 0 is private mode. A missing key reads as 0, and any value other than 1 counts as
		// not restricted.
		return context.getSharedPreferences("SECRET", 0).getInt("ims.restriction.enabled", 0) == 1;
	}

	// Versions, paths and package checks

	public int getLaunchedVersion() {
		return PlatformApiAgent.getInstance().getLaunchedVersion();
	}

	public int getVersionCode() {
		return PlatformApiAgent.getInstance().getVersionCode();
	}

	public void saveApplicationVersion() {
		PlatformApiAgent.getInstance().saveApplicationVersion();
	}

	public String getAppVersion() {
		return PlatformApiAgent.getInstance().getAppVersion();
	}

	public String getStoragePath() {
		return PlatformApiAgent.getInstance().getFileStoragePath();
	}

	public String getRootPath() {
		return PlatformApiAgent.getInstance().getSdcardPath();
	}

	public DensityType getScreenDensity() {
		return PlatformApiAgent.getInstance().getDeviceScreenDensity2();
	}

	public String getDeviceModel() {
		return PlatformApiAgent.getInstance().getDeviceModel();
	}

	/**
	 * True when the app runs under the package with the given id (1 to 7).
	 */
	public boolean isCarrier(int packageId) {
		return PlatformApiAgent.getInstance().isPackageNameRequested2(packageId);
	}

	public boolean isFloorIdleNotifyEnabled() {
		return PlatformApiAgent.getInstance().shouldPlayTone();
	}

	// Tones, vibration, SMS and logs

	public void playToneId(long toneId) {
		// Never vibrates, unlike playAlertId.
		PlatformApiAgent.getInstance().playToneAndVibrate(toneId, false);
	}

	public void playAlertId(long toneId) {
		// The vibrate setting is read on each call, so a change takes effect on the next alert.
		PlatformApiAgent.getInstance().playToneAndVibrate(toneId, SettingsManager.getInstance().isVibrateAlertEnabled());
	}

	public boolean isCallToneType(long toneId) {
		return PlatformApiAgent.getInstance().isFloorTone(toneId);
	}

	/**
	 * Plays the in-call tone with this id; -1 stops it.
	 */
	public void notifyEvent(int toneId) {
		PlatformApiAgent.getInstance().playInCallTones(toneId);
	}

	public void scheduleDelayedAction(int millis) {
		// Passes millis to the agent's vibrateDevice; no action is scheduled in this class.
		PlatformApiAgent.getInstance().vibrateDevice(millis);
	}

	public void sendSms(long msgId, String destinationAddress, String msg) {
		PlatformApiAgent.getInstance().sendSms(msgId, destinationAddress, msg);
	}

	public void enableMobileRouting(String[] ipAddress) {
		PlatformApiAgent.getInstance().enableMobileRouting(ipAddress);
	}

	public void rollOverCdeLog() {
		PlatformApiAgent.getInstance().startLogRollover();
	}

	public void stopLocationUpdateTimer() {
		PlatformApiAgent.getInstance().stopLocationUpdateTimer();
	}

	public void sendLocationUpdateMessage(long seconds) {
		PlatformApiAgent.getInstance().sendLocationUpdateMessage(seconds);
	}
}
