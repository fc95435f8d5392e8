/*
 * Acts as the one access point to Android platform services for the rest of the app. It schedules
 * alarms and timers for location reports, engine drift timers and a data keep-up heartbeat,
 * manages wake and Wi-Fi locks, reads cell identity, signal strength and location, reports
 * connectivity, and drives call audio, tones, vibration and SMS. Alarm receivers, broadcast
 * receivers and phone state listeners call back into notify methods, which post numbered messages
 * to a handler running on its own background thread. getInstance creates the single instance that
 * holds all shared state. setContext must run first, and registerForBroadcasts must run before any
 * method that reads the telephony manager.
 */
package obfuscated;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.widget.Toast;

import com.fenvimex.mirs4g.ptt.receivers.AlarmReceiver;
import com.fenvimex.mirs4g.ptt.receivers.ForceDataAlarmReceiver;
import com.fenvimex.mirs4g.ptt.receivers.LocationUpdateAlarmReceiver;
import com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever;
import com.kn.jni.KN_APP_STATE;
import com.fenmezo.PocApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most members belong to the one object that getInstance creates. The static audio helpers
 * dereference sInstance, so they need getInstance to have run before they are used.
 */
public class PlatformApiAgent {

	/**
	 * getInstance creates this lazily, and nothing here clears it, so the object and its two
	 * handler threads stay alive for the rest of the process.
	 */
	static PlatformApiAgent sInstance = null;
	/**
	 * One player is shared by every tone played through this class. resetTonePlayer resets it
	 * before call audio routing is set up.
	 */
	static MediaPlayer tonePlayer = new MediaPlayer();
	/**
	 * Because this is static, each setActivity call replaces the single Activity reference that
	 * getActivity returns.
	 */
	private static Activity activity = null;
	/**
	 * This is true from setAudioInCall2 or setAudioInCallAfterGsmCall until the matching unset
	 * call. The unset methods return early when it is false, so teardown runs at most once per
	 * setup.
	 */
	static boolean audioInCall = false;

	/**
	 * startLocationUpdateAlarm sets this to the server interval converted from seconds to
	 * milliseconds, so 300 becomes 300000. The first alarm it schedules fires sooner than this
	 * value.
	 */
	long locationUpdateIntervalMs;
	/**
	 * initHandler binds this to the looper of platformEventsThread, so every message the notify
	 * and send methods post is handled on that background thread in posting order. Each sender
	 * checks for null before posting.
	 */
	Handler eventHandler;

	/**
	 * getLocationInfo treats these placeholders as unknown and replaces them with notAvailable. It
	 * compares defaultMnc and defaultLac against the LAC, and defaultCellId and defaultTac against
	 * the cell id. getHomeMcc also starts from defaultMcc.
	 */
	private final String defaultMcc = "000";
	private final String defaultMnc = "0000";
	private final String defaultCellId = "0000000";
	private final String defaultLac = "0";
	private final String defaultTac = "0";
	private final String notAvailable = "NA";
	/**
	 * sendSmsMessage stores the message id under this bundle key in the sent-status broadcast.
	 */
	private final String msgIdKey = "MSG_ID";
	/**
	 * getRingerModeName returns these names for the three standard platform ringer modes and for
	 * mode 3.
	 */
	private final String ringerSilent = "Silent";
	private final String ringerNormal = "Normal";
	private final String ringerVibrate = "Vibrate";
	private final String ringerCustomSilent = "CustomSilent";

	Context context = null;
	PlatformEventListener platformListener = null;
	TelephonyManager telephonyManager = null;
	LocationManager locationManager = null;
	boolean firstNetUp = true;
	boolean isLocationUpdating = false;
	boolean isCdeAlarmSet = false;
	boolean isMobileDataEnabled = false;
	public final int state = 0;

	// A flag to check for initial mcc change just after onCreate
	private boolean ignoreFirstCellChange = true;

	boolean isPaused = false;
	boolean smsFailureNotified = false;
	private boolean keepAliveEnabled = false;
	private boolean forceMobileConnected = false;
	/**
	 * These are the heartbeat delays used by resetCdeHeartBeatAlarm: 50 s on the HIPRI feature
	 * path and 30 s on the IMS feature path.
	 */
	private final int cdeLongIntervalMs = 50 * 1000;
	private final int cdeShortIntervalMs = 30 * 1000;
	private final int lteNetworkType = 11;
	private boolean wifiLockAcquired = false;
	/**
	 * These callbacks are kept so that unregisterForKeepingMobileHighPriority can pass back the
	 * same object that registerForKeepingMobileHighPriority2 gave to requestNetwork. The CBS one
	 * is used when DeviceUtils reports the CBS network usable.
	 */
	private NetworkStateCallback mobileNetworkCallback = null;
	private NetworkStateCallback cbsNetworkCallback = null;
	private final int mobileCbsType = 12;

	// Fields for In-Call Tones
	Thread inCallToneThread = null;
	/**
	 * A value of -1 means no tone. playInCallTones writes this field and inCallToneActive while
	 * holding the instance lock.
	 */
	int inCallToneId = -1;
	boolean inCallToneActive = false;

	/**
	 * This map records each engine timer id that setCdeAlarm schedules, mapped to itself, so
	 * clearCdeAlarmTimersOnLogout can cancel every outstanding alarm. It is null until the first
	 * setCdeAlarm call and again after logout clearing.
	 */
	ConcurrentHashMap<Long, Long> cdeAlarmTimers = null;
	int pendingCdeState = -1;
	/**
	 * When either flag is set, getLocationInfo reports the cached coordinates for that provider
	 * instead of polling, and GPS takes precedence. Both flags are cleared at the end of every
	 * getLocationInfo call that does not throw.
	 */
	boolean gpsLocationPending = false;
	boolean networkLocationPending = false;
	/**
	 * formatCoordinates writes these degrees:minutes:seconds strings for GPS fixes. They stay null
	 * until the first GPS fix is formatted.
	 */
	private String gpsLatitude = null;
	private String gpsLongitude = null;
	/**
	 * getLocationInfo formats this fix time, in milliseconds, as the record timestamp when it
	 * reports cached GPS coordinates.
	 */
	long gpsLocationTime = 0;
	/**
	 * These are the network-provider counterparts of the GPS fields. formatCoordinates writes them
	 * when isGpsProvider is false.
	 */
	private String networkLatitude = null;
	private String networkLongitude = null;
	long networkLocationTime = 0;
	private final boolean hasWifiFeature = false;
	private int currentNetworkType = 0;

	/*
	 * Variables required for UTC time stamp generation.
	 */
	private String timeZoneHours = "0";
	private String timeZoneMinutes = "0";

	/**
	 * getLocationInfo resets these counters to zero together with the pending flags.
	 */
	int gpsFixAttempts = 0;
	int networkFixAttempts = 0;

	private WifiManager wifiManager = null;
	private PowerManager powerManager = null;
	/**
	 * acquireWifiWakeLock creates a new lock each time wifiLockAcquired is false. The acquire and
	 * release methods decide whether to act from that flag, not from isHeld.
	 */
	private WifiManager.WifiLock wifiLock = null;
	private PowerManager.WakeLock wakeLock1 = null;
	/**
	 * acquireScreenDimWakeLock creates this once and reuses it. printWakeLockStatus2 reports
	 * whether it is held.
	 */
	private PowerManager.WakeLock screenDimWakeLock = null;

	// AlarmManager cdeAlarmWakeLock mgr cde interface
	private PowerManager cdePowerManager = null;
	/**
	 * manageWakeLock creates this lazily, and every engine alarm set and cancel path shares it.
	 * Only one hold is ever taken, so a release from any path drops a hold taken by any other
	 * path.
	 */
	private PowerManager.WakeLock cdeAlarmWakeLock = null;

	/**
	 * These are the operation codes for manageWakeLock. Code 0 acquires the lock if it is not
	 * held, code 1 releases it if held, and code 2 replaces any hold with one that expires after
	 * 10 s. Any other value only logs.
	 */
	private final int CDE_DRIFT_ALARM_WAKELOCK_ACQUIRE = 0;
	private final int CDE_DRIFT_ALARM_WAKELOCK_RELEASE = 1;
	private final int CDE_DRIFT_ALARM_ACQUIRE_TIMEOUT_LOCK = 2;
	private final String CDE_DRIFT_WAKELOCK_TAG = "CDE-DRIFT-TIMER";

	/**
	 * Both threads start in the constructor. platformEventsThread runs eventHandler, and
	 * locationEventsThread receives the location callbacks that restartAlarm requests.
	 */
	private HandlerThread platformEventsThread = null;
	private HandlerThread locationEventsThread = null;
	/**
	 * registerForBroadcasts sets this so that its listeners and receivers are registered only
	 * once.
	 */
	private boolean listening = false;

	/**
	 * From API 23 on, Java timers are used instead of AlarmManager. One one-shot timer covers the
	 * next location update and another covers the three-minute cutoff. Each cancel helper cancels
	 * and nulls both the timer and its task.
	 */
	Timer mLocationUpdateTimer = null;
	TimerTask mLocationUpdateTask = null;

	Timer mLocationThresholdTimer = null;
	TimerTask mLocationThresholdTask = null;

	/**
	 * getCurrentLac and getCellId use this as the upper bound for GSM LAC and cell id values.
	 * Larger values, like -1, are reported as empty strings.
	 */
	private final int maxCellIdValue = 65535;

	/**
	 * The listener and receiver objects are created with the instance, so the same objects can be
	 * passed to both register and unregister calls. Each one holds a reference back to this agent.
	 */
	private final PhoneStateListener signalListener = new CellInfoListener(this);
	private PhoneStateListener callStateListener = new PhoneCallStateListener(this);
	private PhoneStateListener serviceStateListener = new ServiceStatePhoneListener(this);
	private PhoneStateListener dataConnectionListener = new DataConnectionStateListener(this);
	private PhoneStateListener cellLocationListener = new CellLocationListener(this);
	private BroadcastReceiver systemEventReceiver = new SystemEventReceiver(this);
	LocationListener gpsLocationListener = new GpsLocationListener(this);
	final LocationListener networkLocationListener = new NetworkLocationListener(this);
	private BroadcastReceiver smsSentReceiver = new SmsDeliveryReceiver(this);
	private boolean mMobileNetworkStateListenerRegistered = false;
	private BroadcastReceiver connectivityChangeReceiver = new ConnectivityReceiver(this);
	private BroadcastReceiver legacyConnectivityReceiver = new NetworkChangeReceiver2(this);
	private BroadcastReceiver miscReceiver = new LocationProvidersReceiver(this);
	Handler mainHandler = new Handler(Looper.getMainLooper());
	final Runnable deferredRunnable = new MicrophoneUnmuteTask(this);
	final CountDownTimer countDownTimer = new Force3GTimer(this, 15000L, 2000L);
	private final BroadcastReceiver airplaneModeReceiver = new AirplaneModeReceiver(this);
	private final BroadcastReceiver mobileNetworkStateReceiver = new InitialNetworkReceiver(this);
	private final BroadcastReceiver rssiChangeReceiver = new LocationReporter(this);
	private BroadcastReceiver connectivityEventReceiver = new NetworkMonitor(this);
	private BroadcastReceiver cbsConnectivityReceiver = new MobileNetworkReceiver(this);

	/**
	 * Both HandlerThreads must start before initHandler runs, because HandlerThread.getLooper
	 * returns null for a thread that has not started. Without that order the handler would have no
	 * looper.
	 */
	private PlatformApiAgent() {

		platformEventsThread = new HandlerThread("platform_events_thread");
		platformEventsThread.start();
		locationEventsThread = new HandlerThread("location_events_thread");
		locationEventsThread.start();

		initHandler();
	}

	/**
	 * Posts message 6 with arg1 set to 1 only when currentNetworkType is 13 and the engine reports
	 * a 3G bearer, and with arg1 set to 0 in every other case. Nothing is posted when eventHandler
	 * is null.
	 */
	public void sendNetworkBearerMessage() {
		if (currentNetworkType == 13 && getNetworkBearer() == NetworkBearer.ENUM_NETWORK_BEARER_3G) {
			if (eventHandler != null) {
				Message sendMessage = new Message();
				sendMessage.what = 6;
				sendMessage.arg1 = 1;
				eventHandler.sendMessage(sendMessage);
			}
		} else {
			if (eventHandler != null) {
				Message sendMessage = new Message();
				sendMessage.what = 6;
				sendMessage.arg1 = 0;
				eventHandler.sendMessage(sendMessage);
			}
		}
	}

	/**
	 * Asks the engine session found through ServiceLocator for its active bearer. When no session
	 * is registered it returns the invalid bearer value.
	 */
	private NetworkBearer getNetworkBearer() {
		CallSession callSession = (CallSession) ServiceLocator
				.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
		if (callSession != null) {
			return callSession.getActiveBearerType();
		}

		return NetworkBearer.ENUM_NETWORK_BEARER_INVALID;
	}

	/**
	 * The argument is the server interval in seconds, despite its name. The method stores it in
	 * milliseconds and schedules the first update early. At 180 s or more it fires 120 s early, so
	 * 300 gives 180000 ms and exactly 180 gives 60000. From 90 to 179 it fires after one third, so
	 * 120 gives 120000 - 80000 = 40000. From 0 to 89 it fires after two thirds, so 60 gives 60000
	 * - 20000 = 40000. A negative value leaves the delay at 0.
	 */
	public void startLocationUpdateAlarm(long timeInMillisecondFromServer) {

		long mUserData = 0;

		// The pending update alarm or timer is cancelled first, so only one update is ever
		// scheduled at a time.
		cancelLocationUpdateAlarm();

		locationUpdateIntervalMs = timeInMillisecondFromServer * 1000;

		// server interval will be in seconds unless otherwise specified.
		if (timeInMillisecondFromServer >= 3 * 60) {
			// interval minus 2 minutes
			mUserData = timeInMillisecondFromServer * 1000 - 120000;
		} else if (timeInMillisecondFromServer >= 90 && timeInMillisecondFromServer <= 3 * 60) {
			// Integer division runs before the multiply, so fractions of a second are dropped. For
			// example, 100 gives 100000 - 66000 = 34000 ms.
			mUserData = timeInMillisecondFromServer * 1000 - 2 * timeInMillisecondFromServer / 3 * 1000;
		} else if (timeInMillisecondFromServer >= 0 && timeInMillisecondFromServer <= 89) {
			// Same integer-division rounding applies here. For example, 10 gives 10000 - 3000 =
			// 7000 ms.
			mUserData = timeInMillisecondFromServer * 1000 - 1 * timeInMillisecondFromServer / 3 * 1000;
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"--------- startLocationUpdateAlarm ---  mUserData :- "
						+ mUserData + " -- timeInMilliSecsFromServer :-- "
						+ locationUpdateIntervalMs);

		setLocationUpdateAlarm(mUserData);
	}

	/**
	 * Mirrors setLocationUpdateAlarm. From API 23 it stops the Java timer; below that it rebuilds
	 * the same broadcast PendingIntent and cancels it. The alarm manager matches by component,
	 * action and request code, so this action string and the 0 request code must stay identical to
	 * the ones used when setting.
	 */
	public void cancelLocationUpdateAlarm() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- cancelLocationUpdateAlarm called ----");

		if (Build.VERSION.SDK_INT >= 23) {
			cancelLocationUpdateTimer();
		} else {
			Intent myIntent = new Intent(context, LocationUpdateAlarmReceiver.class);
			myIntent.setAction("location.update.alarm.receive");
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * Cancels the three-minute cutoff set by setAlarmToCancelLocListener. It uses the threshold
	 * action, which differs from the update action, so the pending update alarm is left in place.
	 */
	public void cancelLocationThresholdAlarm() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- cancelLocationThresholdAlarm called ----");

		if (Build.VERSION.SDK_INT >= 23) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"-----calling cancelLocationThresholdTimers()----679912");
			cancelLocationThresholdTimers();
		} else {

			Intent myIntent = new Intent(context, LocationUpdateAlarmReceiver.class);
			myIntent.setAction("location.update.alarm.threshold");
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * Schedules one location update after timeInMillisecond ms. From API 23 a Java Timer runs
	 * LocationUpdateTask inside this process. Below that, an elapsed-realtime wakeup alarm
	 * broadcasts to LocationUpdateAlarmReceiver, exact from API 19. Elapsed realtime keeps
	 * counting through deep sleep and ignores wall-clock changes.
	 */
	private void setLocationUpdateAlarm(long timeInMillisecond) {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- setAlarm called timeInMillisecond :- " + timeInMillisecond);

		if (Build.VERSION.SDK_INT >= 23) {
			// The previous timer is cancelled before a new one is created. Each Timer owns a
			// background thread, which would otherwise keep its pending task alive.
			cancelLocationUpdateTimer();

			mLocationUpdateTimer = new Timer();
			mLocationUpdateTask = new LocationUpdateTask(this);
			mLocationUpdateTimer.schedule(mLocationUpdateTask, timeInMillisecond);

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"-----mLocationUpdateTimer scheduled for :- " + timeInMillisecond);

		} else {

			Intent myIntent = new Intent(context, LocationUpdateAlarmReceiver.class);
			myIntent.setAction("location.update.alarm.receive");
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

			if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeInMillisecond), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeInMillisecond), pendingIntent);
			}
		}
	}

	/**
	 * Both fields are nulled after cancelling, so a second call does nothing.
	 */
	private void cancelLocationUpdateTimer() {

		if (mLocationUpdateTimer != null) {
			mLocationUpdateTimer.cancel();
			mLocationUpdateTimer = null;
		}

		if (mLocationUpdateTask != null) {
			mLocationUpdateTask.cancel();
			mLocationUpdateTask = null;
		}
	}

	private void cancelLocationThresholdTimers() {

		if (mLocationThresholdTimer != null) {
			mLocationThresholdTimer.cancel();
			mLocationThresholdTimer = null;
		}

		if (mLocationThresholdTask != null) {
			mLocationThresholdTask.cancel();
			mLocationThresholdTask = null;
		}
	}

	/**
	 * Schedules a single callback 180000 ms (three minutes) later. From API 23 it uses
	 * LocationThresholdTask on a Java Timer. Below that it sets a wakeup alarm with the threshold
	 * action, which cancelLocationThresholdAlarm rebuilds to cancel it. Any earlier cutoff timer
	 * is cancelled first.
	 */
	private void setAlarmToCancelLocListener() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- setAlarmToCancelLocListner called timeInMillisecond :- for "
						+ 3 + " minutes ");

		if (Build.VERSION.SDK_INT >= 23) {

			cancelLocationThresholdTimers();

			mLocationThresholdTimer = new Timer();
			mLocationThresholdTask = new LocationThresholdTask(this);
			mLocationThresholdTimer.schedule(mLocationThresholdTask, 3 * 60 * 1000);

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- setAlarmToCancelLocListner Java timer stated :- for "
							+ 3 + " minutes ");

		} else {

			Intent myIntent = new Intent(context, LocationUpdateAlarmReceiver.class);
			myIntent.setAction("location.update.alarm.threshold");
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

			if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + 3 * 60 * 1000), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + 3 * 60 * 1000), pendingIntent);
			}
		}
	}

	/**
	 * Posts empty message 3 to the event handler, or does nothing when the handler is null.
	 */
	public void notifyLocationThresholdElapsed() {
		if (eventHandler != null) {
			eventHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Posts message 5, so the elapsed event is handled on the platform events thread instead of
	 * the caller's thread.
	 */
	public void notifyForceDataAlarmElapsed() {
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Entering notifyOnForceDataAlarmElapsed");
		if (eventHandler != null) {
			Message msg = new Message();
			msg.what = 5;
			eventHandler.sendMessage(msg);
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Exiting notifyOnForceDataAlarmElapsed");
	}

	/*
	 * @param timeMs: interval in Ms after which the alarm expires
	 * 
	 * @param networkFlag : is True to check for IMS network, will check for
	 * HIPRI otherwise
	 */
	private void startForceDataAlarm(long timeMs, boolean networkFlag) {

		// Schedules the heartbeat alarm timeMs ahead, then asks ConnectivityManager to start the
		// IMS or HIPRI mobile feature depending on networkFlag. A partial wake lock is held only
		// while this runs. The finally block releases it whether scheduling succeeds or throws,
		// and any exception ends the method without a retry.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Entering startForceDataAlarm ");

		if (context == null) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"Context is null, return without starting Data alarm");
			return;
		}

		PowerManager.WakeLock wakeLock = null;
		try {
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.fenmezo.platform.APIAgent");
			if (wakeLock != null)
				wakeLock.acquire();

			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			Intent myIntent = new Intent(context, ForceDataAlarmReceiver.class);
			myIntent.setAction("com.fenvimex.mirs4g.ptt.action.network_update_alarm_receive");
			// FLAG_CANCEL_CURRENT voids any existing PendingIntent for this intent, and the
			// explicit cancel also clears any alarm scheduled with it. As a result, only one
			// heartbeat alarm is ever pending.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			alarmManager.cancel(pendingIntent);

			if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeMs), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeMs), pendingIntent);
			}

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (networkFlag) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Exit startNw IMS sts = "
								+ cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableIMS"));
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Exit startNw HIPRI sts = "
								+ cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI"));
			}

		} catch (Exception e) {
			return;
		} finally {
			if (wakeLock != null)
				wakeLock.release();
		}
	}

	/**
	 * Registering a null receiver for the battery-changed action returns the last sticky broadcast
	 * without subscribing. Its level extra is logged, defaulting to 0 when absent.
	 */
	public void logBatteryStatus() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "getBatteryStatus()");
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = context.registerReceiver(null, ifilter);

		// Checking whether there is a sticky intent
		if (batteryStatus == null) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"getBatteryStatus() >> Sticky intent is null.");
		} else {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"BATTERY_LEVEL = " + batteryStatus.getIntExtra("level", 0));
		}
	}

	/**
	 * @param timeMs
	 *            - time interval
	 * @param timerId
	 *            - identifies the client from CDE platform
	 */
	public void setAlarmForCde(int timeMs, long timerId) {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering setAlarmForCDE");

		// The engine wake lock covers scheduling plus a signal-strength read, which logs the
		// current cellular ASU. The lock is released before returning, so nothing here keeps the
		// device awake until the alarm fires.
		manageWakeLock(CDE_DRIFT_ALARM_WAKELOCK_ACQUIRE);
		setCdeAlarm(timeMs, timerId);
		getCellularSignalStrength();
		manageWakeLock(CDE_DRIFT_ALARM_WAKELOCK_RELEASE);

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting setAlarmForCDE");
	}

	/**
	 * Each timer id gets its own action string with the id as a suffix, because PendingIntent
	 * matching ignores extras. Without the suffix, every engine timer would share and overwrite
	 * one alarm. From API 23, setExactAndAllowWhileIdle lets the alarm fire even while the device
	 * is in Doze idle.
	 */
	private void setCdeAlarm(int timeMs, long timerId) {

		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering setCDEAlarm");
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent myIntent = new Intent(context, AlarmReceiver.class);
			myIntent.setAction("com.fenvimex.mirs4g.ptt.action.cde_alarm_receiver" + timerId);
			myIntent.putExtra("timer_id", timerId);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.cancel(pendingIntent);

			// The map is created on first use and again after logout clearing. Removing the id
			// before putting it keeps one entry per id.
			if (cdeAlarmTimers == null) {
				cdeAlarmTimers = new ConcurrentHashMap<Long, Long>();
			}
			if (cdeAlarmTimers.containsKey(timerId)) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"setCDEAlarm. removing existing entry. timer_id: " + timerId);
				cdeAlarmTimers.remove(timerId);
			}
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"setCDEAlarm. Adding the entry. timer_id:" + timerId);
			cdeAlarmTimers.put(timerId, timerId);

			if (Build.VERSION.SDK_INT >= 23) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Entering setAlarmForCDE called setExactAndAllowWhileIdle");
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeMs), pendingIntent);
			} else if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeMs), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						(SystemClock.elapsedRealtime() + timeMs), pendingIntent);
			}
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting setCDEAlarm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The power manager and wake lock are created together by the first call that finds the
	 * manager missing. If context is null at that moment, the call returns without acting and a
	 * later call tries again.
	 */
	void manageWakeLock(int operation) {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering manageWakeLock" + operation);

		if (cdePowerManager == null) {

			if (context == null) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Application Context is Null");
				return;
			}
			cdePowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Power Mgr Obj was Null");

			if (cdeAlarmWakeLock == null) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Wake Lock Obj was Null");

				cdeAlarmWakeLock = cdePowerManager.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, CDE_DRIFT_WAKELOCK_TAG);
			}
		}

		switch (operation) {
		case CDE_DRIFT_ALARM_WAKELOCK_ACQUIRE:
			if (cdeAlarmWakeLock != null) {

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Is Wake Lock Held = " + cdeAlarmWakeLock.isHeld());

				// Acquiring only when the lock is not held keeps its hold count at one, so a
				// single release always drops it.
				if (cdeAlarmWakeLock.isHeld() == false)
					cdeAlarmWakeLock.acquire();

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Is Wake Lock Held = " + cdeAlarmWakeLock.isHeld());
			}
			break;

		case CDE_DRIFT_ALARM_WAKELOCK_RELEASE:
			if (cdeAlarmWakeLock != null) {

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Is Wake Lock Held = " + cdeAlarmWakeLock.isHeld());

				if (cdeAlarmWakeLock.isHeld() == true) {
					cdeAlarmWakeLock.release();
				}

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Is Wake Lock Held = " + cdeAlarmWakeLock.isHeld());
			}
			break;

		// Any existing hold is released first, then a 10000 ms timed hold is taken. The platform
		// drops that hold by itself once the timeout passes.
		case CDE_DRIFT_ALARM_ACQUIRE_TIMEOUT_LOCK:
			if (cdeAlarmWakeLock != null) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"Is Wake Lock Held = " + cdeAlarmWakeLock.isHeld());

				if (cdeAlarmWakeLock.isHeld() == true)
					cdeAlarmWakeLock.release();

				cdeAlarmWakeLock.acquire(10000);

				Logger.logPltTagged(Logger.cpltTag, Logger.pltPluginTag, Logger.pltSystemTag,
						"Returned ACQUIRE_TIMEOUT_LOCK Status = " + cdeAlarmWakeLock.isHeld());
			}
			break;

		default:
			break;
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting manageWakeLock");
	}

	/**
	 * Logs whether each lock owned here is held, and reports false for any lock not yet created.
	 */
	public void printWakeLockStatus2() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "printWakeLockStatus()");

		if (wifiLock != null) {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_WIFE_LOCK_FOR_WIFI_HELD = " + wifiLock.isHeld());
		} else {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_WIFE_LOCK_FOR_WIFI_HELD = false");
		}

		if (screenDimWakeLock != null) {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_SD_WAKE_LOCK_HELD = " + screenDimWakeLock.isHeld());
		} else {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_SD_WAKE_LOCK_HELD = false");
		}

		if (cdeAlarmWakeLock != null) {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_CDE_ALARM_MANAGER_WAKE_LOCK_HELD = " + cdeAlarmWakeLock.isHeld());
		} else {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_CDE_ALARM_MANAGER_WAKE_LOCK_HELD = false");
		}

		if (wifiLock != null) {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_WIFI_LOCK_HELD = " + wifiLock.isHeld());
		} else {
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"IS_WIFI_LOCK_HELD = false");
		}
	}

	/**
	 * @param timerId
	 *            - identifies the client from CDE platform
	 */
	public void notifyOnAlarmTimerElapse(long timerId) {

		// If neither the engine power manager nor its wake lock exists, manageWakeLock has not run
		// in this process, so the alarm must come from an earlier run and is dropped. Timer id
		// 999, the one refreshCbLite schedules, is posted as message 17. Every other id is posted
		// as message 4, with the id in obj.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering notifyOnAlarmTimerElapse");

		if ((cdePowerManager == null) && (cdeAlarmWakeLock == null)) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"Looks to be alarm set in the previous session, ignore " + timerId);
			return;
		}

		if (timerId == 999L) {

			if (eventHandler != null) {
				Message msg = new Message();
				msg.what = 17;
				msg.obj = timerId;
				eventHandler.sendMessage(msg);
			}
		} else {

			if (eventHandler != null) {
				Message msg = new Message();
				msg.what = 4;
				msg.obj = timerId;
				eventHandler.sendMessage(msg);
			}

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting notifyOnAlarmTimerElapse");
		}
	}

	/*
	 * Clears a CDE drift alarm from the alarm manager.
	 * @param timerId- Client identifier for the alarm
	 */
	public void cancelCdeAlarm(long timerId) {

		// Any hold on the shared engine wake lock is released first, whichever path took it, and
		// then the alarm is cancelled.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering cancelCDEAlarm");

		manageWakeLock(CDE_DRIFT_ALARM_WAKELOCK_RELEASE);

		try {
			legacyCancelCdeAlarm(timerId);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting cancelCDEAlarm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each map entry maps an id to itself, so contains, which tests values, finds the id just as a
	 * key lookup would. The PendingIntent is rebuilt with the same per-id action and extra as in
	 * setCdeAlarm, which is what lets the alarm manager match and cancel it.
	 */
	private void legacyCancelCdeAlarm(long timerId) {

		try {
			if (cdeAlarmTimers != null && cdeAlarmTimers.contains(timerId)) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"legacyCancelCDEAlarm: Removed timer: " + timerId);
				cdeAlarmTimers.remove(timerId);
			}
			Intent myIntent = new Intent(context, AlarmReceiver.class);
			myIntent.setAction("com.fenvimex.mirs4g.ptt.action.cde_alarm_receiver" + timerId);
			myIntent.putExtra("timer_id", timerId);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting legacyCancelCDEAlarm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * clear CDE set alarms from alarm manager
	 */
	public void clearCdeAlarmTimersOnLogout() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Entering clearCDEAlarmTimersOnLogout");

		// Iterating the key set while legacyCancelCdeAlarm removes entries is allowed, because
		// ConcurrentHashMap iterators are weakly consistent and do not throw
		// ConcurrentModificationException. The map is then dropped, and the next setCdeAlarm call
		// starts a new one.
		if (cdeAlarmTimers != null) {
			for (long timerId : cdeAlarmTimers.keySet()) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"clearCDEAlarmTimersOnLogout: timerId " + timerId);
				legacyCancelCdeAlarm(timerId);
			}
			cdeAlarmTimers = null;
		}
	}

	/*
	 * API to cancel Force Data CDE connection refresh alarm
	 */
	public void cancelCdeHeartBeatAlarm() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Entering cancelCdeHeartBeatAlarm");

		// Uses the application's static context instead of the one from setContext, so this cancel
		// does not depend on setContext. The receiver class, action and FLAG_CANCEL_CURRENT match
		// startForceDataAlarm, so the same heartbeat alarm is found.
		Context ctx = PocApplication.appContext;
		Intent myIntent = new Intent(ctx, ForceDataAlarmReceiver.class);
		myIntent.setAction("com.fenvimex.mirs4g.ptt.action.network_update_alarm_receive");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, myIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exiting cancelCdeHeartBeatAlarm");
	}

	/**
	 * Chooses the heartbeat variant. With force data supported, a device that is not a one-touch
	 * model and IMS restriction not equal to 1, it schedules a 50 s HIPRI heartbeat. With IMS
	 * restriction equal to 1, it schedules a 30 s IMS heartbeat. Otherwise nothing is scheduled.
	 * Exceptions are printed and swallowed.
	 */
	public void resetCdeHeartBeatAlarm() {
		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- resetCdeHeartBeatAlarm Entry ----");
			if (FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice()
					&& GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1) {
				startForceDataAlarm(cdeLongIntervalMs, false);
			} else if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {
				startForceDataAlarm(cdeShortIntervalMs, true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- resetCdeHeartBeatAlarm Exit ----");
	}

	/**
	 * Runs under a temporary partial wake lock. It reschedules the next update using timerId as
	 * the delay in milliseconds, and 0 skips rescheduling. It then asks each enabled provider for
	 * continuous updates with zero minimum time and distance. If either provider was enabled, it
	 * also starts the three-minute cutoff. The lock is released on both the normal path and the
	 * exception path.
	 */
	final void restartAlarm(long timerId) {

		if (context == null) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"Context is null, return without restartAlarm ");
			return;
		}

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock locationAlarmWakeLock = pm.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, "com.fenmezo.platform.APIAgent");

		try {

			if (locationAlarmWakeLock != null)
				locationAlarmWakeLock.acquire();

			if (timerId != 0) {

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---------  locationAlarmTimeElapsed --- Restarted Location Update Timer :- " + timerId);

				setLocationUpdateAlarm(timerId);
			}

			if (context != null) {

				locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);

				if (locationManager != null) {
					boolean gpsProviderEnabled = locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER);
					boolean networkProviderEnabled = locationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					if (gpsProviderEnabled) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"--------- Gps Location Provider has Enabled :- ");
						try {
							// locationEventsThread is started in the constructor and never
							// cleared, so location updates arrive on its looper and not on the
							// platform events thread.
							if (locationEventsThread == null)
								locationManager.requestLocationUpdates(
										LocationManager.GPS_PROVIDER, 0, 0,
										gpsLocationListener, eventHandler.getLooper());
							else
								locationManager.requestLocationUpdates(
										LocationManager.GPS_PROVIDER, 0, 0,
										gpsLocationListener,
										locationEventsThread.getLooper());
						} catch (IllegalArgumentException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"IllegalArgumentException = " + e.toString());
						} catch (NullPointerException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"NullPointerException = " + e.toString());
						} catch (SecurityException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"NullPointerException = " + e.toString());
						}
					} else {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"--------- Gps Location Provider not Enabled :- ");
					}

					if (networkProviderEnabled) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"--------- Network Location Provider has Enabled :- ");
						try {
							if (locationEventsThread == null)
								locationManager.requestLocationUpdates(
										LocationManager.NETWORK_PROVIDER, 0, 0,
										networkLocationListener, eventHandler.getLooper());
							else
								locationManager.requestLocationUpdates(
										LocationManager.NETWORK_PROVIDER, 0, 0,
										networkLocationListener,
										locationEventsThread.getLooper());
						} catch (IllegalArgumentException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"IllegalArgumentException = " + e.toString());
						} catch (NullPointerException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"NullPointerException = " + e.toString());
						} catch (SecurityException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"NullPointerException = " + e.toString());
						}

					} else {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"--------- Network Location Provider not Enabled :- ");
					}

					if (gpsProviderEnabled || networkProviderEnabled) {
						setAlarmToCancelLocListener();
					}
				}
			}

			if (locationAlarmWakeLock != null)
				locationAlarmWakeLock.release();

		} catch (Exception e) {
			e.printStackTrace();
			if (locationAlarmWakeLock != null)
				locationAlarmWakeLock.release();
		}
	}

	public int getPendingCdeState() {
		return pendingCdeState;
	}

	/**
	 * Returns true only when the app runs under one specific package name and a second specific
	 * package is installed. A missing context or any other package name gives false.
	 * getPackageInfo throws NameNotFoundException for a package that is absent, which is how the
	 * install check fails.
	 */
	public boolean isLiteClient() {

		boolean isInstalled = true;
		boolean isLiteSiteClient = false;

		if (context != null) {

			if (!context.getPackageName().equals("com.verizon.pushtotalkplus")) {

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----- Non lite client package so returning false -----");

			} else {
				PackageManager packageManager = context.getPackageManager();

				try {
					packageManager.getPackageInfo("com.verizon.bootstrapclient",
							PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					isInstalled = false;
				}
				isLiteSiteClient = isInstalled;
			}
		}

		return isLiteSiteClient;
	}

	/**
	 * Pairs with saveApplicationVersion. It returns the version code stored under
	 * application.version.number in the LAUNCHED preferences, or 0 when nothing was saved or
	 * context is null.
	 */
	public int getLaunchedVersion() {

		int appLaunchedVer = 0;

		if (context != null) {
			appLaunchedVer = context.getSharedPreferences("LAUNCHED", 0)
					.getInt("application.version.number", 0);
		}

		return appLaunchedVer;
	}

	/**
	 * commit writes synchronously, so a getLaunchedVersion call right afterwards sees the new
	 * value.
	 */
	public void saveApplicationVersion() {

		if (context != null) {
			context.getSharedPreferences("LAUNCHED", 0).edit()
					.putInt("application.version.number", getVersionCode()).commit();
		}
	}

	/**
	 * Returns 0 when context is null or the package lookup throws.
	 */
	public int getVersionCode() {

		int versionCode = 0;

		try {
			if (context != null) {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public void setFirstNetUp(boolean f) {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"------------------- setFirstNetUp to -----------------" + f);
		firstNetUp = f;
	}

	/**
	 * Returns an empty string when Wi-Fi is not enabled, when the platform gives no SSID, or on
	 * any exception, so callers never receive null.
	 */
	public String getWifiSsid() {
		String SSID = "";
		try {

			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				SSID = wifiManager.getConnectionInfo().getSSID();

				if (SSID == null) {
					SSID = "";
				}
			}

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- getWifiSSID() >> SSID : " + SSID);

		} catch (Exception ex) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- getWifiSSID() >> Error! in tetching SSID. " + ex.getMessage());
			ex.printStackTrace();
		}

		return SSID;
	}

	public int getCurrentNetworkType() {
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				" CurrentNetworkType := " + currentNetworkType);
		return currentNetworkType;
	}

	// Turns the speakerphone on for SM-G900V devices when no other audio output is in use
	final void applySpeakerWorkaround() {

		// Forces speakerphone on only when all of these hold: the model string contains one fixed
		// model code, the global settings require the speaker, the speaker manager reports it off,
		// no Bluetooth headset is connected, and the audio manager's speakerphone is off. It never
		// turns the speaker off.
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (DeviceUtils.getModel().contains("SM-G900V")
				&& GlobalSettingsAgent.speakerRequired
				&& !SpeakerManager.getInstance().isSpeakerOn()
				&& !ApiManager.getInstance().getBluetoothHeadsetState2()
						.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
				&& !audioManager.isSpeakerphoneOn()) {
			audioManager.setSpeakerphoneOn(true);
		}
	}

	/**
	 * Flag 0 sets the music stream to its maximum without showing the volume UI or playing a
	 * feedback sound.
	 */
	private void maximizeMusicVolume() {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"-------------- Music Volume is ------"
						+ audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
						+ "---Natative Max is --"
						+ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"--------------Now the Music volume is-----"
						+ audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * Reads the headset state that setBluetoothHeadsetConnectionState stores in the
	 * bluetoothcontrolkey preferences, through ApiManager's context. Returns false when nothing
	 * was stored or on error.
	 */
	public boolean isBluetoothHeadsetConnected2() {
		boolean bluetoothHeadsetState = false;
		try {
			bluetoothHeadsetState = ApiManager.getInstance().getContext()
					.getSharedPreferences("bluetoothcontrolkey", 0)
					.getBoolean("android.bluetooth.headset.extra.STATE", false);
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- isBluetoothHeadsetConnected() >> Error! " + ex);
		}

		return bluetoothHeadsetState;
	}

	// send true to set HS connected otherwise false
	public void setBluetoothHeadsetConnectionState(boolean val) {

		// commit writes synchronously and returns whether the write reached storage. That result
		// is only logged, so a failed write never reaches the caller.
		try {
			SharedPreferences.Editor editor = ApiManager.getInstance().getContext()
					.getSharedPreferences("bluetoothcontrolkey", 0).edit();
			editor.putBoolean("android.bluetooth.headset.extra.STATE", val);
			boolean rtVal = editor.commit();
			if (rtVal) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----- setBluetoothHeadsetConnectionState () >> BT state successfully added to Shared preference; State =  "
								+ val);
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----- setBluetoothHeadsetConnectionState () >> Shared preference failed to add BT state -----");
			}

		} catch (Exception ex) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", ex);
		}
	}

	// send true to set A2DP connected otherwise false
	public void setBluetoothA2dpConnectionState(boolean val) {
		// Uses the same store and pattern as the headset state, under the key bluetoothA2DPkey,
		// which isBluetoothA2dpConnected reads back.
		try {
			SharedPreferences.Editor editor = ApiManager.getInstance().getContext()
					.getSharedPreferences("bluetoothcontrolkey", 0).edit();
			editor.putBoolean("bluetoothA2DPkey", val);
			boolean rtVal = editor.commit();
			if (rtVal) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----- setBluetoothA2DPConnectionState() >> Bluetooth A2DP state successfully added to Shared preference -----");
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----- setBluetoothA2DPConnectionState() >> Bluetooth A2DP Shared preference failed to add BT A2DP state -----");
			}

		} catch (Exception ex) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", ex);
		}
	}

	public boolean isBluetoothA2dpConnected() {
		boolean bluetoothA2DPState = false;
		try {
			bluetoothA2DPState = ApiManager.getInstance().getContext()
					.getSharedPreferences("bluetoothcontrolkey", 0)
					.getBoolean("bluetoothA2DPkey", false);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- isBluetoothA2DPConnected() >> Bluetooth A2DP state :" + bluetoothA2DPState);
		} catch (Exception ex) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", ex);
			bluetoothA2DPState = false;
		}

		return bluetoothA2DPState;
	}

	public boolean isKeepAliveEnabled() {
		return keepAliveEnabled;
	}

	public void setKeepAliveEnabled(boolean val) {
		keepAliveEnabled = val;
	}

	// Converts coordinates to degrees:minutes:seconds with two decimals and a hemisphere suffix
	void formatCoordinates(double dpLatitude, double dpLongitude, boolean isGpsProvider) {
		// Turns decimal degrees into D:MM:SS.ss followed by N/S or E/W, and stores the pair in the
		// GPS or network fields. Trace for a converted latitude 12:3:1.83456 with '.' as
		// separator: the fraction is cut to 12:3:1.83, seconds gain a leading zero to give
		// 12:3:01.83, minutes gain one to give 12:03:01.83, and N is appended.
		StringBuffer formatedLatitude = new StringBuffer();
		StringBuffer formatedLongitude = new StringBuffer();
		String strLat = Location.convert(dpLatitude, Location.FORMAT_SECONDS);
		String strLong = Location.convert(dpLongitude, Location.FORMAT_SECONDS);
		char sep = (new DecimalFormatSymbols(Locale.getDefault())).getDecimalSeparator();
		int index;

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Co-Ordinates :-  strLat = " + dpLatitude + ";" + strLat
						+ " strLong = " + dpLongitude + ";" + strLong
						+ " Seperator = " + sep);

		formatedLatitude.append(strLat);
		formatedLongitude.append(strLong);

		// Location.convert keeps the minus sign, so it is removed here. The hemisphere letter
		// appended later carries the sign instead.
		index = formatedLatitude.indexOf("-");

		if (index != -1 && index == 0) {
			formatedLatitude.deleteCharAt(index);
		}

		index = formatedLongitude.indexOf("-");

		if (index != -1 && index == 0) {
			formatedLongitude.deleteCharAt(index);
		}

		// Restricting Number of Precision to 2 characters after
		// decimal point.

		index = formatedLatitude.indexOf("" + sep);

		// A length minus index of at least 3 means two or more digits follow the separator, and
		// anything after the first two is cut. With one digit, as in 1.8, nothing is cut.
		if (index != -1) {
			if ((formatedLatitude.length() - index) >= 3) {
				index = index + 3;
				formatedLatitude.delete(index, formatedLatitude.length());
			}
		}

		index = formatedLongitude.indexOf("" + sep);

		if (index != -1) {
			if ((formatedLongitude.length() - index) >= 3) {
				index = index + 3;
				formatedLongitude.delete(index, formatedLongitude.length());
			}
		}

		// pad the seconds part of the latitude to two digits
		index = formatedLatitude.lastIndexOf(":");

		// Seconds are padded only when a separator follows the last colon. Whole seconds with no
		// fraction, such as in 12:3:1, are left unpadded.
		if (index != -1) {
			int spStrIndex = formatedLatitude.indexOf("" + sep, index);
			if (spStrIndex != -1)
				if ((spStrIndex - index) <= 2) {
					formatedLatitude.insert(index + 1, "0");
				}
		}

		// pad the seconds part of the longitude to two digits
		index = formatedLongitude.lastIndexOf(":");

		if (index != -1) {
			int spStrIndex = formatedLongitude.indexOf("" + sep, index);
			if (spStrIndex != -1)
				if ((spStrIndex - index) <= 2) {
					formatedLongitude.insert(index + 1, "0");
				}
		}

		// pad the minutes part of the latitude to two digits
		int mdIndex = formatedLatitude.indexOf(":");
		index = formatedLatitude.lastIndexOf(":");

		// This runs after seconds padding, which inserts only after the last colon and so leaves
		// the first colon in place. A gap of 2 or less between the two colons means the minute has
		// a single digit.
		if (index != -1) {
			if (mdIndex != -1) {
				if ((index - mdIndex) <= 2) {
					formatedLatitude.insert(mdIndex + 1, "0");
				}
			}
		}

		// pad the minutes part of the longitude to two digits
		mdIndex = formatedLongitude.indexOf(":");
		index = formatedLongitude.lastIndexOf(":");

		if (index != -1) {
			if (mdIndex != -1) {
				if ((index - mdIndex) <= 2) {
					formatedLongitude.insert(mdIndex + 1, "0");
				}
			}
		}

		// In locales whose decimal separator is not '.', such as a comma, the separator is
		// replaced so the stored strings always use a dot.
		if (sep != '.') {
			index = formatedLatitude.indexOf("" + sep);
			if (index != -1) {
				formatedLatitude.replace(index, (index + 1), ".");
			}
			index = formatedLongitude.indexOf("" + sep);
			if (index != -1) {
				formatedLongitude.replace(index, (index + 1), ".");
			}
		}

		// Zero counts as N and E, since only negative values select S or W.
		if (dpLatitude < 0)
			formatedLatitude.append("S");
		else
			formatedLatitude.append("N");

		if (dpLongitude < 0)
			formatedLongitude.append("W");
		else
			formatedLongitude.append("E");

		if (isGpsProvider) {

			gpsLatitude = formatedLatitude.toString();
			gpsLongitude = formatedLongitude.toString();

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------- Gps CO-Ordinates :-  strLat = "
							+ gpsLatitude + " strLong = " + gpsLongitude);
		} else {

			networkLatitude = formatedLatitude.toString();
			networkLongitude = formatedLongitude.toString();

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------- Network CO-Ordinates:-  strLat = "
							+ networkLatitude + " strLong = " + networkLongitude);
		}
	}

	/**
	 * The registered flag is cleared before unregistering. If unregisterReceiver throws for a
	 * receiver that was not registered, the exception is logged and the flag still allows a later
	 * registration.
	 */
	public void unregisterMobileNetworkStateListener() {
		try {
			if (mobileNetworkStateReceiver != null) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---- unregisterMobileNetworkStateListenerInitial ----- ");
				mMobileNetworkStateListenerRegistered = false;
				context.unregisterReceiver(mobileNetworkStateReceiver);
			}
		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}
	}

	/**
	 * The flag prevents registering the same receiver twice for the connectivity-change action.
	 */
	public void registerMobileNetworkStateListener() {

		try {
			if (mobileNetworkStateReceiver != null
					&& mMobileNetworkStateListenerRegistered == false) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---- mMobileNetworkStateListenerInitial ----- ");
				IntentFilter mMobileNetworkStateListenerFilterInitial = new IntentFilter();
				mMobileNetworkStateListenerFilterInitial
						.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				mMobileNetworkStateListenerRegistered = true;
				context.registerReceiver(mobileNetworkStateReceiver,
						mMobileNetworkStateListenerFilterInitial);
			}
		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}
	}

	private void initHandler() {

		Looper looper = platformEventsThread.getLooper();
		eventHandler = new ApiMessageHandler(this, looper);
	}

	/**
	 * Sets the channel controller volume to 2, then schedules engine alarm id 999 one hour
	 * (3600000 ms) ahead. notifyOnAlarmTimerElapse posts that id as message 17 instead of message
	 * 4.
	 */
	final void refreshCbLite() {

		((ChannelController) ServiceLocator.getInstance()
				.getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).setVolume(2);

		setAlarmForCde(1000 * 60 * 60, 999L);
	}

	/**
	 * Reports foreground to the engine only when the screen is on and the app is flagged as in the
	 * foreground. A screen-off state always reports background. Nothing is sent when no engine
	 * session is registered, and exceptions are swallowed.
	 */
	void updateNonCallAppState(boolean screenOn) {
		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"UpdateNonCallAppStateToCDE() ScreenState : " + screenOn);
			KN_APP_STATE appState = KN_APP_STATE.KN_APP_STATE_INVALID;
			appState = screenOn
					? (!isPocAppOnForeground2() ? KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND
							: KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND)
					: KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
			CallSession callSession = (CallSession) ServiceLocator
					.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			if (callSession != null) {
				callSession.setAppState(appState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the analytics refresh, the first callback only seeds the stored MCC/MNC. Later
	 * callbacks are ignored while log publishing is enabled. Otherwise the MCC/MNC are recomputed
	 * and, only if they differ from the stored pair, saved and dispatched as mcc;mnc;lac;cellId.
	 */
	void onCellLocationChanged2(CellLocation location) {

		try {

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "onCellLocationChanged()");

			if (location != null) {
				AnalyticsTracker dataHolder = AnalyticsTracker.getInstance();

				// AnalyticsTracker is refreshed on every callback, before the first-change and
				// fake-roaming checks below. RAT types 3 and 4 store the plain cell id, types 5 to
				// 7 store the extended id, and other types leave it unchanged.
				dataHolder.setLac(getCurrentLac());
				dataHolder.setPsc(getCurrentPsc());
				dataHolder.setTac(getCurrentTac());

				switch (dataHolder.getBearerType()) {
				case 3:
				case 4:
					dataHolder.setCellId(getCellId());
					break;

				case 5:
				case 6:
				case 7:
					dataHolder.setExtendedCellId(getCellId());
					break;

				default:
					break;
				}

				if (ignoreFirstCellChange == true) {
					ignoreFirstCellChange = false;

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Ignore First Location Change");

					GlobalSettingsAgent.getInstance().setMccFromPlatform(getCurrentMcc());
					GlobalSettingsAgent.getInstance().setMncFromPlatform(getCurrentMnc());

				} else if (GlobalSettingsAgent.getInstance().isLogPublishEnabled()) {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Ignoring Cell Location Change as Fake roaming is enabld");

				} else if (location != null) {

					String mnc;
					String mcc;

					// With a ready SIM, the network operator string is split into three MCC
					// characters and an MNC made of the rest, so 123456 gives 123 and 456. On a
					// CDMA phone with no operator string, the system id stands in for the MNC and
					// the network id for the MCC, each empty when -1.
					if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

						String result = telephonyManager.getNetworkOperator();

						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"Value from getNetworkOperator = " + result);

						if (result != null && !result.isEmpty() && result.length() >= 3) {
							mcc = result.substring(0, 3);
							try {
								mnc = result.substring(3);
							} catch (IndexOutOfBoundsException e) {
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"IndexOutOfBoundsException in getNetworkOperator = " + e.toString());

								int sid;
								if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
										&& (sid = ((CdmaCellLocation) location).getSystemId()) != -1) {
									mnc = String.valueOf(sid);
								} else {
									mnc = "";
								}
							}
						} else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
							int sid = ((CdmaCellLocation) location).getSystemId();

							if (sid == -1)
								mnc = "";
							else
								mnc = String.valueOf(sid);

							int nid = ((CdmaCellLocation) location).getNetworkId();

							if (nid == -1)
								mcc = "";
							else
								mcc = String.valueOf(nid);

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"PHONE_TYPE_CDMA : SID NID values are = " + sid,
									Integer.valueOf(nid));
						} else {
							mnc = "";
							mcc = "";
						}
					} else {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "SIM_STATE_NOT_READY");
						mnc = "";
						mcc = "";
					}

					// Comparing with the stored pair suppresses repeat events. An empty pair from
					// a SIM that is not ready still counts as a change when the stored pair
					// differs, so it is stored and dispatched.
					if (GlobalSettingsAgent.getInstance().getMccFromPlatform().equals(mcc)
							&& GlobalSettingsAgent.getInstance().getMncFromPlatform().equals(mnc)) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"Ignoring Cell Location Change as ther is no mcc/mnc change");
					} else {
						GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
						GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);

						String strEventData = mcc + ";" + mnc + ";" + getCurrentLac() + ";" + getCellId();

						// The event is dispatched on a new thread, so this telephony callback
						// returns without waiting for the listener.
						Thread dispatchthread = new Thread(new StringEventRunnable(this, strEventData));
						dispatchthread.start();
					}
				}
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}
	}

	/**
	 * Follows the same flow as onCellLocationChanged2, but takes the MCC/MNC from the cell info
	 * list. The first LTE, GSM or WCDMA entry ends the scan. A CDMA entry sets 000/000 without
	 * ending it, so a later entry of another type can override it. A null list skips everything,
	 * including the analytics refresh.
	 */
	void onCellInfoChanged(List<CellInfo> cellInfoList) {

		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----------------- onCellInfoChanged() ----------");

			if (cellInfoList == null) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----------------- cellInfo null do nothing? ----------");
			} else {
				AnalyticsTracker dataHolder = AnalyticsTracker.getInstance();

				dataHolder.setLac(getCurrentLac());
				dataHolder.setPsc(getCurrentPsc());
				dataHolder.setTac(getCurrentTac());

				switch (dataHolder.getBearerType()) {
				case 3:
				case 4:
					dataHolder.setCellId(getCellId());
					break;

				case 5:
				case 6:
				case 7:
					dataHolder.setExtendedCellId(getCellId());
					break;

				default:
					break;
				}

				if (ignoreFirstCellChange) {
					ignoreFirstCellChange = false;

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Ignore First onCellInfoChanged Change");

					GlobalSettingsAgent.getInstance().setMccFromPlatform(getCurrentMcc());
					GlobalSettingsAgent.getInstance().setMncFromPlatform(getCurrentMnc());

				} else if (GlobalSettingsAgent.getInstance().isLogPublishEnabled()) {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Ignoring Cell Location Change as Fake roaming is enabld");

				} else if (cellInfoList != null) {
					String mcc = "";
					String mnc = "";

					if (Build.VERSION.SDK_INT >= 17) {
						for (CellInfo info : cellInfoList) {
							if (info instanceof CellInfoLte) {
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"-------- CellInfoLte ------- ");
								CellIdentityLte cellIdentity = ((CellInfoLte) info).getCellIdentity();
								mcc = String.valueOf(cellIdentity.getMcc());
								mnc = String.valueOf(cellIdentity.getMnc());
								break;
							}
							if (info instanceof CellInfoGsm) {
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"-------- CellInfoGsm ------- ");
								CellIdentityGsm cellIdentity = ((CellInfoGsm) info).getCellIdentity();
								mcc = String.valueOf(cellIdentity.getMcc());
								mnc = String.valueOf(cellIdentity.getMnc());
								break;
							}
							if (info instanceof CellInfoWcdma) {
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"-------- CellInfoWcdma ------- ");
								CellIdentityWcdma cellIdentity = ((CellInfoWcdma) info).getCellIdentity();
								mcc = String.valueOf(cellIdentity.getMcc());
								mnc = String.valueOf(cellIdentity.getMnc());
								break;
							}
							if (info instanceof CellInfoCdma) {
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"-------- CellInfoCdma ------- ");
								mcc = "000";
								mnc = "000";
							}
						}
					} else {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"------- CellIdentityLte no APi avilable -----");
						mcc = "";
						mnc = "";
					}

					if (GlobalSettingsAgent.getInstance().getMccFromPlatform().equals(mcc)
							&& GlobalSettingsAgent.getInstance().getMncFromPlatform().equals(mnc)) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"Ignoring Cell Location Change as ther is no mcc/mnc change");
					} else {
						GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
						GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);

						String strEventData = mcc + ";" + mnc + ";" + getCurrentLac() + ";" + getCellId();

						new Thread(new StringEventPoster(this, strEventData)).start();
					}
				}
			}
		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}
	}

	/**
	 * Stores the context that most platform calls here depend on. A method called before this
	 * either checks for null and returns a default, or throws and catches internally.
	 */
	public synchronized void setContext(Context ctx) {
		context = ctx;
	}

	public synchronized void setPlatformListener(PlatformEventListener listener) {
		this.platformListener = listener;
	}

	/**
	 * Registers for notifications from the system.
	 */
	public void registerForBroadcasts() {

		// Must run before any method that reads telephonyManager, because this is where it is
		// obtained. Exactly one of the three connectivity-change receivers is registered, chosen
		// by device checks that unregisterFromBroadcasts repeats. connectivityEventReceiver is
		// always registered on the same filter.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "listen = " + listening);

		if (listening == false) {
			listening = true;
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			telephonyManager.listen(callStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);

			telephonyManager.listen(dataConnectionListener,
					PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

			telephonyManager.listen(serviceStateListener,
					PhoneStateListener.LISTEN_SERVICE_STATE);

			telephonyManager.listen(cellLocationListener,
					PhoneStateListener.LISTEN_CELL_LOCATION);

			// Registers the power, battery, camera-button, airplane-mode and headset receivers.
			// Failures there are caught inside, so the SMS and connectivity registrations below
			// still run.
			registerQuickbootReceivers();

			// Intent filter for SMS sent intents.
			IntentFilter smsDelFilter = new IntentFilter("com.fenvimex.mirs4g.ptt.action.sms_sent");
			context.registerReceiver(smsSentReceiver, smsDelFilter);

			IntentFilter wifiFilter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
			context.registerReceiver(rssiChangeReceiver, wifiFilter);

			IntentFilter dataConnfilter = new IntentFilter();
			dataConnfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

			if (DeviceUtils.isFZX1VariantDevice()) {
				context.registerReceiver(connectivityChangeReceiver, dataConnfilter);
			} else if (DeviceUtils.isCbsNetworkUsable()) {
				context.registerReceiver(cbsConnectivityReceiver, dataConnfilter);
			} else {
				context.registerReceiver(legacyConnectivityReceiver, dataConnfilter);
			}

			IntentFilter airplaneModeFilter = new IntentFilter();
			airplaneModeFilter.addAction("android.intent.action.AIRPLANE_MODE");
			context.registerReceiver(airplaneModeReceiver, airplaneModeFilter);

			context.registerReceiver(miscReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

			context.registerReceiver(connectivityEventReceiver, dataConnfilter);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. The new instance has
	 * no context until setContext is called.
	 */
	public static synchronized PlatformApiAgent getInstance() {
		if (sInstance == null) {
			sInstance = new PlatformApiAgent();
		}
		return sInstance;
	}

	/**
	 * systemEventReceiver is registered once per action, each with its own filter. A single
	 * unregisterReceiver call removes all of these registrations together, which
	 * unregisterFromBroadcasts relies on.
	 */
	private void registerQuickbootReceivers() {

		try {

			if (context != null) {
				context.registerReceiver(systemEventReceiver,
						new IntentFilter("com.htc.intent.action.QUICKBOOT_POWEROFF"));
				context.registerReceiver(systemEventReceiver,
						new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"));
				context.registerReceiver(systemEventReceiver,
						new IntentFilter(Intent.ACTION_SHUTDOWN));
				context.registerReceiver(systemEventReceiver,
						new IntentFilter(Intent.ACTION_BATTERY_LOW));
				context.registerReceiver(systemEventReceiver,
						new IntentFilter(Intent.ACTION_BATTERY_OKAY));
				context.registerReceiver(systemEventReceiver,
						new IntentFilter("android.intent.action.CAMERA_BUTTON"));
				context.registerReceiver(systemEventReceiver,
						new IntentFilter("android.intent.action.AIRPLANE_MODE"));

				context.registerReceiver(WiredHeadsetplugReciever.getInstance(),
						new IntentFilter(Intent.ACTION_HEADSET_PLUG));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterFromBroadcasts() {

		try {

			// All steps share one try block, so an exception from any unregister call skips the
			// steps after it. The connectivity receivers are unregistered under the same device
			// checks used when registering, because unregistering a receiver that was never
			// registered throws IllegalArgumentException.
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--- unregisterFromBroadcasts ---");

			if (context != null) {

				if (telephonyManager != null) {
					telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
					telephonyManager.listen(dataConnectionListener, PhoneStateListener.LISTEN_NONE);
					telephonyManager.listen(cellLocationListener, PhoneStateListener.LISTEN_NONE);
					telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
				}

				if (systemEventReceiver != null)
					context.unregisterReceiver(systemEventReceiver);

				// Each receiver field that is not final is nulled after unregistering, so a
				// repeated call skips it.
				systemEventReceiver = null;

				if (smsSentReceiver != null)
					context.unregisterReceiver(smsSentReceiver);

				smsSentReceiver = null;

				if (!DeviceUtils.isFZX1VariantDevice() && !DeviceUtils.isCbsNetworkUsable()
						&& legacyConnectivityReceiver != null)
					context.unregisterReceiver(legacyConnectivityReceiver);

				legacyConnectivityReceiver = null;

				if (DeviceUtils.isFZX1VariantDevice()) {
					if (connectivityChangeReceiver != null)
						context.unregisterReceiver(connectivityChangeReceiver);

					connectivityChangeReceiver = null;
				}

				if (!DeviceUtils.isFZX1VariantDevice() && DeviceUtils.isCbsNetworkUsable()
						&& cbsConnectivityReceiver != null) {
					context.unregisterReceiver(cbsConnectivityReceiver);
				}
				cbsConnectivityReceiver = null;

				if (connectivityEventReceiver != null) {
					context.unregisterReceiver(connectivityEventReceiver);
					connectivityEventReceiver = null;
				}

				if (miscReceiver != null)
					context.unregisterReceiver(miscReceiver);
				miscReceiver = null;

				context.unregisterReceiver(airplaneModeReceiver);
				context.unregisterReceiver(rssiChangeReceiver);
				context.unregisterReceiver(WiredHeadsetplugReciever.getInstance());
			}

		} catch (Exception e) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Depends on locationManager having been set by a location request or by getLocationInfo. If
	 * it is still null, the resulting exception is caught here, whereas removeLocationListeners
	 * checks for null first.
	 */
	public void removeLocationUpdates() {
		try {
			if (gpsLocationListener != null)
				locationManager.removeUpdates(gpsLocationListener);
			if (networkLocationListener != null)
				locationManager.removeUpdates(networkLocationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the unique device ID, for example the IMEI for GSM and the MEID
	 * or ESN for CDMA phones.
	 * 
	 * @return id unique device ID if available, a stringized random number
	 *         otherwise
	 */
	public String getDeviceId() {

		// When the platform gives no id, a random value from 1 to 2^48 - 1 (281474976710655) is
		// returned instead. A new value is drawn on every call and never stored, so repeated calls
		// on such a device return different ids.
		String id = telephonyManager.getDeviceId();
		if (id == null || id.equals("")) {// for WiFi only devices...
			id = String.valueOf((long) ((Math.round(Math.pow(2, 48)) - 1) * Math.random()) + 1);
		}
		return id;
	}

	/**
	 * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
	 * Return null if it is unavailable.
	 * 
	 * @return id String
	 */
	public String getSubscriberId() {

		String id = telephonyManager.getSubscriberId();

		return id;
	}

	/**
	 * Returns the phone number string for line 1, for example, the MSISDN for a
	 * GSM phone. Return null if it is unavailable.
	 * 
	 * @return number the phone number string for line 1.
	 */
	public String getLine1Number() {
		String number = telephonyManager.getLine1Number();
		return number;
	}

	public String getRingerModeName() {
		// Returns error when the audio manager call throws, or when the mode is none of the four
		// handled values.
		String retVal = "error";
		try {

			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int ringMode = audioManager.getRingerMode();

			if (ringMode == AudioManager.RINGER_MODE_NORMAL) {
				retVal = ringerNormal;
			} else if (ringMode == AudioManager.RINGER_MODE_SILENT) {
				retVal = ringerSilent;
			} else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
				retVal = ringerVibrate;
			} else if (ringMode == 3) {
				retVal = ringerCustomSilent;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
	}

	public String getHomeMnc() {

		// While publishing is active, the value comes from the home.mnc preference, or empty if
		// unset. Otherwise, with a spare SIM or a ready SIM, it is either the fixed fallback 480,
		// when DeviceUtils reports the home codes unavailable, or the SIM operator string after
		// its first three characters, so 123456 gives 456. In every other case it stays 000,
		// including when a too-short operator string throws.
		String mnc = "000";

		if (GlobalSettingsAgent.getInstance().isPublishingActive()) {

			if (context != null) {
				SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
						Context.MODE_PRIVATE);

				if (sharedPref != null) {
					mnc = sharedPref.getString("home.mnc", "");
				}
			}

		} else {

			try {

				if (DeviceUtils.isSpareSimEnabled()
						|| telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

					if (DeviceUtils.isHomeMccMncNotAvailable())
						mnc = "480";
					else {
						String simOperator = telephonyManager.getSimOperator();

						if (simOperator != null) {
							simOperator.substring(0, 3);
							mnc = simOperator.substring(3);
						}
					}
				}

			} catch (Exception e) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"------- getHomeMNC Exception thrown = " + e.getMessage());
				e.printStackTrace();
			}
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- getHomeMNC=" + mnc);

		return mnc;
	}

	public String getHomeMcc() {

		// Uses the same sources as getHomeMnc: the first three SIM operator characters (123456
		// gives 123), the fixed fallback 311, or the home.mcc preference. When none of these
		// applies, it stays at defaultMcc.
		String mcc = defaultMcc;

		if (GlobalSettingsAgent.getInstance().isPublishingActive()) {

			if (context != null) {
				SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
						Context.MODE_PRIVATE);

				if (sharedPref != null) {
					mcc = sharedPref.getString("home.mcc", "");
				}
			}

		} else {

			try {

				if (DeviceUtils.isSpareSimEnabled()
						|| telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

					if (DeviceUtils.isHomeMccMncNotAvailable())
						mcc = "311";
					else {
						String simOperator = telephonyManager.getSimOperator();

						if (simOperator != null) {
							mcc = simOperator.substring(0, 3);
						}
					}
				}

			} catch (Exception e) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"------- getHomeMCC Exception thrown = " + e.getMessage());
				e.printStackTrace();
			}
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------- getHomeMCC=" + mcc);

		return mcc;
	}

	/**
	 * Returns the MNC stored in GlobalSettingsAgent whenever it is non-empty, so once cached the
	 * telephony manager is not read again until the cell callbacks or a SIM-not-ready pass change
	 * it. Otherwise it reads the preference while log publishing is enabled, then the network
	 * operator after its first three characters, then the CDMA system id. A non-empty result from
	 * any of these is cached.
	 */
	public String getCurrentMnc() {
		String mnc = "";

		try {

			if (GlobalSettingsAgent.getInstance().getMncFromPlatform() != null
					&& !GlobalSettingsAgent.getInstance().getMncFromPlatform().equals("")) {
				mnc = GlobalSettingsAgent.getInstance().getMncFromPlatform();
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCurrentMNC() : MNC from Global Variables = " + mnc);
			} else if (GlobalSettingsAgent.getInstance().isLogPublishEnabled()) {
				if (context != null) {
					SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
							Context.MODE_PRIVATE);
					if (sharedPref != null) {
						mnc = sharedPref.getString("mnc", "");
					}

					GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
				}
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCurrentMNC() : MNC from Preference = " + mnc);
			} else if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

				String result = telephonyManager.getNetworkOperator();

				// The length check of 4 guarantees at least one MNC digit, whereas getCurrentMcc
				// accepts a length of 3.
				if (result != null && !result.isEmpty() && result.length() >= 4) {
					result.substring(0, 3);
					mnc = result.substring(3);
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"getCurrentMNC() : SIM_STATE_READY = " + mnc);
					GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
				} else {
					// On a CDMA phone the system id is cached and returned at once, with -1
					// becoming empty. On other phone types, an operator string that is too short
					// yields an empty MNC, which is not cached.
					if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
						CellLocation location = telephonyManager.getCellLocation();
						if (location != null) {
							int sid = ((CdmaCellLocation) location).getSystemId();

							if (sid == -1)
								mnc = "";
							else
								mnc = String.valueOf(sid);

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"getCurrentMNC() : PHONE_TYPE_CDMA = " + mnc);

							GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
							return mnc;
						}
					}
					mnc = "";
				}

			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCurrentMNC() >> SIM_STATE_NOT_READY = " + "");
				GlobalSettingsAgent.getInstance().setMncFromPlatform("");
				mnc = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mnc;
	}

	/**
	 * Returns the ASU level of the first LTE, GSM or WCDMA entry in the cell info list, in list
	 * order, and skips CDMA entries. Returns 99 when the API level is below 17, the telephony
	 * manager is missing, or the list is null or holds none of those types.
	 */
	public int getCellularSignalStrength() {
		int asu = 99;
		try {
			if (Build.VERSION.SDK_INT >= 17 && telephonyManager != null) {
				List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
				if (cellInfoList == null) {
					Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
							"CELLULAR SIGNAL STRENGTH = " + 99);
					return 99;
				}
				asu = 99;
				for (CellInfo info : cellInfoList) {
					if (info instanceof CellInfoLte) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"cellularSignalStrength() >> CellInfoLte");
						asu = ((CellInfoLte) info).getCellSignalStrength().getAsuLevel();
						break;
					}
					if (info instanceof CellInfoGsm) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"cellularSignalStrength() >> CellInfoGsm");
						asu = ((CellInfoGsm) info).getCellSignalStrength().getAsuLevel();
						break;
					}
					if (info instanceof CellInfoWcdma) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"cellularSignalStrength() >> CellInfoWcdma");
						asu = ((CellInfoWcdma) info).getCellSignalStrength().getAsuLevel();
						break;
					}
				}
				Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
						"CELLULAR SIGNAL STRENGTH = " + asu);
				return asu;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
					"CELLULAR SIGNAL STRENGTH = " + asu);
			return asu;
		}
		Logger.logPltTagged(Logger.cpltTag, "com.fenmezo.platform.APIAgent", Logger.pltTag,
				"CELLULAR SIGNAL STRENGTH = " + 99);
		return 99;
	}

	/**
	 * Mirrors getCurrentMnc. It returns the cached value first, then the mcc preference while log
	 * publishing is enabled, then the first three operator characters (123456 gives 123) or the
	 * CDMA network id. When the SIM is not ready, it clears the cache and returns an empty string.
	 */
	public String getCurrentMcc() {

		String mcc = "";
		try {

			if (GlobalSettingsAgent.getInstance().getMccFromPlatform() != null
					&& !GlobalSettingsAgent.getInstance().getMccFromPlatform().equals("")) {
				mcc = GlobalSettingsAgent.getInstance().getMccFromPlatform();
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCurrentMCC() : MCC from globals = " + mcc);
			} else if (GlobalSettingsAgent.getInstance().isLogPublishEnabled()) {
				if (context != null) {
					SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
							Context.MODE_PRIVATE);
					if (sharedPref != null) {
						mcc = sharedPref.getString("mcc", "");
					}

					GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
				}
			} else if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

				String result = telephonyManager.getNetworkOperator();

				if (result != null && !result.isEmpty() && result.length() >= 3) {
					mcc = result.substring(0, 3);
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"getCurrentMCC(): SIM_STATE_READY = " + mcc);
					GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
				} else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
					CellLocation location = telephonyManager.getCellLocation();
					if (location != null) {
						int nid = ((CdmaCellLocation) location).getNetworkId();
						if (nid == -1)
							mcc = "";
						else
							mcc = String.valueOf(nid);

						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								"getCurrentMCC(): PHONE_TYPE_CDMA = " + mcc);

						GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
					} else {
						mcc = "";
					}
				} else {
					mcc = "";
				}

			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCurrentMNC() : SIM_STATE_NOT_READY = " + "");
				GlobalSettingsAgent.getInstance().setMccFromPlatform("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mcc;
	}

	/**
	 * On CDMA phones the network id stands in for the LAC. On other phones the GSM LAC is used
	 * only when it is not -1 and is at most maxCellIdValue. Any failure, such as a cell location
	 * of an unexpected class failing the cast, leaves an empty string.
	 */
	public String getCurrentLac() {

		String lac = "";

		try {
			if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				CellLocation location = telephonyManager.getCellLocation();
				if (location != null) {

					int networkId = ((CdmaCellLocation) location).getNetworkId();

					if (networkId == -1)
						lac = "";
					else
						lac = "" + networkId;
				} else
					lac = "";

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getLAC: PHONE_TYPE_CDMA  LAC = " + lac);
			} else {
				CellLocation location = telephonyManager.getCellLocation();

				if (location != null) {
					int lc = ((GsmCellLocation) location).getLac();

					if (lc != -1 && lc <= maxCellIdValue) {
						lac = "" + lc;
					} else
						lac = "";
				} else
					lac = "";

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getLAC: PHONE_TYPE other than CDMA  LAC = " + lac);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lac;
	}

	/**
	 * CDMA phones report the base station id. Otherwise a cell id is read only when the telephony
	 * manager reports a GSM phone and the id is not -1 and is at most maxCellIdValue. Any larger
	 * id becomes an empty string.
	 */
	public String getCellId() {

		String cellid = "";

		try {
			if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {

				CellLocation location = telephonyManager.getCellLocation();

				if (location != null) {
					int cellId = ((CdmaCellLocation) location).getBaseStationId();

					if (cellId == -1)
						cellid = "";
					else
						cellid = "" + cellId;
				} else
					cellid = "";

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCellID: PHONE_TYPE_CDMA  CELL_ID = " + cellid);
			} else {

				CellLocation location = telephonyManager.getCellLocation();

				if (location != null
						&& telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
					int cellId = ((GsmCellLocation) location).getCid();

					if (cellId != -1 && cellId <= maxCellIdValue) {
						cellid = "" + cellId;
					} else
						cellid = "";
				} else
					cellid = "";

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getCellID: PHONE_TYPE_GSM  CELL_ID = " + cellid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cellid;
	}

	/**
	 * Unlike the other cell readers, this loop does not stop at the first LTE entry, so the TAC of
	 * the last LTE entry in the list wins. The result is empty when there is no LTE entry, the
	 * list is null, the API level is below 17, or an exception occurs.
	 */
	public String getCurrentTac() {

		String tac = "";

		try {

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- getTAC() -----");

			if (Build.VERSION.SDK_INT >= 17) {

				List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();

				if (cellInfoList != null) {

					for (CellInfo info : cellInfoList) {
						if (info instanceof CellInfoLte) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"-------------- CellInfoLte -----------");

							tac = "" + String.valueOf(((CellInfoLte) info).getCellIdentity().getTac());
						}
					}
				} else {

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"----- getTAC() >> CellInfoList is NULL; Aborting ----");
					tac = "";
				}

			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----- getTAC() >> CellIdentityLte no APi avilable -----");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- getTAC() >> Error in getting Tac-----");
		}

		return tac;
	}

	/**
	 * Returns empty for CDMA phones, for a missing cell location and for -1. A cell location of a
	 * non-GSM class fails the cast, and the caught exception also gives empty.
	 */
	public String getCurrentPsc() {

		try {
			if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				return "";
			}
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------------GSM or DATA or Wifi only Device -----------");

			CellLocation location = telephonyManager.getCellLocation();

			if (location != null) {
				int psc = ((GsmCellLocation) location).getPsc();
				return psc == -1 ? "" : "" + psc;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns the GSM/CDMA (constant) representing the current device phone
	 * type.
	 * 
	 * 0 - 'none' type 1 - GSM type 2 - CDMA type 3 - SIP type
	 */
	public int getPhoneType() {

		if ("".equalsIgnoreCase("UA400") || "".equalsIgnoreCase("dkb") || "".equalsIgnoreCase("FZ-X1")) {
			return TelephonyManager.PHONE_TYPE_NONE;
		} else {
			return telephonyManager.getPhoneType();
		}
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getBuildNumber() {
		String buildNumber;
		try {
			buildNumber = "Android/" + Build.VERSION.RELEASE;
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------------getBuildNumber-----------" + buildNumber);

		} catch (Exception e) {
			e.printStackTrace();
			buildNumber = null;
		}
		return buildNumber;
	}

	/**
	 * Returns null when no engine session is registered or when the call throws.
	 */
	public String getCdeVersion() {
		try {
			CallSession callSession = (CallSession) ServiceLocator
					.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			if (callSession != null) {
				return callSession.getEngineBuildInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getFixedValue() {
		return 0;
	}

	public String getPlatformVersionTag() {
		try {
			if (context != null) {
				return context.getResources().getString(
						com.fenvimex.mirs4g.ptt.R.string.app_platform_version_tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getNetworkType() {
		return telephonyManager.getNetworkType();
	}

	/**
	 * Posts message 1 with the timer id boxed as a Long in obj. A null handler means nothing is
	 * posted.
	 */
	public void sendLocationUpdateMessage(long timerId) {

		try {

			if (eventHandler != null) {
				Message msg = new Message();
				msg.obj = timerId;
				msg.what = 1;
				eventHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopLocationUpdateTimer() {

		try {

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------- stopLocationUpdateTimer :- ");

			if (eventHandler != null) {
				eventHandler.sendEmptyMessage(2);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the same provider requests as restartAlarm, but updates are delivered on the main
	 * looper. There is no rescheduling, no wake lock and no three-minute cutoff, and a null
	 * context does nothing.
	 */
	public void requestLocationUpdates() {

		if (context != null) { // context is null do nothing

			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			if (locationManager != null) {
				boolean gpsProviderEnabled = locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean networkProviderEnabled = locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

				if (gpsProviderEnabled) {

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Gps Location Provider has Enabled :- ");
					try {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 0, 0,
								gpsLocationListener, context.getMainLooper());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}

				} else {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Gps Location Provider not Enabled :- ");
				}

				if (networkProviderEnabled) {

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Network Location Provider has Enabled :- ");

					try {
						locationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 0, 0,
								networkLocationListener, context.getMainLooper());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}

				} else {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Network Location Provider not Enabled :- ");
				}
			}
		}
	}

	/**
	 * Returns the formatted timestamp "YYMMDDhhmmss" followed by the UTC
	 * offset sign, hours and minutes.
	 * 
	 * @return String Time Stamp
	 */
	public String formatTimeStamp(long mStartTime) {

		// updateTimeZoneOffset must run first, because it refreshes the timeZoneHours and
		// timeZoneMinutes fields read below and returns the sign. A local time of 09:05:07 in a
		// zone at UTC+5:30 ends in 090507+0530, after two-digit year, month and day. Any exception
		// returns null.
		String formattedTimeStamp = null;
		try {
			String offSet = updateTimeZoneOffset(mStartTime);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(mStartTime);
			StringBuffer timeStamp = new StringBuffer();

			// substring(2) keeps the last two digits of a four-digit year.
			timeStamp.append(String.valueOf(cal.get(Calendar.YEAR)).substring(2));

			int month = cal.get(Calendar.MONTH) + 1;

			if (month < 10) {
				timeStamp.append("0" + month);
			} else {
				timeStamp.append(month);
			}

			int day = cal.get(Calendar.DAY_OF_MONTH);

			if (day < 10) {
				timeStamp.append("0" + day);
			} else {
				timeStamp.append(day);
			}

			int hours = cal.get(Calendar.HOUR_OF_DAY);

			if (hours < 10) {
				timeStamp.append("0" + hours);
			} else {
				timeStamp.append(hours);
			}

			int minutes = cal.get(Calendar.MINUTE);

			if (minutes < 10) {
				timeStamp.append("0" + minutes);
			} else {
				timeStamp.append(minutes);
			}

			int seconds = cal.get(Calendar.SECOND);

			if (seconds < 10) {
				timeStamp.append("0" + seconds);
			} else {
				timeStamp.append(seconds);
			}

			String timeZoneOffSet = offSet + timeZoneHours + timeZoneMinutes;

			timeStamp.append(timeZoneOffSet);

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------- formattedTimeStamp ------- " + timeStamp.toString());

			formattedTimeStamp = timeStamp.toString();

		} catch (Exception e) {
			e.printStackTrace();
			formattedTimeStamp = null;
		}

		return formattedTimeStamp;
	}

	// Returns the sign of the UTC offset and stores its hours and minutes
	public String updateTimeZoneOffset(long mStartTime) {

		// The zone comes from a Calendar for the system configuration's locale, and the offset at
		// mStartTime includes daylight saving. For +19800000 ms, hours are 5 and minutes are 330 %
		// 60 = 30, giving +, 05 and 30; -18000000 gives -, 05 and 00. A zero offset yields -, so
		// UTC ends in -0000. With a null context the fields keep their previous values and + is
		// returned.
		String timeZoneOffset = "+";

		try {

			Configuration conf = new Configuration();

			if (conf != null && context != null) {
				Settings.System.getConfiguration(context.getContentResolver(), conf);

				Locale locale = conf.locale;
				TimeZone tz = null;

				if (locale == null) {
					tz = Calendar.getInstance().getTimeZone();
				} else {
					tz = Calendar.getInstance(locale).getTimeZone();
				}

				if (tz != null) {
					Date date = new Date(mStartTime);
					TimeZone tz1 = TimeZone.getTimeZone(tz.getID());
					boolean isDayLight = tz1.inDaylightTime(date);
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------isDayLight----------" + isDayLight);
					int offSet = tz1.getOffset(mStartTime);
					int absOffSet = Math.abs(offSet);
					int hours = absOffSet / (1000 * 60 * 60);
					timeZoneOffset = offSet <= 0 ? "-" : "+";

					timeZoneHours = "" + hours;

					if (hours < 10) {
						timeZoneHours = "0" + hours;
					}

					int minutes = (absOffSet / (1000 * 60)) % 60;

					timeZoneMinutes = "" + minutes;

					if (minutes < 10) {
						timeZoneMinutes = "0" + minutes;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeZoneOffset;
	}

	public String getLocationInfo() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"--------- Entering getLocationInfo :- ");

		// Builds one record in the form timestamp;latitude;longitude;cellId;mcc;mnc;lac, with NA
		// for unknown parts. A pending GPS fix wins over a pending network fix. With neither
		// pending it polls the providers and blocks the calling thread for up to 1.8 s: three
		// attempts, each with up to two 300 ms sleeps. Whatever was appended before an exception
		// is returned.
		StringBuffer buffLocationData = new StringBuffer();

		try {
			String strLatitude = notAvailable;
			String strLongitude = notAvailable;

			String mcc = getCurrentMcc();
			String mnc = getCurrentMnc();
			String lac = getCurrentLac();
			String cellid = getCellId();

			// Placeholder codes count as unknown: an MCC of 000 or empty; an MNC of 000 or empty;
			// a LAC of 000, 0000, 0 or empty; a cell id of 000, 0000000, 0 or empty.
			if (mcc.equals(defaultMcc) || mcc.equals("")) {
				mcc = notAvailable;
			}
			if (mnc.equals("000") || mnc.equals("")) {
				mnc = notAvailable;
			}
			if (lac.equals("000") || lac.equals(defaultMnc) || lac.equals("") || lac.equals(defaultLac)) {
				lac = notAvailable;
			}
			if (cellid.equals("000") || cellid.equals(defaultCellId) || cellid.equals("")
					|| cellid.equals(defaultTac)) {
				cellid = notAvailable;
			}

			if (gpsLocationPending == true) {
				if (locationManager == null) {
					locationManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);
				}

				boolean isProviderEnabled = false;

				if (locationManager != null) {
					isProviderEnabled = locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER);

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Location Providers State :- " + isProviderEnabled);
				}

				// Cached coordinates are used only while the GPS provider is still enabled. With
				// the provider off, the record carries NA coordinates but still uses the stored
				// fix time.
				String latitude = isProviderEnabled && gpsLatitude != null ? gpsLatitude : strLatitude;
				String longitude = isProviderEnabled && gpsLongitude != null ? gpsLongitude : strLongitude;

				buffLocationData.append(formatTimeStamp(gpsLocationTime) + ";"
						+ latitude + ";" + longitude + ";" + cellid
						+ ";" + mcc + ";" + mnc + ";" + lac);

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Gps Location Has Found :- " + buffLocationData.toString());
			} else if (networkLocationPending == true) {

				if (locationManager == null) {
					locationManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);
				}

				boolean isProviderEnabled = false;
				if (locationManager != null) {
					isProviderEnabled = locationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Location Providers State :- " + isProviderEnabled);
				}

				String latitude = isProviderEnabled && networkLatitude != null ? networkLatitude : strLatitude;
				String longitude = isProviderEnabled && networkLongitude != null ? networkLongitude : strLongitude;

				buffLocationData.append(formatTimeStamp(networkLocationTime) + ";"
						+ latitude + ";" + longitude + ";" + cellid
						+ ";" + mcc + ";" + mnc + ";" + lac);

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Network Location Has Found :- " + buffLocationData.toString());

			} else {
				if (locationManager == null) {
					locationManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);
				}

				if (locationManager != null) {
					boolean isGProviderEnabled = locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER);
					boolean isNwrkProviderEnabled = locationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- isGProviderEnabled:- " + isGProviderEnabled);
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- isNwrkProviderEnabled:- " + isNwrkProviderEnabled);

					boolean isLocationFound = false;
					String strxLongitude = notAvailable;

					// up to three attempts to read a last known location
					for (int attempt = 0; !isLocationFound && attempt != 3; attempt++) {

						if (isGProviderEnabled) {

							// The buffer is cleared at the start of each attempt, so the returned
							// string holds only the last record built.
							if (buffLocationData.toString().length() > 0) {
								buffLocationData.delete(0, buffLocationData.length());
							}

							try {
								locationManager.requestLocationUpdates(
										LocationManager.GPS_PROVIDER, 0, 0,
										gpsLocationListener, context.getMainLooper());
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							}

							try {
								// The short sleep gives the provider just started a chance to
								// refresh its last known location before it is read.
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							Location lastKnownLocation = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);

							long timeStamp;

							if (lastKnownLocation != null) {
								double xLatitude = lastKnownLocation.getLatitude();
								double xLongitude = lastKnownLocation.getLongitude();
								timeStamp = lastKnownLocation.getTime();

								formatCoordinates(xLatitude, xLongitude, true);

								strLatitude = gpsLatitude != null ? gpsLatitude : strLatitude;
								if (gpsLongitude != null)
									strxLongitude = gpsLongitude;

								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"--------- GPS_PROVIDER hasAccuracy :- "
												+ lastKnownLocation.hasAccuracy());

								if (lastKnownLocation.hasAccuracy()) {
									lastKnownLocation.getAccuracy();
								}

								isLocationFound = true;

							} else {
								// With no last known fix, the record is stamped with the current
								// time and keeps NA coordinates, and the loop tries again.
								timeStamp = System.currentTimeMillis();
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"--------- GPS_PROVIDER Null :- ");
							}

							buffLocationData.append(formatTimeStamp(timeStamp)
									+ ";" + strLatitude + ";" + strxLongitude
									+ ";" + cellid + ";" + mcc + ";" + mnc
									+ ";" + lac);
						}

						// After a GPS fix, neither branch below runs, so the GPS record keeps
						// its fix time.
						if (isNwrkProviderEnabled && !isLocationFound) {

							if (buffLocationData.toString().length() > 0) {
								buffLocationData.delete(0, buffLocationData.length());
							}

							locationManager.requestLocationUpdates(
									LocationManager.NETWORK_PROVIDER, 0, 0,
									networkLocationListener, context.getMainLooper());

							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							Location lastKnownLocation = locationManager
									.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

							long timeStamp;

							if (lastKnownLocation != null) {
								double xLatitude = lastKnownLocation.getLatitude();
								double xLongitude = lastKnownLocation.getLongitude();
								timeStamp = lastKnownLocation.getTime();
								formatCoordinates(xLatitude, xLongitude, false);
								isLocationFound = true;

								if (networkLatitude != null)
									strLatitude = networkLatitude;
								if (networkLongitude != null)
									strxLongitude = networkLongitude;

								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"--------- NETWORK_PROVIDER hasAccuracy :- "
												+ lastKnownLocation.hasAccuracy());
							} else {
								timeStamp = System.currentTimeMillis();
							}

							buffLocationData.append(formatTimeStamp(timeStamp)
									+ ";" + strLatitude + ";" + strxLongitude
									+ ";" + cellid + ";" + mcc + ";" + mnc
									+ ";" + lac);

						} else if (!isLocationFound) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"--------- Network Provider Not Enabled Or Gps Location Found :- ");

							if (buffLocationData.toString().length() > 0) {
								buffLocationData.delete(0, buffLocationData.length());
							}

							buffLocationData.append(formatTimeStamp(System.currentTimeMillis())
									+ ";" + strLatitude + ";" + strxLongitude
									+ ";" + cellid + ";" + mcc + ";" + mnc
									+ ";" + lac);
						}
					}
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- Received recent Location Co-Ordinates :- "
									+ buffLocationData.toString());
				}
			}

			// This reset runs after whichever branch was taken, so each pending fix is reported
			// once.
			gpsLocationPending = false;
			networkLocationPending = false;
			gpsFixAttempts = 0;
			networkFixAttempts = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffLocationData.toString();
	}

	/**
	 * Returns the maximum index of the voice call stream, or 0 when it cannot be read.
	 */
	public int getMaxVolume() {
		try {
			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			if (audioManager != null) {
				return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Returns 1 when roaming and 0 otherwise, including when the telephony manager is not set yet.
	 */
	public int isNetworkRoaming() {
		int isRoaming = 0;

		if (telephonyManager != null) {
			if (telephonyManager.isNetworkRoaming() == true) {
				isRoaming = 1;
			}
		}
		return isRoaming;
	}

	/**
	 * CBS-capable devices and the listed device variant use the stricter isDataPathReady check.
	 * Other devices only need an active, connected network. An exception skips the checks and
	 * reports true.
	 */
	public boolean isNetworkUp2() {

		try {

			if (DeviceUtils.isCbsNetworkUsable()) {
				return isDataPathReady();
			}

			if (DeviceUtils.isFZX1VariantDevice()) {
				return isDataPathReady();
			}

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"------ isNetworkUp()  -----false");
				return false;
			}
		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------ isNetworkUp()  -----true");
		return true;
	}

	/**
	 * Returns false when context is null, when Wi-Fi is not connected, or when the lookup throws,
	 * for example because no Wi-Fi network info exists.
	 */
	public boolean isWifiUp() {
		try {

			if (context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (info.isConnected() == true) {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "-------- wifi is up-----");
					return true;
				}
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "-------- wifi not up -----");

		return false;
	}

	/**
	 * CBS devices read network type 12. Up to API 23 the mobile type is read directly. Above 23
	 * only the active network counts, and only when it is mobile. Every miss or exception becomes
	 * UNKNOWN, so the result is never null.
	 */
	public synchronized NetworkInfo.State getMobileNetworkState() {

		NetworkInfo.State connState = null;
		try {
			if (DeviceUtils.isCbsNetworkUsable()) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo networkInfo = cm.getNetworkInfo(12);

				connState = networkInfo.getState();

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Network TYPE_MOBILE_CBS State --------" + connState);
			} else {

				if (Build.VERSION.SDK_INT <= 23) {

					ConnectivityManager cm = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					connState = networkInfo.getState();
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"--------- TYPE_MOBILE: state = " + connState + " --------");
				} else {
					ConnectivityManager cm = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = cm.getActiveNetworkInfo();
					if (networkInfo != null
							&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						connState = networkInfo.getState();
					}
				}
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}

		if (connState == null) {
			connState = NetworkInfo.State.UNKNOWN;
		}

		return connState;
	}

	public boolean applyAudioRouting(boolean onSpeaker) {
		boolean result;
		try {
			// On exception the result is the opposite of the request, so a failed switch to
			// speaker reports false and a failed switch away from it reports true.
			result = AudioRouter.getInstance(sInstance.getContext()).setSpeakerphoneEnabled2(onSpeaker);
		} catch (Exception e) {
			e.printStackTrace();
			result = !onSpeaker;
		}
		return result;
	}

	/**
	 * Call this method to send SMS.
	 * 
	 * @param msgId
	 *            - Long. SMS message id.
	 * @param destinationAddress
	 *            - String. SMS destination address.
	 * @param msg
	 *            - String. SMS content.
	 */
	public void sendSms(long msgId, String destinationAddress, String msg) {
		sendSmsMessage(msgId, destinationAddress, msg);
	}

	/*
	 * Send SMS from the device.
	 */
	private void sendSmsMessage(long msgId, String mDestinationAddress, String mMessage) {

		try {

			// Only messages containing ACTIVATE carry the sent PendingIntent, so only they produce
			// a sent-status broadcast for smsSentReceiver. For those messages, the id is also
			// recorded as the last connect time and the subscriber id is saved under imsi.
			// FLAG_UPDATE_CURRENT refreshes the id extra, because every send uses the same action
			// and request code.
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "MessageId: " + msgId);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "destinationAddr: " + mDestinationAddress);
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "message: " + mMessage);

			Intent mIntent = new Intent("com.fenvimex.mirs4g.ptt.action.sms_sent");
			Bundle bundle = new Bundle();

			bundle.putLong(msgIdKey, msgId);
			bundle.putBoolean("com.fenvimex.mirs4g.ptt.action.sms_sent", true);
			mIntent.putExtras(bundle);

			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, mIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// Only activation messages report their sent state
			if (mMessage != null && mMessage.contains("ACTIVATE") == true) {

				GlobalSettingsAgent.lastConnectTime = msgId;

				// Store the IMSI..
				SharedPreferences imsiPref = context.getSharedPreferences("imsi", Context.MODE_PRIVATE);
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"IMSI from Local Prefs = " + imsiPref.getString("imsi", ""));

				if (imsiPref != null) {
					imsiPref.edit().putString("imsi", getSubscriberId()).commit();
				}
			} else {
				sentPI = null;
			}

			try {
				SmsManager sms = SmsManager.getDefault();
				// A missing SMS permission throws SecurityException, which shows a short toast and
				// is logged. Other exceptions are only printed by the outer catch.
				sms.sendTextMessage(mDestinationAddress, null, mMessage, sentPI, null);
			} catch (SecurityException e) {

				Toast result = Toast.makeText(context,
						"Send SMS permission in Settings is disabled", Toast.LENGTH_SHORT);
				result.show();
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"sendTextMessage SecurityException" + e.toString());
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the listed models, a partial wake lock with a 2000 ms timeout is taken, and the platform
	 * releases it by itself. The vibration then runs for millis ms on every device.
	 */
	public void vibrateDevice(int millis) {

		// Keeps the device awake for 2 seconds while vibrating on these models
		if (DeviceUtils.isE6560OrE4710Device()) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------- vibrateDevice acquired PARTIAL_WAKE_LOCK for 2 secs ---------");
			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, "com.fenmezo.platform.APIAgent");

			if (wakeLock != null)
				wakeLock.acquire(2000);
		}

		Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vb.vibrate(millis);
	}

	private void startToneThread(long toneId) {

		new ToneThread(this, toneId).start();
	}

	public void playInCallTones(int toneId) {

		// A tone id of -1 clears the active flag, interrupts the tone thread and forgets it. Any
		// other id replaces the stored tone and starts a PlayInCallToneThread only when none
		// exists, so a running thread is left in place with the new id stored. A -1 with no thread
		// does nothing.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Entering playInCallTones. Tone Id:" + toneId);

		try {

			if (toneId == -1 && inCallToneThread != null) {

				synchronized (this) {
					inCallToneId = toneId;
					inCallToneActive = false;
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Entering playInCallTones. Interrupting thread:");
					inCallToneThread.interrupt();
					inCallToneThread = null;
				}

			} else {
				synchronized (this) {
					if (toneId != -1) {
						inCallToneId = toneId;
						inCallToneActive = true;
						if (inCallToneThread == null) {

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"Entering playInCallTones. Starting thread:");

							inCallToneThread = new PlayInCallToneThread(this);
							inCallToneThread.start();
						}
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"Exception in playInCallTones: " + ex.getMessage());
		}
	}

	/**
	 * tonePlayer is reset first. If sInstance is still null, the routing reset then throws and is
	 * caught.
	 */
	public static void resetTonePlayer() {
		try {
			tonePlayer.reset();
			AudioRouter.getInstance(sInstance.context).resetAudioRouting2();
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---Reset Tone Play-------");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playToneAndVibrate(long toneId, boolean vibration) {

		try {

			Logger.logPltFormatted(getClass().getName(), "---Playing Tone-------" + toneId);
			// Tone 21 vibrates for 500 ms and every other tone for 1000 ms. There is no vibration
			// during a cellular call or when shouldVibrateAlert says no.
			if (vibration && GlobalSettingsAgent.getInstance().shouldVibrateAlert()
					&& !PocMisc.getInstance().isDeviceOnGsmCall()) {

				try {
					if (toneId == 21L) {
						vibrateDevice(500);
					} else {
						vibrateDevice(1000);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Tone 5 bypasses shouldPlayTone and plays whenever no cellular call is active. Every
			// other tone also needs shouldPlayTone to return true.
			if (toneId == 5L) {

				try {
					if (PocMisc.getInstance().isDeviceOnGsmCall() == false) {
						startToneThread(toneId);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (shouldPlayTone() == true
					&& PocMisc.getInstance().isDeviceOnGsmCall() == false) {

				try {
					startToneThread(toneId);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the telephony manager is not set, which equals CALL_STATE_IDLE.
	 */
	public int getCallState2() {
		return telephonyManager != null ? telephonyManager.getCallState() : 0;
	}

	/**
	 * Returns true for exactly six tone ids: 4, 5, 9, 16, 17 and 20.
	 */
	public boolean isFloorTone(long toneId) {

		boolean isFloorTone = false;

		if (toneId == 17L || toneId == 20L || toneId == 9L
				|| toneId == 5L || toneId == 16L || toneId == 4L) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "isFloorTonePlay");
			isFloorTone = true;
		}

		return isFloorTone;
	}

	public boolean shouldPlayTone() {

		boolean playTone = true;

		try {
			BluetoothHeadsetState bluetoothstate = ApiManager.getInstance().getBluetoothHeadsetState2();
			WiredHeadsetState wiredHeadsetstate = ApiManager.getInstance().getWiredHeadsetState();

			// Returns true when PTT is enabled and a Bluetooth or wired headset is connected;
			// otherwise the result follows shouldPlayAlertAudio. A failure leaves the result true.
			if ((!bluetoothstate.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
					|| !GlobalSettingsAgent.getInstance().isPttEnabled())
					&& (!wiredHeadsetstate.equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)
							|| !GlobalSettingsAgent.getInstance().isPttEnabled())) {
				playTone = GlobalSettingsAgent.getInstance().shouldPlayAlertAudio();
			}
		} catch (Exception ex) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", ex);
		}

		return playTone;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Resolves each usable name to all of its addresses and flattens them into one array in input
	 * order. Null, empty and the literal string null are skipped. Returns null only for null input
	 * or an unexpected exception, and an empty array when nothing resolves.
	 */
	public static String[] resolveIpAddresses(String[] urls) {
		String[] ipAddressArr = null;

		if (urls != null) {

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"getIPAddressArr() Before Size = " + urls.length);

			ArrayList<String> ipAdressList = new ArrayList<String>();

			try {

				for (String domainName : urls) {

					Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Domain Name : " + domainName);

					if (domainName == null) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Domain Name is Null");
					} else if (domainName.length() == 0) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Domain Name Length is Zero");
					} else if (domainName.equals("null")) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Domain Name is  string: 'null'");
					} else if (domainName.equals("")) {
						Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Domain Name is empty");
					} else {
						InetAddress[] inetAddress = null;
						try {
							inetAddress = InetAddress.getAllByName(domainName);
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"Domain Name Resolved: " + domainName);
						} catch (UnknownHostException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"Domain Name Not Resolved: " + domainName);
							// A failed lookup is retried up to 50 times with 300 ms pauses, so one
							// unresolvable name can block for about 15 s. The first success ends
							// the retries.
							for (int i = 0; i < 50; i++) {
								try {

									Thread.sleep(300);
									inetAddress = InetAddress.getAllByName(domainName);

									Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
											"Domain Name Resolved Inside Retry Catch: " + domainName);
									if (inetAddress != null) {
										Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
												"hostInetAddress = " + inetAddress.length);
									} else {
										Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
												"hostInetAddress Null ");
									}
									break;
								} catch (UnknownHostException cc) {
									Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
											"Domain Name Not Resolved Inside Retry Catch: " + cc.toString());
								}
							}
						}

						if (inetAddress != null && inetAddress.length > 0) {
							for (int i = 0; i < inetAddress.length; i++) {

								// InetAddress.toString gives hostname/address, with an empty
								// hostname part for literal addresses, so the text after the slash
								// is the numeric address.
								String singleAddr = inetAddress[i].toString();
								if (singleAddr.contains("/")) {
									singleAddr = singleAddr.substring(singleAddr.indexOf('/') + 1,
											singleAddr.length());
								}

								if (singleAddr != null) {
									ipAdressList.add(singleAddr);
								}

								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"Resolved Address = " + singleAddr);
							}
						}
					}
				}

				ipAddressArr = ipAdressList.toArray(new String[ipAdressList.size()]);

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"getIPAddressArr() after Size = " + ipAddressArr.length);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ipAddressArr;
	}

	// Adds routes for the given server addresses over the mobile network
	protected void enableMobileRouting(String[] ipAddress) {

		// Strips schemes, brackets and ports from each server entry and passes the bare addresses
		// to RouteManager. From API 21 it does nothing unless IMS restriction is 1. It also does
		// nothing when neither force data nor IMS restriction applies, or while the Wi-Fi
		// preference is on and Wi-Fi is connected.
		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Enter enable3G");

			if (Build.VERSION.SDK_INT >= 21
					&& GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---------For non IMS device,s No routing table for Lollipop and above");
			} else {

				if ((FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice())
						|| GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {

					if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
							|| GlobalSettingsAgent.getInstance().isUseWifiEnabled()
							&& !ApiManager.getInstance().isWifiConnected()) {

						if (ipAddress == null) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "ipAddress Array null");
							return;
						}

						if (ipAddress.length == 0) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "ipAddress Array is 0");
							return;
						}

						if (context == null) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"Application Context is null");
							return;
						}

						Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
								" Number of IP Address = " + ipAddress.length);

						String[] ipAddrArray = new String[ipAddress.length];
						for (int i = 0; i < ipAddress.length; i++) {

							String strIpAddress = ipAddress[i];

							if (!strIpAddress.contains("[") && strIpAddress.contains(".")) {
								// IPv4 address: drop the port number
								if (strIpAddress.contains(":")) {
									String domainName = strIpAddress.substring(0,
											strIpAddress.lastIndexOf(":"));
									strIpAddress = strIpAddress.substring(strIpAddress.lastIndexOf(":"),
											strIpAddress.length());
									if (domainName.length() > 5) {
										strIpAddress = domainName;
									}
								}
							} else if (strIpAddress.contains("]")) {
								strIpAddress = strIpAddress.substring(strIpAddress.indexOf("[") + 1,
										strIpAddress.indexOf("]"));
							}

							// An entry left with exactly one colon keeps only the part after it.
							if (strIpAddress.contains("://")) {
								strIpAddress = strIpAddress.substring(strIpAddress.indexOf(":") + 3,
										strIpAddress.length());
							} else if (strIpAddress.indexOf(":") != -1
									&& strIpAddress.indexOf(":") == strIpAddress.lastIndexOf(":")) {
								strIpAddress = strIpAddress.substring(strIpAddress.indexOf(":") + 1,
										strIpAddress.length());
							}

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"------ ipAddress to be added to be ruoting table=" + strIpAddress);

							ipAddrArray[i] = strIpAddress;
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"ipAddress With Out Port Number: " + strIpAddress);
						}

						CallSession sessionInterface = (CallSession) ServiceLocator
								.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);

						if (sessionInterface != null) {
							if (ipAddrArray.length == 0) {
								Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
										"-------- ipAddrArray length is 0 -------");
								return;
							}

							RouteManager.getInstance().addRoutes(ipAddrArray, context.getApplicationContext());
						}
					}

				} else {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"------- 7.8 internet ,Do nothing for verizon as use wifi is not applicable-------");
				}

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Exit enable3G");
			}

		} catch (Exception eGen) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", eGen);
		}
	}

	/**
	 * Any non-idle cellular call state counts as a call. If sInstance or its context is not set,
	 * the exception is logged and false is returned.
	 */
	public static synchronized boolean isDeviceOnCall2() {

		try {
			TelephonyManager telManager = (TelephonyManager) sInstance
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"GSM call is active, isDeviceOnCall() = true");
				return true;
			}
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"GSM call is NOT active, isDeviceOnCall() = false");
		} catch (Exception eGen) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", eGen);
		}

		return false;
	}

	public static void setAudioInCall2() {
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- setAudioInCall() start ---");

		// The tone player is reset before the checks, so a playing tone is stopped even when setup
		// is skipped. Setup runs only when call audio is not already set and no cellular call is
		// active. audioInCall is set only after routing has started.
		resetTonePlayer();

		if (audioInCall == false && isDeviceOnCall2() == false) {
			GlobalSettingsAgent.forceUpdate = true;
			setupAudioRouting();
			audioInCall = true;
		} else {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--- setAudioInCall() >> Aborting operation ---");
		}
	}

	/**
	 * The audioRoutingAfterRinger flag moves the volume stream update from before voice call
	 * routing starts to after it. Exactly one of the two updates runs.
	 */
	private static void setupAudioRouting() {
		RingerModeHelper.getInstance(sInstance.getAppContext()).refreshVolume();

		if (!FeatureFlags.audioRoutingAfterRinger) {
			RingerModeHelper.getInstance(sInstance.getContext()).updateVolumeStream2();
		}
		AudioRouter.getInstance(sInstance.getContext()).startVoiceCallAudioRouting2(false);

		if (FeatureFlags.audioRoutingAfterRinger) {
			RingerModeHelper.getInstance(sInstance.getContext()).updateVolumeStream2();
		}
	}

	// Logs Roll over thread timer
	public void startLogRollover() {

		// Rollover starts on a new thread only when the auto log publish state is 2 and metric
		// support is not 1. The metric flag is checked first and takes precedence.
		try {
			if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"------------Log Roll Over Aborted: MOS SCORE FLAG ENABLED-------");

			} else if (GlobalSettingsAgent.getInstance().getAutoLogPublishState3() == 2) {
				new Thread(new LogRolloverTask2(this)).start();
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---------Auto Log rollover Publisher Disabled---------");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike setAudioInCall2, this sets audioInCall without checking its current value or the
	 * cellular call state, and leaves the rest of the routing to an AudioModeEnableThread.
	 */
	public static synchronized void setAudioInCallAfterGsmCall() {
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- setAudioInCallAfterGSMCALL() ---");

		RingerModeHelper.getInstance(sInstance.getAppContext()).refreshVolume();
		RingerModeHelper.getInstance(sInstance.getContext()).updateVolumeStream2();
		audioInCall = true;
		try {
			new AudioModeEnableThread().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The routing refresh runs on a new thread, so the stream is unmuted and audioInCall is
	 * cleared without waiting for it.
	 */
	public static synchronized void unsetAudioInCall2() {
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "--- unsetAudioInCall() -----");

		if (audioInCall == false) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--- unsetAudioInCall() >> mIsSetAudioMode = false: return without calling  stopVoiceCallAudioRouting()-----");
			return;
		}

		GlobalSettingsAgent.forceUpdate = false;
		try {
			new Thread(new AudioRouteRefreshTask()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		audioInCall = false;
		RingerModeHelper.getInstance(sInstance.getAppContext()).unmuteStream();
	}

	/**
	 * Passes the cellular call state to an AudioModeTask on a new thread. The stream is unmuted
	 * before audioInCall is cleared.
	 */
	public static synchronized void unsetAudioInCallGsmActive(boolean isGsmCallActive) {
		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- unsetAudioInCall(isGSMCallActive) -----");

			if (audioInCall == false) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--- unsetAudioInCall(isGSMCallActive) >> mIsSetAudioMode = false: returning without calling  stopVoiceCallAudioRouting()-----");
				return;
			}

			GlobalSettingsAgent.forceUpdate = false;

			try {
				new Thread(new AudioModeTask(isGsmCallActive)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}

			RingerModeHelper.getInstance(sInstance.getAppContext()).unmuteStream();

			audioInCall = false;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * All five path getters return the same directory, from getFileStoragePath.
	 */
	public String getAudioPath() {
		return getFileStoragePath();
	}

	public String getRecordingPath() {
		return getFileStoragePath();
	}

	public String getCachePath() {
		return getFileStoragePath();
	}

	public String getTempPath() {
		return getFileStoragePath();
	}

	public String getDataPath() {
		return getFileStoragePath();
	}

	/**
	 * Integer config 3 equal to 0 selects the app's internal files directory with a trailing
	 * slash. Any other value uses string config 4, falling back to a fixed external path when that
	 * is null.
	 */
	public String getFileStoragePath() {

		String datalaine;

		if (ConfigResources.getInstance().getIntegerConfig(3, context) == 0) {
			datalaine = context.getFilesDir().getAbsolutePath() + "/";
		} else {
			datalaine = ConfigResources.getInstance().getStringConfig(4, context);
		}

		if (datalaine == null) {
			datalaine = "/sdcard/ptt/";
		}

		return datalaine;
	}

	/**
	 * CBS devices check network type 12. Above API 23 the answer is the forceMobileConnected flag.
	 * Otherwise it checks network type 5, which the log labels HIPRI. A missing NetworkInfo
	 * throws, is logged, and yields false.
	 */
	public boolean isMobileDataConnected() {
		try {
			if (DeviceUtils.isCbsNetworkUsable()) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo.State connState = cm.getNetworkInfo(12).getState();

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Network CBS State --------" + connState);

				if (connState == NetworkInfo.State.CONNECTED) {
					return true;
				}
			} else {

				if (Build.VERSION.SDK_INT > 23) {
					return isAndroidNForce3gConnected();
				}

				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo.State connState = cm.getNetworkInfo(5).getState();

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Network HIPRI State --------" + connState);

				if (connState == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}

		return false;
	}

	/**
	 * Always false unless IMS restriction is 1. In that case it is true only when network type 11
	 * reports CONNECTED.
	 */
	public boolean isMobileImsUp() {

		boolean isEnabled = false;
		try {

			if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1)
				return isEnabled;

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo.State connState = cm.getNetworkInfo(11).getState();

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------- Network MOBILE IMS State --------" + connState);
			if (connState == NetworkInfo.State.CONNECTED) {
				isEnabled = true;
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}
		return isEnabled;
	}

	/**
	 * Has the same structure as isMobileDataConnected, but below API 24 it checks the plain mobile
	 * type.
	 */
	public boolean isMobileTypeConnected() {
		try {

			if (DeviceUtils.isCbsNetworkUsable()) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo.State connState = cm.getNetworkInfo(12).getState();

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Network TYPE_MOBILE_CBS State --------" + connState);

				if (connState == NetworkInfo.State.CONNECTED) {
					return true;
				}
			} else {

				if (Build.VERSION.SDK_INT > 23) {
					return isAndroidNForce3gConnected();
				}

				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo.State connState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------- Network TYPE_MOBILE State --------" + connState);

				if (connState == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}

		return false;
	}

	public boolean isPocAppOnForeground2() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"-----isPocAppOnForeground(): IS_POC_APP_IN_FOREGROUND -----"
						+ GlobalSettingsAgent.pocAppInForeground);
		return GlobalSettingsAgent.pocAppInForeground;
	}

	public void registerForKeepingMobileHighPriority2() {

		// migrationDone marks that the keep-mobile setup is in place, so repeated calls do nothing
		// until unregisterForKeepingMobileHighPriority clears it. From API 21 without IMS
		// restriction, it files a cellular network request with requestNetwork and keeps the
		// callback for later release. Otherwise it falls back to the heartbeat alarm.
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"-------------Called registerForKeeingMobileHighPriorUp()--------"
						+ GlobalSettingsAgent.migrationDone);

		if ((FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice())
				|| GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {
			if (GlobalSettingsAgent.migrationDone == false) {
				if (Build.VERSION.SDK_INT >= 21
						&& GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1) {

					ConnectivityManager connectivityManager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);

					NetworkRequest.Builder builder = new NetworkRequest.Builder();

					if (DeviceUtils.isCbsNetworkUsable()) {
						// CBS devices request capability 5 on transport type 0, and others request
						// capability 12 on transport type 0. A SecurityException leaves
						// migrationDone false, so the next call tries again.
						builder.addCapability(5);
						builder.addTransportType(0);
						NetworkRequest request = builder.build();
						cbsNetworkCallback = new NetworkStateCallback();

						try {
							connectivityManager.requestNetwork(request, cbsNetworkCallback);
							GlobalSettingsAgent.migrationDone = true;
						} catch (SecurityException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent", e.getMessage());
							GlobalSettingsAgent.migrationDone = false;
						}

					} else {

						builder.addCapability(12);
						builder.addTransportType(0);
						NetworkRequest request = builder.build();

						if (mobileNetworkCallback != null) {
							mobileNetworkCallback = null;
						}

						mobileNetworkCallback = new NetworkStateCallback();

						try {
							connectivityManager.requestNetwork(request, mobileNetworkCallback);
							GlobalSettingsAgent.migrationDone = true;
						} catch (SecurityException e) {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent", e.getMessage());
							GlobalSettingsAgent.migrationDone = false;
						}
					}

				} else {

					resetCdeHeartBeatAlarm();

					GlobalSettingsAgent.migrationDone = true;
				}
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"registerForKeeingMobileHighPriorUp ------------registerForKeeingMobileHighPriorUp Already Registered / Non touch device----------");
			}
		} else {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------ForceData feature not supported --------");
		}
	}

	/**
	 * Undoes whichever branch registration took, chosen by the same API and IMS checks, so those
	 * settings must not change between the two calls. The network-request branch unregisters the
	 * callback, clears forceMobileConnected above API 23, and unbinds the process from any network
	 * by passing null. The heartbeat branch cancels the alarm and stops the HIPRI or IMS feature.
	 */
	public void unregisterForKeepingMobileHighPriority() {
		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------------ismakeMobileHighPriorityUpCalled--" + GlobalSettingsAgent.migrationDone);

			if ((FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice())
					|| GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {
				if (GlobalSettingsAgent.migrationDone == true) {

					if (Build.VERSION.SDK_INT >= 21
							&& GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1) {
						ConnectivityManager connectivityManager = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);

						if (DeviceUtils.isCbsNetworkUsable()) {
							if (cbsNetworkCallback != null) {
								connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
							}
						} else if (mobileNetworkCallback != null) {
							connectivityManager.unregisterNetworkCallback(mobileNetworkCallback);
						}

						if (Build.VERSION.SDK_INT >= 23) {

							if (Build.VERSION.SDK_INT > 23) {
								setForce3gConnected(false);
							}

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"--------------unRegisterForKeeingMobileHighPriorUp setProcessDefaultNetwork Android M api used --"
											+ connectivityManager.bindProcessToNetwork(null));

						} else {
							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"--------------unRegisterForKeeingMobileHighPriorUp setProcessDefaultNetwork Android L api used --"
											+ ConnectivityManager.setProcessDefaultNetwork(null));
						}

						GlobalSettingsAgent.migrationDone = false;
					} else {

						cancelCdeHeartBeatAlarm();

						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);

						if (FeatureFlags.forceDataSupported
								&& GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1) {

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"---------------- stopUsingNetworkFeature HIPRI ----"
											+ cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI"));

						} else if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() == 1) {

							Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
									"---------------- stopUsingNetworkFeature IMS ----"
											+ cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableIMS"));
						}

						GlobalSettingsAgent.migrationDone = false;
					}
				}
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------ForceData feature not supported --------");
			}

		} catch (Exception e) {
			Logger.logPltThrowable("com.fenmezo.platform.APIAgent", e);
		}
	}

	public String getWifiLockEnabled() {
		return GlobalSettingsAgent.getInstance().isUseWifiEnabled() ? "1" : "0";
	}

	/**
	 * wifiLockAcquired turns repeated calls into no-ops until releaseWifiWakeLock runs. An
	 * exception resets the flag, so the next call tries again with a new lock. From API 12 the
	 * high-performance mode is requested.
	 */
	public void acquireWifiWakeLock() {
		try {

			if (wifiLockAcquired == false) {
				// High-performance mode is used from API 12; earlier releases use full mode.
				int mode = isSdkAtLeast(12) ? WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL;

				wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				wifiLock = wifiManager.createWifiLock(mode, "POCWifiLock");

				Logger.logPltTagged(Logger.cpltTag, Logger.pltPluginTag, Logger.pltSystemTag,
						"Called aquiredWiFiWakeLock() " + wifiLockAcquired);

				Logger.logPltTagged(Logger.cpltTag, Logger.pltPluginTag, Logger.systemPltTag,
						"WiFi Wake Lock Status Before acquiring = " + wifiLock.isHeld());

				if (wifiLock != null && !wifiLock.isHeld())
					wifiLock.acquire();

				Logger.logPltTagged(Logger.cpltTag, Logger.pltPluginTag, Logger.systemPltTag,
						"returned aquiredWiFiWakeLock() with status WIFI LOCK = " + wifiLock.isHeld());
				wifiLockAcquired = true;
			} else {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"----------------Lock already Aquired---------------");
			}

		} catch (Exception e) {
			wifiLockAcquired = false;
			e.printStackTrace();
		}
	}

	/**
	 * Releases the lock only when acquire set the flag and the lock is held, then clears the flag.
	 * If no lock was ever created, nothing changes.
	 */
	public void releaseWifiWakeLock() {

		try {

			if (wifiLock != null) {
				Logger.logPltTagged(Logger.cpltTag, Logger.pltPluginTag, Logger.systemPltTag,
						"WiFi Wake Lock Status before releasing = " + wifiLock.isHeld());

				if (wifiLockAcquired == true) {
					if (wifiLock != null && wifiLock.isHeld()) {
						wifiLock.release();
					}

					Logger.logPltTagged(Logger.cpltTag, Logger.pltPluginTag, Logger.systemPltTag,
							"returned releaseWiFiWakeLock() with status = " + wifiLock.isHeld());
					wifiLockAcquired = false;
				} else {
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"----------------Lock already Released---------------");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSdkAtLeast(int sdkVersion) {

		return Build.VERSION.SDK_INT >= sdkVersion;
	}

	/**
	 * Every call raises the music stream to maximum before acquiring. The lock is created once and
	 * acquired only when not already held, so repeated calls keep a single hold.
	 */
	public void acquireScreenDimWakeLock() {
		try {

			powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

			if (screenDimWakeLock == null)
				screenDimWakeLock = powerManager.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK, "POC_SCREEN_DIM_WAKE_LOCK");

			maximizeMusicVolume();

			if (screenDimWakeLock != null && !screenDimWakeLock.isHeld()) {

				screenDimWakeLock.acquire();
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---------------- SCREEN_DIM_WAKE_LOCK lock Aquired for PDR Client---------------");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "aquireScreenDimWakeLock Exception");
		}
	}

	public synchronized Context getAppContext() {
		return context;
	}

	public void setActivity(Activity ctx) {
		activity = ctx;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getAppVersion() {

		String appVersion = "";
		if (context != null) {
			appVersion = context.getResources().getString(
					com.fenvimex.mirs4g.ptt.R.string.app_version);
		}
		return appVersion;
	}

	public int getSdkVersion() {
		int sdk = Build.VERSION.SDK_INT;
		return sdk;
	}

	/**
	 * Only the four exact densities 120, 160, 240 and 320 dpi are mapped. Any other value, such as
	 * 480, returns the unknown type.
	 */
	public DensityType getDeviceScreenDensity2() {
		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "getDeviceScreenDensity() called");

		DensityType density = DensityType.ENUM_DENSITY_UNKOWN;

		try {
			if (context != null) {

				switch (context.getResources().getDisplayMetrics().densityDpi) {
				case 120:
					density = DensityType.ENUM_DENSITY_LOW;
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Density enum is ENUM_DENSITY_LOW");
					break;
				case 160:
					density = DensityType.ENUM_DENSITY_MEDIUM;
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Density enum is ENUM_DENSITY_MEDIUM");
					break;
				case 240:
					density = DensityType.ENUM_DENSITY_HIGH;
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Density enum is ENUM_DENSITY_HIGH");
					break;
				case 320:
					density = DensityType.ENUM_DENSITY_XHIGH;
					Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
							"Density enum is ENUM_DENSITY_XHIGH");
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"Error in getDeviceScreenDensity() : " + e);
		}

		return density;
	}

	public void removeLocationListeners() {

		if (locationManager != null) {
			if (gpsLocationListener != null)
				locationManager.removeUpdates(gpsLocationListener);

			if (networkLocationListener != null)
				locationManager.removeUpdates(networkLocationListener);
		}
	}

	/**
	 * Returns true in four cases: the Wi-Fi preference is on and Wi-Fi is up; the preference is
	 * off and mobile data or mobile IMS is up; the preference is on, Wi-Fi is down and the plain
	 * mobile type is connected; or the preference is on, Wi-Fi is down and mobile IMS is up. Every
	 * other combination gives false.
	 */
	public boolean isDataPathReady() {

		boolean mRet = true;

		if ((!GlobalSettingsAgent.getInstance().isUseWifiEnabled() || !isWifiUp())
				&& (GlobalSettingsAgent.getInstance().isUseWifiEnabled() || !isMobileDataConnected() && !isMobileImsUp())
				&& (!GlobalSettingsAgent.getInstance().isUseWifiEnabled() || isWifiUp() || !isMobileTypeConnected())) {

			if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !isWifiUp() && isMobileImsUp()) {
				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"---- UseWifi=" + GlobalSettingsAgent.getInstance().isUseWifiEnabled()
								+ " Device Wifi=" + isWifiUp() + " isMobileIMSUp=" + isMobileImsUp());
			} else {
				mRet = false;
			}
		}

		return mRet;
	}

	/**
	 * Returns the link speed from the connection info, in the platform's Mbps units, only while
	 * Wi-Fi is enabled and associated with a non-null BSSID. Otherwise, or on failure, it returns
	 * 0.
	 */
	final int getWifiLinkSpeed2() {

		int linkSpeed;

		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- getWifiLinkSpeed() -----");

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo;

			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
					&& (wifiInfo = wifiManager.getConnectionInfo()) != null
					&& wifiInfo.getBSSID() != null) {
				linkSpeed = wifiInfo.getLinkSpeed();
			} else {
				linkSpeed = 0;
			}

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- getWifiLinkSpeed() = " + linkSpeed + "-----");

		} catch (Exception ex) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"-----getWifiLinkSpeed() >> unable to get wifi link speed ---" + ex.getMessage());
			linkSpeed = 0;
		}

		return linkSpeed;
	}

	/**
	 * Converts RSSI to ASU as (rssi + 113) / 2 with integer division, so -67 dBm gives 23 and -113
	 * gives 0. Returns 0 when Wi-Fi is not enabled or associated, or when the read throws.
	 */
	final int getWifiStrength2() {

		int wifiStrength;

		try {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- getWifiStrength() -----");

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo;

			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
					&& (wifiInfo = wifiManager.getConnectionInfo()) != null
					&& wifiInfo.getBSSID() != null) {
				// RSSI in dBm converted to ASU
				wifiStrength = (wifiInfo.getRssi() + 113) / 2;
			} else {
				wifiStrength = 0;
			}

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- getWifiStrength() >> Wifi signal strength in ASU = " + wifiStrength + " -----");
		} catch (Exception ex) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"----- getWifiStrength() >> unable to get wifi signal ---");
			wifiStrength = 0;
		}

		return wifiStrength;
	}

	/**
	 * On the listed devices, and again below API 13, it reads a system property through reflection
	 * on the hidden SystemProperties class. Otherwise it uses Build.getRadioVersion. Any failure
	 * returns the empty string.
	 */
	public String getBaseBandVersion2() {
		String baseBandVersion = "";
		try {

			if (DeviceUtils.isE4710OrE6560Device()) {
				Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
				baseBandVersion = (String) systemProperties.getMethod("get", String.class)
						.invoke(systemProperties, new String("ro.build.swversion"));

				Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
						"--------------getBaseBandVersion()" + baseBandVersion);

			} else if (getSdkVersion() < 13) {

				Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
				baseBandVersion = (String) systemProperties.getMethod("get", String.class)
						.invoke(systemProperties, new String("gsm.version.baseband"));

			} else {
				baseBandVersion = Build.getRadioVersion();
			}
		} catch (Exception e) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"-------------- Failed in getting BaseBandVersion" + e.getMessage());
		}

		return baseBandVersion;
	}

	/**
	 * Codes 1 to 7 each compare the running package name with one fixed name. Any other code gives
	 * false.
	 */
	public boolean isPackageNameRequested2(int packageName) {

		boolean isPackageConfigure = false;

		switch (packageName) {

		case 1:
			if (context.getPackageName().equals("com.bell.ptt")) {
				isPackageConfigure = true;
			}
			break;

		case 2:
			if (context.getPackageName().equals("com.att.eptt") || context.getPackageName().equals("com.att.eptt")) {
				isPackageConfigure = true;
			}
			break;

		case 3:
			if (context.getPackageName().equals("com.verizon.pushtotalkplus")) {
				isPackageConfigure = true;
			}
			break;

		case 4:
			if (context.getPackageName().equals("com.ptt.bravo")) {
				isPackageConfigure = true;
			}
			break;

		case 5:
			if (context.getPackageName().equals("com.telefonica.ptt")) {
				isPackageConfigure = true;
			}
			break;

		case 6:
			if (context.getPackageName().equals("com.fenmezo.poc")) {
				isPackageConfigure = true;
			}
			break;

		case 7:
			if (context.getPackageName().equals("com.sprint.sdcplus")) {
				isPackageConfigure = true;
			}
			break;

		default:
			break;
		}

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"----- isPackageNameRequested()----- " + isPackageConfigure);

		return isPackageConfigure;
	}

	/**
	 * Falls back to a fixed path when the external storage directory yields an empty path.
	 */
	public String getSdcardPath() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"---SDCARD Storage Path" + Environment.getExternalStorageDirectory().getPath());

		if (path == null || path.equals("")) {
			path = "/sdcard/PTT/";
		}

		return path;
	}

	/**
	 * While publishing is active, returns the home.sid preference, or empty if unset. On a CDMA
	 * phone it returns the current system id, which is not filtered and may be -1. Otherwise it
	 * returns 000.
	 */
	public String getHomeSid() {

		String sid = "000";
		if (GlobalSettingsAgent.getInstance().isPublishingActive()) {

			if (context != null) {
				SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
						Context.MODE_PRIVATE);

				sid = sharedPref != null ? sharedPref.getString("home.sid", "") : "000";
			}

		} else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------------CDMA Device -----------");

			CellLocation location = telephonyManager.getCellLocation();

			if (location != null) {
				sid = String.valueOf(((CdmaCellLocation) location).getSystemId());
			}
		}
		return sid;
	}

	/**
	 * Has the same sources and defaults as getHomeSid, using the home.nid preference or the CDMA
	 * network id.
	 */
	public String getHomeNid() {

		String nid = "000";
		if (GlobalSettingsAgent.getInstance().isPublishingActive()) {

			if (context != null) {
				SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
						Context.MODE_PRIVATE);

				nid = sharedPref != null ? sharedPref.getString("home.nid", "") : "000";
			}

		} else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"--------------CDMA Device -----------");

			CellLocation location = telephonyManager.getCellLocation();

			if (location != null) {
				nid = String.valueOf(((CdmaCellLocation) location).getNetworkId());
			}
		}
		return nid;
	}

	/**
	 * Returns "3" for a device with no phone radio and no spare SIM, and "0" otherwise. While
	 * publishing is active it returns the device_Type preference instead. It is null only when
	 * publishing is active and context is null.
	 */
	public String getDeviceType() {

		String deviceType = null;

		if (GlobalSettingsAgent.getInstance().isPublishingActive()) {

			if (context != null) {
				SharedPreferences sharedPref = context.getSharedPreferences("SECRET",
						Context.MODE_PRIVATE);

				if (sharedPref != null) {
					deviceType = sharedPref.getString("device_Type", "");
				}
			}

		} else {
			if (DeviceUtils.getDevicePhoneType() == TelephonyManager.PHONE_TYPE_NONE
					&& !DeviceUtils.isSpareSimEnabled()) {
				deviceType = "3";
			} else {
				deviceType = "0";
			}
		}
		return deviceType;
	}

	/**
	 * Shows the most recent queued alert through SubLcdNotificationManager. Personal alerts need
	 * secure call enabled and missed-call alerts need emergency enabled; otherwise it returns
	 * without showing anything. For an ad hoc group call, a fixed group label replaces the number.
	 * A non-negative result from showNotification sets callMuted.
	 */
	public void notifyPendingAlert() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent", " Pending Alert Notifying to sub-lcd ");
		AlertRecord alertRecord = PocAlertQueue.getInstance().getLast();
		if (alertRecord != null) {
			switch (alertRecord.getAlertType()) {
			case ENUM_INSTANT_PERSONAL_ALERT:
				if (GlobalSettingsAgent.getInstance().isSecureCallEnabled(getAppContext()) == false) {
					return;
				}
				SubLcdNotificationManager.getInstance().setCallType(
						context.getString(com.fenvimex.mirs4g.ptt.R.string.str_ptt_alert_type));
				break;
			case ENUM_CALL_ALERT_TYPE_MISSED:
				if (GlobalSettingsAgent.getInstance().isEmergencyEnabled(getAppContext()) == false) {
					return;
				}
				SubLcdNotificationManager.getInstance().setCallType(
						context.getString(com.fenvimex.mirs4g.ptt.R.string.str_ptt_missed_call_type));
				break;
			default:
				break;
			}
			SubLcdNotificationManager.getInstance().setDisplayName(alertRecord.getNumber());
			if (alertRecord.getCallType() == CallType.ENUM_ADHOC_GROUP_CALL) {
				SubLcdNotificationManager.getInstance().setDisplayName(
						context.getString(com.fenvimex.mirs4g.ptt.R.string.str_quick_group_name));
			}
			SubLcdNotificationManager.getInstance().setTalkerName("");
			if (SubLcdNotificationManager.getInstance().showNotification(2) > -1) {
				GlobalSettingsAgent.callMuted = true;
			}
		}
	}

	/**
	 * Posts message 16 with arg1 set to 1 or 0, instead of writing forceMobileConnected directly
	 * as setForce3gConnected does.
	 */
	public void setForce3gConnectedFlag(boolean flag) {

		if (eventHandler != null) {
			Message message = new Message();
			message.what = 16;

			if (flag == true) {
				message.arg1 = 1;
			} else {
				message.arg1 = 0;
			}
			eventHandler.sendMessage(message);
		}
	}

	/**
	 * Gives the same result as getVersionCode, but catches only NameNotFoundException.
	 */
	public int getVersionCodeChecked() {

		int versionCode = 0;

		if (context != null) {

			try {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return versionCode;
	}

	/**
	 * Returns "1" for GSM, "2" for CDMA, and "0" otherwise or when the telephony manager is not
	 * set. A spare SIM combined with package code 2 forces "1".
	 */
	public String getCarrierNetworkType() {

		String networkType = "0";

		if (telephonyManager != null) {

			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"------- getCarrierNetworkType PhoneType = " + telephonyManager.getPhoneType());

			if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
				networkType = "1";
			} else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				networkType = "2";
			}

			if (DeviceUtils.isSpareSimEnabled() && isPackageNameRequested2(2)) {
				networkType = "1";
			}

		} else {
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
					"------- getCarrierNetworkType mTelephonyMgr is Null!!");
		}

		return networkType;
	}

	public boolean isAndroidNForce3gConnected() {

		Logger.logPltFormatted("com.fenmezo.platform.APIAgent",
				"Android N force 3G connected " + forceMobileConnected);

		return forceMobileConnected;
	}

	public void setForce3gConnected(boolean val) {

		forceMobileConnected = val;
	}

	/**
	 * Indexes 0 to 3 map to the four bundled alert sounds. Any other index returns 0, which is not
	 * a valid resource id.
	 */
	int getRawAlertResId(int alertIndex) {

		int alertResId = 0;

		if (alertIndex == 0) {
			alertResId = com.fenvimex.mirs4g.ptt.R.raw.alert1;
		} else if (alertIndex == 1) {
			alertResId = com.fenvimex.mirs4g.ptt.R.raw.alert2;
		} else if (alertIndex == 2) {
			alertResId = com.fenvimex.mirs4g.ptt.R.raw.alert3;
		} else if (alertIndex == 3) {
			alertResId = com.fenvimex.mirs4g.ptt.R.raw.alert4;
		}

		return alertResId;
	}

	/**
	 * Uses ApiManager's context instead of the one set here. The clip label is the fixed text
	 * "label".
	 */
	public void copyToClipboard(String text) {
		ClipboardManager mgr = (ClipboardManager) ApiManager.getInstance().getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		mgr.setPrimaryClip(ClipData.newPlainText("label", text));
	}
}
