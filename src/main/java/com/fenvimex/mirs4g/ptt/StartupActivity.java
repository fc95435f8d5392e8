/*
 * Hosts the Cordova web UI of a push-to-talk client and connects it to the Android side through
 * the shared WebBridge, which turns native events into javascript calls such as
 * PlatformSpec.pttKeyPressed and pttKeyReleased. onCreate finishes any second instance; otherwise
 * it goes straight to taskOnCreate or, on API 23 and up, first through runtime permissions,
 * battery optimization and write settings. taskOnCreate loads the page, registers the receivers
 * and starts and binds PTTApplicationService. onServiceReady runs doInit on its first call and
 * callAppInit after that, and doInit enables the headset hook handling in onKeyUp. Static fields
 * and static run/get helpers let the separate receiver and runnable classes reach this instance's
 * private state. Camera, gallery and crop results end as an avatar file whose name is passed to
 * the page.
 */
package com.fenvimex.mirs4g.ptt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenvimex.mirs4g.ptt.receivers.AppRestartAlarmReceivcer;
import com.fenvimex.mirs4g.ptt.receivers.BTRSMKeyReceiver;
import com.fenvimex.mirs4g.ptt.receivers.UserSwitchReceiver;
import com.fenmezo.PTTApplicationService;
import com.fenmezo.PocApplication;
import com.fenmezo.kap.accessory.AccessoryEventsReceiver;
import com.fenmezo.kap.accessory.KapCommandReceiver;
import com.telralor.bluetooth.MOSEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import obfuscated.WindowFlagClearer;
import obfuscated.ScreenUnlockTask;
import obfuscated.PocAlertShower;
import obfuscated.NoOpReceiver;
import obfuscated.ChooserClickListener;
import obfuscated.FileDeleteCancelListener;
import obfuscated.FullSensorOrientationRunnable;
import obfuscated.FinishClickListener;
import obfuscated.PortraitOrientationRunnable;
import obfuscated.UnspecifiedOrientationRunnable;
import obfuscated.BatteryOptimizationClickListener;
import obfuscated.FlipStateReceiver;
import obfuscated.SpeakerKeyReceiver;
import obfuscated.ExternalKeyReceiver;
import obfuscated.EndKeyReceiver;
import obfuscated.SelectedIndexReceiver;
import obfuscated.SmallButtonStyleListener;
import obfuscated.LargeButtonStyleListener;
import obfuscated.DozeModeReceiver;
import obfuscated.AppUiReadyReceiver;
import obfuscated.PttStateReceiver;
import obfuscated.ScreenStateReceiver;
import obfuscated.Force3GUpTimer;
import obfuscated.DialogController;
import obfuscated.UIController;
import obfuscated.ImageColorDbHelper;
import obfuscated.FeatureFlags;
import obfuscated.PttSettingsManager;
import obfuscated.NotificationHelper;
import obfuscated.AppRestartStateMachine;
import obfuscated.ConfigFilesCopier;
import obfuscated.LaunchItem;
import obfuscated.LaunchItemAdapter;
import obfuscated.ConfigXmlHandler;
import obfuscated.TimeUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.ImageUtils;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.PocAlertQueue;
import obfuscated.BroadcastUtils;
import obfuscated.SubLcdNotificationManager;
import obfuscated.SettingsManager;
import obfuscated.UIEventStateMachine;
import obfuscated.OnDemandLoggingHandler;
import obfuscated.WebBridge;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.ClientType;
import obfuscated.ActionType;
import obfuscated.PresenceState;
import obfuscated.ChannelController;
import obfuscated.CrashReporter;
import obfuscated.ToneManager;
import obfuscated.RingerModeHelper;
import obfuscated.KapAccessoryApiManager;
import obfuscated.HeadsetKeyReceiver;
import obfuscated.BleManager;
import obfuscated.DevicePttReceiver;
import obfuscated.AddressBookSyncHandlerHolder;
import obfuscated.AppInitReceiver;
import obfuscated.PlatformApiAgent;
import obfuscated.WiredHeadsetReceiver;
import obfuscated.InstallHelper;
import obfuscated.DeviceUtils;
import obfuscated.ApiManager;
import obfuscated.BtAccessoryReceiver;
import obfuscated.WiredHeadsetState;
import obfuscated.MosBluetoothServer;
import obfuscated.ServiceStateListener;
import obfuscated.PowerManagerHelper;
import obfuscated.PttAlertReceiver;
import obfuscated.ActivityInitRunnable;
import obfuscated.AppStateNotifier;
import obfuscated.AppStopReceiver;
import obfuscated.ExitDialogClickListener;
import obfuscated.PagerMessageReceiver;
import obfuscated.ServiceConnectionHandler;
import obfuscated.KeepScreenOnTask;
import obfuscated.ClearScreenOnTask;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Implements View.OnTouchListener because taskOnCreate registers this activity as the WebView's
 * touch listener, so onTouch sees touches on the page before the WebView handles them.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener{
	/**
	 * Used as the tag of every log line here and also as the wake lock tag in onNewIntent.
	 */
	private static final String LOG_TAG = "com.fenvimex.mirs4g.ptt.StartupActivity";
	/**
	 * Static, so it is shared by every instance and by the helpers that call setKeyguardManager;
	 * handleResumeState and moveToBackgroundIfLocked fetch it from the system when it is still
	 * null.
	 */
	private static KeyguardManager keyguardManager = null;
	private Context appContext = null;
	/**
	 * Static copy of the stored PTT key assignment; taskOnCreate writes "2" when nothing is
	 * stored, and dispatchKeyEvent reads it again on every key event that is not a long press, so
	 * changes apply without a restart.
	 */
	private static String volumeKeySetting;
	/**
	 * Set once taskOnCreate has loaded a page; while it is false, onConfigurationChanged on large
	 * screens sets the plain layout again instead of leaving the Cordova view.
	 */
	private boolean isAppUrlLoaded = false;
	/**
	 * Raised by showPoCAlertDialog and lowered when the alert queue runs empty; handleResumeState
	 * shows the alert again only while it is raised.
	 */
	private boolean pocAlertShown = false;
	/**
	 * Both flags keep the headset and device PTT receivers from being registered twice across
	 * repeated onPause calls, and from being unregistered in onResume when they were never
	 * registered.
	 */
	private boolean wiredReceiverRegistered = false;
	private boolean deviceReceiverRegistered = false;
	// key codes for PTT hard keys
	private final int mKeyCodeUser = (Build.VERSION.SDK_INT >= 12) ? KeyEvent.keyCodeFromString("KEYCODE_USER") : 228;
	private final int mKeyCodePTT = (Build.VERSION.SDK_INT >= 21) ? KeyEvent.keyCodeFromString("KEYCODE_PTT") : 228;
	/**
	 * dispatchKeyEvent rewrites a key with this code to mKeyCode223 before its switch, so the
	 * speaker key then follows the case for 223.
	 */
	private final int mKeyCodeSpeaker = (Build.VERSION.SDK_INT >= 21) ? KeyEvent.keyCodeFromString("KEYCODE_SPEAKER") : 223;

	/**
	 * The fixed codes below are tested in dispatchKeyEvent's mapping condition, most of them only
	 * together with a device model check; a key that matches one of those pairs keeps the value
	 * 228 and goes to handlePttKeyEvent.
	 */
	private final int mKeyCode220 = 220;

    private final int mKeyCode228 = 228;
	
	private final int mKeyCode223 = 223;

    private final int mKeyCode224 = 224;

	private final int mKeyCode230 = 230;

    private final int mKeyCode223_1 = 223;

	private final int mKeyCode211 = 211;

    private final int mKeyCode303 = 303;

    //Right Click - RG740
    private final int mKeyCode260 = 260;

    //Left Click  - RG740
    private final int mKeyCode191 = 191;

	/**
	 * WebBridge singleton attached to appView in taskOnCreate and detached in onDestroy; public so
	 * other classes can reach the bridge through the activity.
	 */
	public WebBridge jsBridge;

	private boolean paused = false;

	//last resume time, used to detect a PTT key press right after the app came to front
 	private long mAppOnResumeTimeStamp = 0;

	/**
	 * Temporary crop output file in the external storage root, created by createTempAvatarFile and
	 * deleted by clearTempAvatarImage.
	 */
	private final String AVATAR_FILENAME = "TEMP_AVATAR_IMAGE.jpg";

	/**
	 * File URI of the temporary crop output; the crop result (request 5) reads it when the
	 * returned intent carries no data string, and clearTempAvatarImage resets it to an empty
	 * string.
	 */
	private String avatarGalleryUri = "";

	/**
	 * Handler on mReqRespThread's looper, passed to registerReceiver so pttStateReceiver runs on
	 * that thread instead of the main thread.
	 */
	private Handler mReqRespHandler;

	private HandlerThread mReqRespThread;

	/**
	 * Public and only filled by doInit from the private "imsi" preferences file, so it stays null
	 * until the service is ready.
	 */
	public SharedPreferences awsarraySharedPf = null;

	/**
	 * Set when this instance finished itself because another one is already bound or launching;
	 * onDestroy then skips the whole teardown so the running instance keeps its receivers and
	 * binding.
	 */
	private boolean mDuplicateActivty = false;

	/**
	 * Set at the end of doInit; onKeyDown and onKeyUp ignore the headset hook key until then.
	 */
	private boolean mDoInitDone = false;

	/**
	 * Down and up times of the headset hook key, both in TimeUtils milliseconds; onKeyUp takes
	 * their difference and resets both to 0.
	 */
	private long mKeyDownTime = 0;
	private long mKeyUpTime = 0;
	private boolean shouldAcquireFloor = false;
	/**
	 * Cleared on the first hook key down and set again on key up, so repeated down events during
	 * one press keep the first down time.
	 */
	private boolean mHeadsetKeyReady = true; // like a lock to sync the key up and key down

	/**
	 * Static and exposed through setAppRunning and isAppRunning; onDestroy sets it back to true.
	 */
	private static boolean mAppRunningFlag = true;

	// set while finishStartup waits for the first service state; ServiceStateListener clears it
	private static boolean waitingForServiceState = false;

	private final String groupVisibility = null;

	/**
	 * Created while the activity is constructed, so it posts to the main looper; onResume uses it
	 * to run ActivityInitRunnable 100 ms later.
	 */
	private final Handler mainHandler = new Handler();

    /**
     * Language captured in taskOnCreate; onConfigurationChanged compares each new language against
     * it to decide whether to tell the page about a locale change.
     */
    String oldLocale = null;

	/**
	 * Only filled when the device has no touchscreen; sendHardKeyEvent forwards a key up to the
	 * page only when its code is in this list.
	 */
	private List<Integer> mHardKeyCodeList=null;

	private boolean hasTouchscreen = false;

	/**
	 * Request codes: value1 for the runtime permission request, value4 for the battery
	 * optimization screen and value6 for the write settings screen; the result handlers match them
	 * through the same values or the equal literals.
	 */
	private final int value1 = 1;
	private final int value2 = 2;
	private final int value3 = 3;
	private final int value4 = 4;
	private final int value6 = 6;
	private final int value7 = 7;
	private final int value8 = 8;

	/**
	 * Starts true and is only ever cleared, in onRequestPermissionsResult when any permission of
	 * the first request is denied.
	 */
	boolean permissionsGranted = true;

	int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 * onResume returns early on API 23 and up while this is true; taskOnCreate clears it after
	 * registering the doze receiver, so a taskOnCreate that stops early or throws leaves it set.
	 */
	boolean initPending = true;

	/**
	 * On API 23 and up several callbacks (permission result, battery optimization and write
	 * settings results) can call taskOnCreate; this flag lets only the first one with all
	 * permissions run its body.
	 */
	boolean isTaskOnCreateCalled = false;

	/**
	 * Receivers are built together with the activity but registered at different times: most in
	 * taskOnCreate, the pager receiver in doInit, appInitReceiver in callAppInit and the key
	 * receivers in onPause; onDestroy undoes them with the matching global or local unregister.
	 */
	BroadcastReceiver mDozeReceiver = new DozeModeReceiver(this);
	private BroadcastReceiver mAppUiReadyReceiver = new AppUiReadyReceiver(this);
	private final BroadcastReceiver pttStateReceiver = new PttStateReceiver(this);
	private final BroadcastReceiver screenStateReceiver = new ScreenStateReceiver(this);
	/**
	 * These four are created without a reference to the activity; taskOnCreate registers them and
	 * onDestroy unregisters them on every non-duplicate instance.
	 */
	private final KapCommandReceiver kapCommandReceiver = new KapCommandReceiver();
	private final MOSEventHandler mosEventHandler = new MOSEventHandler();
	private final AccessoryEventsReceiver accessoryEventsReceiver = new AccessoryEventsReceiver();
	private final BTRSMKeyReceiver mBTRSMKeyReceiver = new BTRSMKeyReceiver();
	private final BroadcastReceiver headsetKeyReceiver = new HeadsetKeyReceiver(this);
	private final BroadcastReceiver devicePttReceiver = new DevicePttReceiver(this);
	private final BroadcastReceiver appInitReceiver = new AppInitReceiver(this);
	private final BroadcastReceiver wiredHeadsetReceiver = new WiredHeadsetReceiver(this);
	private final BroadcastReceiver btAccessoryReceiver = new BtAccessoryReceiver(this);
	/**
	 * Handed to TelephonyManager.listen in finishStartup to receive service state changes.
	 */
	private final PhoneStateListener phoneStateListener = new ServiceStateListener(this);
	private final BroadcastReceiver pttAlertReceiver = new PttAlertReceiver(this);
	// sent locally by AppInitReceiver on the first network up; mAppUiReadyReceiver then completes startup
	private final Intent initBroadcast = new Intent("com.fenvimex.mirs4g.ptt.action.app_staarted_in_background");
	/**
	 * Not final because onDestroy sets it to null after unregistering it, so getAppStopReceiver
	 * returns null afterwards.
	 */
	private BroadcastReceiver appStopReceiver = new AppStopReceiver(this);
	private final BroadcastReceiver pagerMessageReceiver = new PagerMessageReceiver(this);
	/**
	 * Set by doInit; onServiceReady reads it to choose between doInit and callAppInit.
	 */
	private boolean fenmezoWiredSupported = false;
	private boolean backgroundLaunch = false;
	private boolean foregroundLaunch = false;
	/**
	 * The same connection object is used for bindService and for both unbindService calls, which
	 * the platform requires to match a binding.
	 */
	private final ServiceConnection serviceConnection = new ServiceConnectionHandler(this);
	private final BroadcastReceiver noOpReceiver = new NoOpReceiver(this);
	private final BroadcastReceiver mFlipEventIntentReceiver = new FlipStateReceiver(this);
	private final BroadcastReceiver externalSpeakerKeyIntentReceiver = new SpeakerKeyReceiver(this);
	private final BroadcastReceiver externalKeysIntentReceiver = new ExternalKeyReceiver(this);
	private final BroadcastReceiver endKeyIntentReceiver = new EndKeyReceiver(this);
	private final BroadcastReceiver mgetSelectedIndexReceiver = new SelectedIndexReceiver(this);

	/**
	 * Returns its argument, so a caller can assign and use the manager in one expression.
	 */
	public static KeyguardManager setKeyguardManager(KeyguardManager manager) {
		keyguardManager = manager;
		return manager;
	}

	/**
	 * These static pass-throughs expose private methods and fields to the receiver, listener and
	 * runnable classes created above, which cannot reach private members of this class themselves.
	 */
	public static void runReleaseFloor(StartupActivity activity, int accessoryTypeId) {
		activity.releaseFloor(accessoryTypeId);
	}

	public static void runAcquireFloor(StartupActivity activity, boolean isPhoneScreenLocked, int accessoryTypeId) {
		activity.acquireFloor(isPhoneScreenLocked, accessoryTypeId);
	}

	public static boolean isDoInitDone(StartupActivity activity) {
		return activity.mDoInitDone;
	}

	public static BroadcastReceiver getAppInitReceiver(StartupActivity activity) {
		return activity.appInitReceiver;
	}

	/**
	 * Returns the value it stored, so a caller can set and test it in one expression.
	 */
	public static boolean setAppRunning(boolean running) {
		mAppRunningFlag = running;
		return running;
	}

	public static void runCallAppInit(StartupActivity activity) {
		activity.callAppInit();
	}

	public static void runDoInit(StartupActivity activity) {
		activity.doInit();
	}

	public static BroadcastReceiver getPttAlertReceiver(StartupActivity activity) {
		return activity.pttAlertReceiver;
	}

	public static BroadcastReceiver getAppStopReceiver(StartupActivity activity) {
		return activity.appStopReceiver;
	}

	public static void runHandleResumeState(StartupActivity activity) {
		activity.handleResumeState();
	}

	public static Context getAppContext(StartupActivity activity) {
		return activity.appContext;
	}

	public static void runTaskOnCreate(StartupActivity activity) {
		activity.taskOnCreate();
	}

	public static void runRelaunchActivity(StartupActivity activity) {
		activity.relaunchActivity();
	}

	public static KeyguardManager getKeyguardManager() {
		return keyguardManager;
	}

	public static boolean isAppRunning() {
		return mAppRunningFlag;
	}

	/**
	 * Last step of the service binding: ServiceStateListener is registered for the service state,
	 * and runs doInit once the network is in service or waits for the first network up.
	 */
	public static void finishStartup(StartupActivity activity) {
		// The flag is raised before listening starts, since listen reports the current service
		// state to the listener right away and that first callback must already see it.
		setWaitingForServiceState(true);
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service no listener is registered, and the waiting flag stays
		// raised.
		if (telephonyManager != null) {
			telephonyManager.listen(activity.phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
		}
	}

	public static boolean isWaitingForServiceState() {
		return waitingForServiceState;
	}

	public static void setWaitingForServiceState(boolean waiting) {
		waitingForServiceState = waiting;
	}

	public static Intent getInitBroadcast(StartupActivity activity) {
		return activity.initBroadcast;
	}

	/**
	 * Starting before binding makes the service a started one, so it keeps running after
	 * unbindService until stopService is called, as killAppService does. The return value only
	 * says whether the bind request was accepted.
	 */
	private boolean bindPttService() {
		Logger.logPltFormatted(LOG_TAG,"------- starting service ----");
		startService(new Intent(PocApplication.appContext, PTTApplicationService.class));
		Logger.logPltFormatted(LOG_TAG,"------- Binding service ----");
		return bindService(new Intent(PocApplication.appContext, PTTApplicationService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			Logger.logPltFormatted(LOG_TAG,"-------Entering onCreate()------");
			// A raised mic-muted flag sends the task to the back before anything is set up, except
			// for the donor radio client type, and the flag is lowered in both cases.
			if (PocMisc.getInstance().isMicMuted()) {
				if (GlobalSettingsAgent.getInstance().getClientType() != ClientType.ENUM_INTER_OP_DONOR_RADIO) {
					moveTaskToBack(true);
				}
				PocMisc.getInstance().setMicMuted(false);
			}
			super.onCreate(savedInstanceState);

			// On API 23 and up a plain layout is shown first, because the Cordova view only
			// appears after the permission and settings steps lead to taskOnCreate.
			if (Build.VERSION.SDK_INT >= 23) {
				setContentView(R.layout.main);
			}

			appContext = PocApplication.appContext;

			// A second launch while the service is bound or a launch is pending finishes this
			// instance; mDuplicateActivty makes its onDestroy leave the shared receivers and
			// binding alone.
			if (((PocApplication) (this.getApplication())).isServiceBound() || UIEventStateMachine.getInstance().getLaunchRequest()) {
				Logger.logPltFormatted(LOG_TAG,"-----This App is already running, Finishing the new " +
						"request for launch!----");
				mDuplicateActivty = true;
				PocMisc.getInstance().setSessionUp(true);
				finish();
				return;
			}

			if (DeviceUtils.isRg500CompatibleDevice()) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}

			GlobalSettingsAgent.pocAppInForeground = true;

			// Small screens are locked to portrait; large screens keep rotating and get
			// onConfigurationChanged callbacks.
			if (!DeviceUtils.isLargeScreenDeviceWithContext(getApplicationContext())){
				Logger.logPltFormatted(LOG_TAG,"----orientation set to portrait-----");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			SettingsManager.getInstance().setContext(appContext);

			// On API 23 and up the route goes through checkPermissionGranted, which reaches
			// taskOnCreate only after every permission and the settings screens are granted.
			if(Build.VERSION.SDK_INT >= 23){
				checkPermissionGranted();
			}else{
				taskOnCreate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        // The crash reporter is installed outside the try block and only for one package name, so
        // other builds keep the default uncaught exception handler.
        if (this.getApplicationContext().getPackageName().equals("com.telefonica.ptt"))
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

	}

	/**
	 * Builds the Cordova view, loads the page, registers most receivers and starts and binds the
	 * service; on API 23 and up it is reentered from several callbacks and guarded by the
	 * permission check and isTaskOnCreateCalled.
	 */
	private void taskOnCreate(){
		try{
			Logger.logPltFormatted(LOG_TAG,"-------Entering taskOnCreate()------" +isTaskOnCreateCalled);

			if(Build.VERSION.SDK_INT >= 23){
				// If a permission was revoked between the request and this call, the permission
				// flow starts again instead of continuing.
				if(!hasAllPermissions()){
					checkPermissionGranted();
					return;

				}else if(isTaskOnCreateCalled){
					Logger.logPltFormatted(LOG_TAG,"------- Returning as isTaskOnCreateCalled ----" +isTaskOnCreateCalled);

					return;
				}

				isTaskOnCreateCalled = true;
			}
			// super.init creates appView and its engine; the WebView setup and loadUrl below
			// depend on it, so it must come first.
			super.init();
			this.oldLocale = new Configuration(getResources().getConfiguration()).locale.getLanguage();
			// Deleting both web storage folders before the page loads means the page starts
			// without data saved by an earlier run.
			File f =  new File("/data/data/" + this.getApplicationContext().getPackageName() + "/app_database/localstorage");
			if(f.exists()){
				deleteRecursively(f);
			}
			File f1 = new File("/data/data/" + this.getApplicationContext().getPackageName() + "/app_webview/Local Storage");
			if(f1.exists()){
				deleteRecursively(f1);
			}

			Logger.logPltFormatted(LOG_TAG,"-------PoCMacro.oneTouchPttKeyAction------false");
			// The singleton contexts and setup calls only run while contacts are not marked
			// synced; with contactsSynced set they are left as an earlier run configured them.
			if(!GlobalSettingsAgent.contactsSynced){
				ApiManager.getInstance().setContext(appContext);
				PowerManagerHelper.getInstance().setContext(getApplicationContext());
				KapAccessoryApiManager.getInstance().setContext(appContext);
				BleManager.getInstance().setContext(appContext);
				KeyguardState.getInstance().setContext(appContext);
				KeyguardState.getInstance().initKeyguardManager();
				GlobalSettingsAgent.getInstance().setContext(appContext);
				GlobalSettingsAgent.getInstance().enableWiredAccessorySupport();
				GlobalSettingsAgent.getInstance().initAvatarPath();
				GlobalSettingsAgent.getInstance().applyLogLevel();
				UIController.getInstance().setContext(appContext);
				PttSettingsManager.getInstance().setContext(appContext);
				InstallHelper.getInstance().setContext(appContext);
				ApiManager.getInstance().resumeService();
				AddressBookSyncHandlerHolder.getSyncHandler().setContext(this.getApplicationContext());
			}

			ApiManager.getInstance().setActivity(this);

			hasTouchscreen = DeviceUtils.hasTouchscreen();
			if (!hasTouchscreen) {
				// On keypad devices the model's key code list decides which key ups
				// sendHardKeyEvent forwards to the page.
				mHardKeyCodeList = DeviceUtils.getKeyCodesForModel(DeviceUtils.getModel());
			}

			WebView webview = (WebView) this.appView.getEngine().getView();
			if (webview != null) {
				//register touch listener
				webview.setOnTouchListener(this);

				if (Build.VERSION.SDK_INT >= 21) {
					// One model gets a software layer, every other model on API 21 and up a
					// hardware layer.
					if (Build.MODEL.contains("AX1030")) {
						webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					} else {
						webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					}
				}
				// Fixing text zoom at 100 keeps the system font size setting from scaling the
				// page.
				if (Build.VERSION.SDK_INT < 14) {
					webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				} else {
					webview.getSettings().setTextZoom(100);
				}
				if (DeviceUtils.isMotoE2OrS50cDevice()) {
					webview.setTransitionGroup(true);
				}
			}

			// With contactsSynced unset, the page loads only when no other instance is bound or
			// launching; with it set, the page always loads. One model loads main.html, all others
			// index.html.
			if (!GlobalSettingsAgent.contactsSynced) {
				if (!((PocApplication) this.getApplication()).isServiceBound() && 
						!UIEventStateMachine.getInstance().getLaunchRequest()) {

					if (DeviceUtils.getModel().contains("RG310")) {
						super.loadUrl("file:///android_asset/www/main.html");
					} else {
						// url needs to be set after super.init()
						super.loadUrl("file:///android_asset/www/index.html");
					}

					isAppUrlLoaded = true;	
				} 
				else{
					Logger.logPltFormatted(LOG_TAG,"Duplicate Activity, Do not load UI");
				}
			}
			else {
				if (DeviceUtils.getModel().contains("RG310")) {
					super.loadUrl("file:///android_asset/www/main.html");
				} else {
					// url needs to be set after super.init()
					super.loadUrl("file:///android_asset/www/index.html");
				}

				isAppUrlLoaded = true;
			}

			// While this activity is in front, the hardware volume keys act on the ring stream
			// unless dispatchKeyEvent takes them first.
			this.setVolumeControlStream (AudioManager.STREAM_RING);

			Logger.logPltFormatted(LOG_TAG,"----------- Is App Launched is "+ UIEventStateMachine.getInstance().getLaunchRequest() +
					"--Service Bound Status is "+((PocApplication) this.getApplication()).isServiceBound());
			jsBridge = WebBridge.getInstance();
			jsBridge.attach(appView);
			logWebViewInfo ();
			if (Build.VERSION.SDK_INT < 18) {
				webview.getSettings().setPluginState(WebSettings.PluginState.OFF);
			}
			// The context is set before the first getInstance call so the instance is created with
			// it.
			ImageColorDbHelper.setContext(appContext);
			ImageColorDbHelper.getInstance();

			Logger.logPltFormatted(LOG_TAG,"------------ First time app launched");

			// Checked again because on API 23 and up this method can run long after onCreate's
			// check, once the permission and settings screens have closed.
			if (((PocApplication) StartupActivity.this.getApplication())
					.isServiceBound() || UIEventStateMachine.getInstance().getLaunchRequest()) {
				Logger.logPltFormatted(LOG_TAG,"-----This App is already running, Finishing the new " +
						"request for launch!----");
				mDuplicateActivty = true;
				PocMisc.getInstance().setSessionUp(true);
				finish();
				return;
			} else {
				ApiManager.getInstance().resumeService();

				// A connected HEADSET or A2DP profile marks the headset as connected; any failure,
				// such as a device without a Bluetooth adapter, is logged and leaves the flag
				// unchanged.
				if (sdkVersion >= 14) {
					try {
						BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
						int headset = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
						int a2dp = btAdapter.getProfileConnectionState(BluetoothProfile.A2DP);

						if (headset == BluetoothProfile.STATE_CONNECTED || a2dp == BluetoothProfile.STATE_CONNECTED) {
							Logger.logPltFormatted(LOG_TAG,"----------BT CONNECTION STATE : Connected---------");
							ApiManager.getInstance().setHeadsetConnected(true);
						} else {
							Logger.logPltFormatted(LOG_TAG,"----------BT CONNECTION STATE : Not connected---------");
							ApiManager.getInstance().setHeadsetConnected(false);
						}
					}catch(Exception e){
						Logger.logPltWarnThrowable(LOG_TAG, "----------Error! While " +
								"fetching BT connection state---------",e);
						e.printStackTrace();
					}
				}

				// From here on a new launch finds the pending launch request and finishes itself;
				// onDestroy clears it.
				UIEventStateMachine.getInstance().setLaunchRequest(true);

				// Local receivers go through BroadcastUtils and global ones through
				// registerReceiver; onDestroy must use the matching unregister call for each.
				registerKapReceiver();
				this.registerReceiver(accessoryEventsReceiver, new IntentFilter("kod.accessory"));
				BroadcastUtils.registerLocalReceiver(getApplicationContext(), mosEventHandler,
						new IntentFilter("com.fenmezo.mos.event.actions"));
                IntentFilter intFilter = new IntentFilter();
				intFilter.addAction("com.fenvimex.mirs4g.ptt.action.app_staarted_in_background");
				BroadcastUtils.registerLocalReceiver(getApplicationContext(),
						mAppUiReadyReceiver, intFilter);

				// Receives vendor-specific headset events for the company-ID category the platform
				// builds from its prefix and the number 85.
				IntentFilter btrsmKeyFilter = new IntentFilter();
				btrsmKeyFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
				btrsmKeyFilter.addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + "." + 85);
				this.registerReceiver(mBTRSMKeyReceiver, btrsmKeyFilter);

				// This must run before the subLcdSupported test below, because initFlipState is
				// what sets that flag.
				initFlipState();

				IntentFilter externalKeyIntentFilter = new IntentFilter();
				externalKeyIntentFilter.addAction("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON");
				this.registerReceiver(externalKeysIntentReceiver, externalKeyIntentFilter);
				Logger.logPltFormatted(LOG_TAG, "------- externalKeysIntentReceiver is registered.");

				IntentFilter endKeyIntentFilter = new IntentFilter();
				endKeyIntentFilter.addAction("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS");
				this.registerReceiver(endKeyIntentReceiver, endKeyIntentFilter);
				Logger.logPltFormatted(LOG_TAG, "------- endKeyIntentReceiver is registered.");

				// Only the models checked here get the speaker key receiver, and onDestroy
				// unregisters it under the same check.
				if (DeviceUtils.isE6782E6560E4710E6790Device()) {
					IntentFilter externalSpeakerKeyIntentFilter = new IntentFilter();
					externalSpeakerKeyIntentFilter.addAction("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY");
					this.registerReceiver(externalSpeakerKeyIntentReceiver, externalSpeakerKeyIntentFilter);
					Logger.logPltFormatted(LOG_TAG,"------- Broadcast Receiver for externalSpeakerKeyIntentReceiver  is registered.");
				}

				// Config files are copied only when the state machine is not held and contacts are
				// not synced.
				if(!UIEventStateMachine.getInstance().getHeld() && !GlobalSettingsAgent.contactsSynced){
					ConfigFilesCopier.getInstance().copyConfigFiles2(appContext);
				}

				if(!GlobalSettingsAgent.contactsSynced){
					Logger.logPltFormatted(LOG_TAG,"----------parsing custom config xml---------");

					parseCustomConfigXml();
					Logger.logPltFormatted(LOG_TAG,"---------------onCreate Library " +
							"Service------------------ ");
                }

				Logger.logPltFormatted(LOG_TAG,"---------------onCreate Library " +
						"Service------------------ ");

				// Either device check turns force-data support off; when neither matches, the flag
				// keeps its current value.
				if (DeviceUtils.shouldDisableForceData()) {
					FeatureFlags.forceDataSupported = false;
					Logger.logPltFormatted(LOG_TAG,"------- forceDataSupported value set to " + FeatureFlags.forceDataSupported);
				} else if (DeviceUtils.isFdsDisabledForVzw()) {
					FeatureFlags.forceDataSupported = false;
					Logger.logPltFormatted(LOG_TAG,"------- forceDataSupported value set to " + FeatureFlags.forceDataSupported);
				}

				if(screenStateReceiver != null){
                    Logger.logPltFormatted(LOG_TAG,"----- Device Registering mScreenStateListner ----");
					IntentFilter intF = new IntentFilter();
                    intF.addAction(Intent.ACTION_SCREEN_OFF);
                    intF.addAction(Intent.ACTION_SCREEN_ON);
					registerReceiver(screenStateReceiver, intF);
                }
				if(appStopReceiver != null){
                    Logger.logPltFormatted(LOG_TAG,"----- Registering App Stop Listener ----");
					IntentFilter intF = new IntentFilter();
					intF.addAction("com.fenvimex.mirs4g.ptt.action.app_stop");
					BroadcastUtils.registerLocalReceiver(getApplicationContext(),
                    appStopReceiver, intF);
                }

				// Only the device types checked here listen for user background and foreground
				// switches.
				if(DeviceUtils.isTabletOrNexus6Device()){
					UserSwitchReceiver userSwitchReceiver = new UserSwitchReceiver(
							getApplicationContext());
					IntentFilter fil = new IntentFilter();
					fil.addAction(Intent.ACTION_USER_BACKGROUND);
					fil.addAction(Intent.ACTION_USER_FOREGROUND);
					this.registerReceiver(userSwitchReceiver, fil);
				}

				// Both sub-LCD receivers depend on the flag initFlipState set above; onDestroy
				// unregisters them under the same flag.
				if (GlobalSettingsAgent.subLcdSupported) {
					IntentFilter configurationChangeIntentFilter = new IntentFilter();
					configurationChangeIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
					this.registerReceiver(mFlipEventIntentReceiver,configurationChangeIntentFilter);
					Logger.logPltFormatted(LOG_TAG,"------- Broadcast Receiver for mFlipEventIntentReceiver is registered.");

					IntentFilter selectedIndexIntentFilter = new IntentFilter();
					selectedIndexIntentFilter.addAction("com.kyocera.intent.action.PTT_SELECTED_INDEX");
					this.registerReceiver(mgetSelectedIndexReceiver,selectedIndexIntentFilter);
					Logger.logPltFormatted(LOG_TAG,"------- mgetSelectedIndexReceiver is registered....");
				}
				reservedHook();

				startReqRespThread();

				//register network request here to set MOBILE as highest priority
				if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
						|| (GlobalSettingsAgent.getInstance().isUseWifiEnabled()
						&& !ApiManager.getInstance().isWifiConnected())) {
					if (Build.VERSION.SDK_INT >= 21) {
						// On API 21 and up a set migrationDone flag is cleared before the mobile
						// request is made.
						if (GlobalSettingsAgent.migrationDone) {
							Logger.logPltFormatted(LOG_TAG,"----registerForKeeingMobileHighPriorUp:Reset falg considering requested n/w in background----");
							GlobalSettingsAgent.migrationDone = false;
						}
					}
					ApiManager.getInstance().registerMobileHighPriority();
				}

				if(wiredHeadsetReceiver != null){
					IntentFilter accessortyStateChangeIntentFilter = new IntentFilter(
							"com.fenvimex.mirs4g.ptt.action.wired_accessary_state_changed");
					BroadcastUtils.registerLocalReceiver(getApplicationContext(),
							wiredHeadsetReceiver, accessortyStateChangeIntentFilter);
					Logger.logPltFormatted(LOG_TAG,"------- Broadcast Receiver for " +
							"mEarPieceStatusChangeListener is registered.");
				}

				if(btAccessoryReceiver != null){
					IntentFilter filter = new IntentFilter("com.fenvimex.mirs4g.ptt.action.bt_accessory_state_change");
					BroadcastUtils.registerLocalReceiver(getApplicationContext(),
							btAccessoryReceiver, filter);
					Logger.logPltFormatted(LOG_TAG,"------- Broadcast Receiver for " +
							"mBluetoothAccessaryStatusChangeListene is registered.");
				}

				// An initialized app with a live UI state means the activity was recreated while
				// the service side kept running; instead of binding again, a restart is scheduled
				// and the service is stopped.
				if (PocMisc.getInstance().isAppInitialized() && UIEventStateMachine.getInstance().getState() != -1) {
					Logger.logPltFormatted(LOG_TAG,"-------Dummy Oncreate " +
							"Call, Can be on Font Style change,IDLE activity kill : " +
							"UI Activity states is dead but CDE/PLT states are intact--------");
					NotificationHelper.clearCallAlertNotification(getApplicationContext());
					NotificationHelper.showPresenceNotification(this, PresenceState
							.ENUM_PRESENCE_OFFLINE, false);
					OnDemandLoggingHandler.cancelTimer();
					// Restart app
					Intent restartIntent = new Intent(appContext, AppRestartAlarmReceivcer.class);
					restartIntent.setAction("com.fenvimex.mirs4g.ptt.action.restart_app");
					restartIntent.putExtra("bringapptoforgound", true);
					// The alarm fires 1500 ms of elapsed time later: exact and allowed while idle
					// on API 23 and up, exact on 19 and up, and a plain set before that. It is
					// armed before killAppService so the restart survives the service stop.
					AlarmManager alarmMgr = (AlarmManager) appContext
							.getSystemService(Context.ALARM_SERVICE);
					PendingIntent restartPIntent = PendingIntent.getBroadcast(
							appContext, 0, restartIntent, 0);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						Logger.logPltFormatted(LOG_TAG,"------- Restart app alarm called with setExactAndAllowWhileIdle---");

						alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
								SystemClock.elapsedRealtime() + 1500, restartPIntent);
					} else if (Build.VERSION.SDK_INT >= 19) {
						alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
								SystemClock.elapsedRealtime() + 1500, restartPIntent);
					} else {
						alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
								SystemClock.elapsedRealtime() + 1500, restartPIntent);
					}
					killAppService();

				} else {
					// First launch path: the service is started and bound, and the application's
					// bound flag is raised, which the duplicate checks in onCreate and above read.
					boolean mIsServiceBind = bindPttService();
					((PocApplication) this.getApplication()).setServiceBound(true);
					Logger.logPltFormatted(LOG_TAG,"---------Bind to service " +
							" for the very first time --------"+mIsServiceBind);
				}

				// Registering the doze receiver and clearing initPending on API 23 and up ends
				// onResume's early return; an idle device at this moment is recorded for
				// PowerManagerHelper.
				if(Build.VERSION.SDK_INT >= 23) {
					IntentFilter deviceIdleIntentFilter = new IntentFilter(PowerManager
							.ACTION_DEVICE_IDLE_MODE_CHANGED);
					this.registerReceiver(mDozeReceiver, deviceIdleIntentFilter);

					Logger.logPltFormatted(LOG_TAG, "---------Registred for Doze mode --------");

					initPending = false;

					PowerManager powermgr = (PowerManager)getSystemService(Context.POWER_SERVICE);
					Logger.logPltFormatted(LOG_TAG,
							"-------isIgnoringBatteryOptimizations ? --------" +
									powermgr.isIgnoringBatteryOptimizations(getPackageName()) +
									getPackageName());
					boolean isIdle = powermgr.isDeviceIdleMode();
					Logger.logPltFormatted(LOG_TAG,"-----isDeviceIdle :  --------" + isIdle);
					if (isIdle) {
						PowerManagerHelper.deviceIdleDetected = true;
					}
				}

			}

			Logger.logPltFormatted(LOG_TAG,"-------Exiting taskOnCreate()------");

			if(FeatureFlags.callPrioritySupported) {
				String callPriority = SettingsManager.getInstance().getCallPriority();
				// The stored call priority is written back through its setter.
				SettingsManager.getInstance().setCallPriority(callPriority);
			}

			// get Volume key settings
			if (FeatureFlags.pttKeyUserAssignSupported) {
				volumeKeySetting = SettingsManager.getInstance().getPttKeyUserAssign();

				// With nothing stored, "2" is saved; dispatchKeyEvent maps neither volume nor
				// camera keys to PTT for that value.
				if (volumeKeySetting == null) {
					volumeKeySetting = "2";
					SettingsManager.getInstance().setPttKeyUserAssign(volumeKeySetting);
				}
			}

			if (FeatureFlags.audioProfileSupported) {
				String strAudioProfile = SettingsManager.getInstance().getAudioProfile();

				int defStreamValue = DeviceUtils.getDefaultAudioModeLegacy();
				int defAudioModeValue = DeviceUtils.getDefaultAudioMode();
				int defAudioStreamValue = DeviceUtils.getDefaultAudioStream2();

				//If the audio profile is null then, fill the default audio profile value based on the Audio Mode and speaker.
				if (null == strAudioProfile) {
					if ((3 == defStreamValue) && (1 == defAudioModeValue) && (0 == defAudioStreamValue)) {
						SettingsManager.getInstance().setAudioProfile("0");
					} else if ((3 == defStreamValue) && (7 == defAudioModeValue) && (0 == defAudioStreamValue)) {
						SettingsManager.getInstance().setAudioProfile("1");
					} else if ((2 == defStreamValue) && (1 == defAudioModeValue) && (0 == defAudioStreamValue)) {
						SettingsManager.getInstance().setAudioProfile("2");
					} else if ((2 == defStreamValue) && (1 == defAudioModeValue) && (3 == defAudioStreamValue)) {
						SettingsManager.getInstance().setAudioProfile("3");
					} else if ((3 == defStreamValue) && (1 == defAudioModeValue) && (3 == defAudioStreamValue)) {
						SettingsManager.getInstance().setAudioProfile("4");
					} else {
						//Default value
						SettingsManager.getInstance().setAudioProfile("0");
					}
				}
			}
		} catch (Exception e) {
			// Any exception stops the remaining steps and only logs its message; if it happens
			// before initPending is cleared, onResume keeps returning early.
			Logger.logPltFormatted(LOG_TAG,"-------Exception:taskOnCreate()------" + e.getMessage());
		}
	}

	/**
	 * This applies only to the model checked here and only when a sub-LCD manager class exists. It
	 * turns on subLcdSupported, which gates the flip receivers, the sub-LCD cancels and the
	 * "index" field in PTT key JSON. HARDKEYBOARDHIDDEN_NO sets flipOpen true,
	 * HARDKEYBOARDHIDDEN_YES sets it false, and any other value keeps the previous setting. The
	 * result is then pushed to PlatformSpec.setFlipState.
	 */
	private void initFlipState() {
		if (DeviceUtils.isE4710Model()
				&& PocApplication.subLcdManagerClass != null) {

			GlobalSettingsAgent.subLcdSupported = true;
			int flipState = getApplicationContext().getResources().getConfiguration().hardKeyboardHidden;

			Logger.logPltFormatted(LOG_TAG, "Current state of the flip state.."+flipState);

			switch (flipState) {
			case Configuration.HARDKEYBOARDHIDDEN_NO:
				GlobalSettingsAgent.flipOpen = true;
				break;
			case Configuration.HARDKEYBOARDHIDDEN_YES:
				GlobalSettingsAgent.flipOpen = false;
				break;
			default:
				break;
			}

			// The boolean is written into the script as a literal, e.g. "javascript:
			// PlatformSpec.setFlipState(true)".
			String flipStateData = "javascript: PlatformSpec.setFlipState("+GlobalSettingsAgent.flipOpen+")";

			WebBridge.getInstance().callJSFunction(flipStateData);
		}
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent and later readers see the new intent instead of the one that
        // first created the activity.
        setIntent(intent);
        Intent mIntent = getIntent();
        if (mIntent != null) {
			// On one model, with a session up and a non-normal default action, a new intent only
			// sends the task back and lowers the session flag.
			if (PocMisc.getInstance().isSessionUp() && GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL
					&& android.os.Build.MODEL.contains("Smart-Ex 01")) {
				moveToBackground();
				PocMisc.getInstance().setSessionUp(false);
			} else {
            	// flag_activity is absent (-1) on ordinary launches, which then change nothing;
            	// relaunchActivity sends 1 when the keyguard is locked and 21 otherwise.
            	int activityType = mIntent.getIntExtra("flag_activity", -1);
                Logger.logPltFormatted(LOG_TAG,"onNewIntent:  getIntExtra = " + activityType);
                if (activityType != -1) {
                    // The one-second full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on
                    // before the window flags are applied.
                    PowerManager powermngr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                    PowerManager.WakeLock wakeLock = powermngr.newWakeLock(
							PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, LOG_TAG);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire(1000);
                    }
					GlobalSettingsAgent.analyticsEnabled = true;
                    // 0 adds screen-on, show-when-locked and keep-screen-on; 1 adds the first two;
                    // 20 adds all three and falls through to add screen-on again; 21 adds only
                    // screen-on; any other value returns after the wake lock.
                    switch (activityType) {
						case 0:
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
									WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
									WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							return;
						case 1:
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
									WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
							return;
						case 20:
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
									WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							break;
						case 21:
							break;
						default:
							return;
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                }
            }
        }
    }

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.logPltFormatted(LOG_TAG,"onRestart");
		// On one model, with a session up and a non-normal default action, a restart sends the
		// task back and lowers the session flag.
		if (PocMisc.getInstance().isSessionUp() && GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL) {
        	if (android.os.Build.MODEL.contains("RG310")){
				moveToBackground();
				PocMisc.getInstance().setSessionUp(false);
			}
		}
	}

	/**
	 * Depth first, because File.delete fails on a directory that still has children; the directory
	 * itself is deleted last.
	 */
	private void deleteRecursively(File dir) {
		if(dir.isDirectory()) {
			File[] children = dir.listFiles();
			for(File child : children) {
				deleteRecursively(child);
			}
		}

		dir.delete();
	}

	/**
	 * Checks the four runtime permissions this app needs at start; any missing ones are requested
	 * with value1, and the answer arrives in onRequestPermissionsResult. With none missing it
	 * moves on to requestIgnoreOptimization. hasAllPermissions checks the same four, so both lists
	 * must change together.
	 */
	private void checkPermissionGranted(){
		try{
			Logger.logPltFormatted(LOG_TAG,"---Entering checkPermissionGranted()----");
			List<String> permissionsList = new ArrayList<>();
			if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.SEND_SMS);
			}

			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.RECORD_AUDIO);
			}

			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}

			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.READ_PHONE_STATE);
			}

			String[] permissionsNeeded = new String[permissionsList.size()];
			permissionsNeeded = permissionsList.toArray(permissionsNeeded);
			if(permissionsNeeded.length != 0){
				Logger.logPltFormatted(LOG_TAG,"---checkPermissionGranted():requestPermissions called----");
				requestPermissions(permissionsNeeded,value1);
			}else{
				Logger.logPltFormatted(LOG_TAG,"---checkPermissionGranted():requestforIgnoreOptimization()----");
				requestIgnoreOptimization();
			}

			Logger.logPltFormatted(LOG_TAG,"---Exiting checkPermissionGranted()----");
		}catch (Exception e){
			Logger.logPltFormatted(LOG_TAG,e.getMessage());
		}
	}

	/**
	 * Uses isInteractive above API 19 and isScreenOn otherwise; returns false when no PowerManager
	 * is available.
	 */
	public boolean isScreenInteractive(){
		boolean isInteractive = false;
		PowerManager pMg = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if(pMg != null) {
			if(Build.VERSION.SDK_INT > 19) {
				Logger.logPltFormatted(LOG_TAG, "---pMg.isInteractive()--"+pMg.isInteractive());
				isInteractive = pMg.isInteractive();
			}
			else {
				Logger.logPltFormatted(LOG_TAG, "---pMg.isScreenOn()--"+pMg.isScreenOn());
				isInteractive  = pMg.isScreenOn();
			}
		}

		return isInteractive;
	}

	/**
	 * Returns false if any of the same four permissions is missing; an exception while checking
	 * leaves the result true.
	 */
	public boolean hasAllPermissions(){
		boolean hasAllPermissions = true;
		try{
			List<String> permissionsList = new ArrayList<>();
			if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.SEND_SMS);
				Logger.logPltFormatted(LOG_TAG,"SEND_SMS PERMISSION not GRANTED");
			}

			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.RECORD_AUDIO);
				Logger.logPltFormatted(LOG_TAG,"RECORD_AUDIO PERMISSION not GRANTED");
			}

			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
				Logger.logPltFormatted(LOG_TAG,"ACCESS_FINE_LOCATION PERMISSION not GRANTED");
			}

			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.READ_PHONE_STATE);
				Logger.logPltFormatted(LOG_TAG,"READ_PHONE_STATE  PERMISSION not GRANTED");

			}
			String[] permissionsNeeded = new String[permissionsList.size()];
			permissionsNeeded = permissionsList.toArray(permissionsNeeded);
			if(permissionsNeeded.length != 0){hasAllPermissions = false;}
		}catch(Exception e){
			Logger.logPltFormatted(LOG_TAG,e.getMessage());
		}
		return hasAllPermissions;
	}

	/**
	 * Next step after the permissions: if the app is not yet exempt from battery optimization, the
	 * system screen is opened with value4; if it is exempt, release "6.0" exactly also needs write
	 * settings (value6), and every other release continues to taskOnCreate.
	 */
	private void requestIgnoreOptimization(){
		try{
			Logger.logPltFormatted(LOG_TAG,"---Entering requestforIgnoreOptimization()----");

			PowerManager powermgr = (PowerManager)getSystemService(Context.POWER_SERVICE);
			boolean isIgnoringOptimization = powermgr.isIgnoringBatteryOptimizations(getPackageName());
			Logger.logPltFormatted(LOG_TAG,"-------requestforIgnoreOptimization():isIgnoringBatteryOptimizations?--------"+isIgnoringOptimization+getPackageName());

			if(!isIgnoringOptimization) {

				int count = SettingsManager.getInstance().getCount();
				Logger.logPltFormatted(LOG_TAG, "----setcount :" + count);

				// On one model, when SettingsManager's count is 1, the battery screen is skipped
				// and setup continues without the exemption.
				if (DeviceUtils.getModel().contains("XT1585") && count == 1) {
					taskOnCreate();
					return;
				} else {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
					intent.setData(Uri.parse("package:" + this.getPackageName()));
					startActivityForResult(intent, value4);

				}

			} else {

				// Only the exact release string "6.0" matches; "6.0.1" goes to the else branch and
				// skips the write settings step.
				if(Build.VERSION.RELEASE.equals("6.0")) {
					boolean writeSettings = Settings.System.canWrite(getApplicationContext());
					Logger.logPltFormatted(LOG_TAG,"---requestforIgnoreOptimization():canWriteSettings?----"+writeSettings);

					if(!writeSettings){
						Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:" + this.getPackageName()));
						startActivityForResult(intent, value6);
					}else{
						Logger.logPltFormatted(LOG_TAG,"---requestforIgnoreOptimization():Calling taskOnCreate()----");
						taskOnCreate();
					}
				}else{
					Logger.logPltFormatted(LOG_TAG,"---requestforIgnoreOptimization():Calling taskOnCreate() 6.0.1 device----");
					taskOnCreate();
				}
			}
			Logger.logPltFormatted(LOG_TAG,"---Exiting requestforIgnoreOptimization()----");
		}catch(Exception e){
			Logger.logPltFormatted(LOG_TAG,e.getMessage());
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.logPltFormatted(LOG_TAG,"---------onRequestPermissionsResult()---------- requestCode"+requestCode+"permissions:"+permissions+"grantResults:"+grantResults);
		if(permissions != null && grantResults != null){
			Logger.logPltFormatted(LOG_TAG,"---------onRequestPermissionsResult()---------- requestCode"+requestCode+"permissions.length"+permissions.length+"grantResults.length"+grantResults.length);
		}

		if (permissions.length != 0) {
			switch (requestCode) {
				case value1:
					HashMap<String, Integer> perms = new HashMap<String, Integer>();
					String deniedPermissions = "";
					int deniedPermissionCount = 0;
					// Each denied permission adds an HTML line break and its label; e.g.
					// microphone and phone denied gives count 2, so the plural label is used and
					// the dialog lists two lines.
					for (int i = 0; i < permissions.length; i++) {

						if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
							permissionsGranted = false;
							if (permissions[i].equals(Manifest.permission.SEND_SMS)) {
								deniedPermissions += "<br />" + appContext.getString(R.string.str_sms);
							} else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
								deniedPermissions += "<br />" + appContext.getString(R.string.str_microphone);
							} else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
								deniedPermissions += "<br />" + appContext.getString(R.string.str_location);
							}else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
								deniedPermissions += "<br />" + appContext.getString(R.string.str_phone);
							}else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								deniedPermissions += "<br />" + appContext.getString(R.string.str_storage);
							}
							deniedPermissionCount++;
						}
						perms.put( permissions[i], grantResults[i]);
					}
					// All granted continues with requestIgnoreOptimization; any denial shows a
					// dialog whose only button is the exit listener, so setup does not continue.
					if (permissionsGranted) {
						Logger.logPltFormatted(LOG_TAG,"---onRequestPermissionsResult():isAllPermissionsGranted--Calling requestforIgnoreOptimization()----");
						requestIgnoreOptimization();
					} else {
						String permissionName = "";
						if (deniedPermissionCount == 1) {
							permissionName = getString(R.string.str_permission);
						} else {
							permissionName = getString(R.string.str_permissions);
						}

						String message;
						// One package name gets the message without the "permission required"
						// text.
						if (this.getPackageName().equals("com.verizon.pushtotalkplus")) {
							message = getString(R.string.str_following) + " " + permissionName + " "
									+ deniedPermissions;
						} else {
							message = getString(R.string.str_following) + " "
									+ permissionName + " "
									+ getString(R.string.str_permission_reqired) + deniedPermissions;
						}

						Logger.logPltFormatted(LOG_TAG, "Denied Permissions are : " + deniedPermissions);

						showMessageDialog(message, new ExitDialogClickListener(this),
								getString(R.string.str_exit));
					}
					break;
				case 2:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						UIController.getInstance().loadContactsAsync();
					} else {
						WebBridge.getInstance().callJSFunction("javascript: " +
								"ContactMgrCB.onPhoneBookFailureCB()");
					}
					// Cleared whatever the user chose; requestPermissionIfNeeded raised it when it
					// made the contacts request.
					GlobalSettingsAgent.recordingActive = false;
					break;
				case 3:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						PttSettingsManager.getInstance().copyPttFilesToSdCard();
					} else {
						WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB" +
								".onFailureCopyLogFilesCB()");
					}
					break;
				case 7:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						listInternalSelection();

					} else {
						WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB" +
								".onStoragePermissionDeniedCB()");
					}
					break;
				case 8:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						startCameraCapture();
					} else {
						WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB" +
								".onStoragePermissionDeniedCB()");
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Non-cancelable dialog whose negative button always uses FinishClickListener; only the
	 * positive listener comes from the caller, as in the battery optimization refusal.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener yesListener, String strPositiveBtn, String strNegativeBtn){
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(Html.fromHtml("<b>"+strPositiveBtn+"</b>"),
				yesListener);
		builder.setNegativeButton(Html.fromHtml("<b>" + strNegativeBtn + "</b>"),
				new FinishClickListener(this));

		AlertDialog alert = builder.create();
		alert.setOnShowListener(new SmallButtonStyleListener(this));
		alert.show();
	}

	/**
	 * The message is wrapped in HTML so the line breaks built in onRequestPermissionsResult
	 * display as separate lines; back cannot dismiss it and its single button carries the caller's
	 * listener.
	 */
	private void showMessageDialog(String message,
			DialogInterface.OnClickListener yesListener, String str_exit) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);

		builder.setMessage(Html.fromHtml("<font color='#4F4E4E'>" + message + "</font>"));
		builder.setCancelable(false);

		builder.setPositiveButton(Html.fromHtml("<b>" + str_exit + "</b>"), yesListener);

		final AlertDialog alert = builder.create();

		alert.setOnShowListener(new LargeButtonStyleListener(this));
		alert.show();
	}

	// requests the given runtime permission if needed, otherwise runs the action for the request code
	public void requestPermissionIfNeeded(String permission, int requestCode) {

		try {
			// Codes 2, 3, 7 and 8 each run their action at once when the permission is held, or
			// request it with the same code so onRequestPermissionsResult runs the action later;
			// any other code does nothing.
			switch (requestCode) {
				case 2:
					if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{permission}, requestCode);
						GlobalSettingsAgent.recordingActive = true;
					} else {
						//start async task to load the contact
						UIController.getInstance().loadContactsAsync();
					}
					break;
				case 3:
					if (checkSelfPermission(permission)
							!= PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{permission}, requestCode);
					} else {
						PttSettingsManager.getInstance().copyPttFilesToSdCard();
					}
					break;
				case 7:
					if (checkSelfPermission(permission)
							!= PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{permission}, requestCode);
					} else {
						listInternalSelection();
					}
					break;
				case 8:
					if (checkSelfPermission(permission)
							!= PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{permission}, requestCode);
					} else {
						startCameraCapture();
					}
					break;
			}
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * Empty; taskOnCreate calls it between the sub-LCD registration and startReqRespThread.
	 */
	private void reservedHook() {
	}

	/**
	 * All these actions are delivered locally through BroadcastUtils; onDestroy unregisters the
	 * receiver the same way.
	 */
	private void registerKapReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("poc.kap.action.Init");
		filter.addAction("poc.kap.action.ptt_call_setup");
		filter.addAction("poc.kap.action.ptt_key_down");
		filter.addAction("poc.kap.action.ptt_key_up");
		filter.addAction("poc.kap.action.ptt_end_call");
		filter.addAction("poc.kap.action.send_ipa");
		filter.addAction("poc.kap.action.ptt_jog_dial_up");
		filter.addAction("poc.kap.action.ptt_jog_dial_down");
		filter.addAction("poc.kap.action.ptt_emergency");
		filter.addAction("poc.kap.action.presence_available");
		filter.addAction("poc.kap.action.logout");
		filter.addAction("poc.kap.action.invalid");
		filter.addAction("poc.kap.action.presence_dnd");
		filter.addAction("poc.kap.action.ptt_emergency");
		filter.addAction("poc.kap.action.speaker_on");
		filter.addAction("poc.kap.action.speaker_off");
		filter.addAction("poc.kap.action.multifunction.key_pressed");
		BroadcastUtils.registerLocalReceiver(getApplicationContext(), kapCommandReceiver, filter);
	}

	/**
	 * Handles back key and headset hook key presses.
	 *
	 * @param keyCode keyCode
	 * @param event event
	 * @return boolean
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;
		boolean send_after_suspend = false;
		// Back is forwarded to the page and reported as not consumed. The headset hook and
		// play/pause keys are consumed only after doInit, and the first down of a press records
		// the time onKeyUp uses.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Logger.logPltFormatted(LOG_TAG,"KEYCODE_BACK is pressed!!!");
				WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.backKeyPressed()");
				retVal = send_after_suspend;
				break;
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				Logger.logPltFormatted(LOG_TAG, "------- onKeyDown KEYCODE_HEADSETHOOK ------");

				if(mDoInitDone) {
					if(mHeadsetKeyReady) {
						mKeyDownTime = TimeUtils.currentTimeMillis();
						mHeadsetKeyReady = false;
						Logger.logPltFormatted(LOG_TAG, "------- onKeyDown KdownTime ------" + mKeyDownTime);
					}
					send_after_suspend = true;
				}
				retVal = send_after_suspend;
				break;
			default:
				retVal = send_after_suspend;
				break;
		}
		return retVal;
	}

	/**
	 * Headset hook key up: acquires or releases the floor depending on how long the key was held.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Press length decides the action: down at 1000 ms and up at 1800 ms gives 800 ms, which
		// DeviceUtils.isAccessoryCompatible turns into acquire or release. Timers and the ready
		// flag reset before the JS call, so the next press starts clean.
		boolean retVal = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_HEADSETHOOK:
				Logger.logPltFormatted(LOG_TAG,"-------onKeyUp :KeyEvent.KEYCODE_HEADSETHOOK ------");

				if(mDoInitDone) {
					mKeyUpTime = TimeUtils.currentTimeMillis();

					long timeDelay = mKeyUpTime-mKeyDownTime;
					Logger.logPltFormatted(LOG_TAG,"timeDelay is" + timeDelay);

					shouldAcquireFloor = DeviceUtils.isAccessoryCompatible(timeDelay);
					Logger.logPltFormatted(LOG_TAG,"shouldAcquireOrReleaseFloorOnHeadsetHookPressed(" +
							"timeDelay)" + shouldAcquireFloor);

					mKeyUpTime = 0;
					mHeadsetKeyReady = true;
					mKeyDownTime = 0;

					if (shouldAcquireFloor) {
						Logger.logPltFormatted(LOG_TAG, "-----------------Press so Dail " +
								"A Call----Is Floor Acquired ?" + GlobalSettingsAgent.floorAcquired);
						// Only in PKA mode is the real keyguard state passed; otherwise the page
						// always hears "not locked". Accessory type 1 marks the headset hook.
						if (PocMisc.getInstance().isPkaModeSet()) {
							acquireFloor(KeyguardState.getInstance().isDeviceLocked(), 1);
						} else {
							acquireFloor(false, 1);
						}
					} else {
						releaseFloor(1);
					}
				} else {
					// Before doInit the key is reported as not consumed, matching onKeyDown.
					retVal = false;
				}
				break;
			default:
				retVal = false;
				break;
		}
		return retVal;
	}
	
	/**
	 * acquire floor for the given accessory
	 * @param isPhoneScreenLocked isPhoneScreenLocked
	 * @param accessoryTypeId accessoryTypeId
	 */
	private void acquireFloor(boolean isPhoneScreenLocked, int accessoryTypeId) {
		try {
			Logger.logPltFormatted(LOG_TAG,"----------Inside acquireFloor()------");
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("isPhoneScreenLocked", isPhoneScreenLocked);
				jsonObj.put("accessoryType", accessoryTypeId);
				jsonArr.put(jsonObj);
				Logger.logPltFormatted(LOG_TAG," JSON array data = " + jsonArr);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, 
					Logger.pltUiTag, "CALLED acquireFloor");
			String acquireFloor = "javascript: PlatformSpec.pttKeyPressed("+jsonArr+")";
			WebBridge.getInstance().callJSFunction(acquireFloor);
		} catch (Exception e) {
			Logger.logPltThrowable(LOG_TAG, e);
		}
	}

	/**
	 * release floor on key up
	 * @param accessoryTypeId accessoryTypeId
	 */
	private void releaseFloor(int accessoryTypeId) {
		try {
			Logger.logPltFormatted(LOG_TAG,"-----------Inside releaseFloor()-----------");
			// floorAcquired is cleared on every release, before the JS call.
			GlobalSettingsAgent.floorAcquired = false;
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("accessoryType", accessoryTypeId);
				jsonArr.put(jsonObj);
				Logger.logPltFormatted(LOG_TAG,"JSON array data = " + jsonArr);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED releaseFloor");
			String releaseFloor = "javascript: PlatformSpec.pttKeyReleased("+jsonArr+")";
			WebBridge.getInstance().callJSFunction(releaseFloor);
		} catch (Exception e) {
			Logger.logPltThrowable(LOG_TAG, e);
		}
	}

	/**
	 * When ApiManager is not ready, waits for the first-time-network-up broadcast, sets the state
	 * machines and tells the page the app is not initialized, or shows the activation UI when
	 * contacts are synced. When ready, the CDE state change handling runs directly.
	 */
	private void callAppInit() {

		if (ApiManager.getInstance().isReady() == false) {
			if(appInitReceiver != null){
				IntentFilter firstTimeNetworkUpInFilter = new IntentFilter();
				firstTimeNetworkUpInFilter.addAction("com.fenvimex.mirs4g.ptt.action.first_time_network_up");
				BroadcastUtils.registerLocalReceiver(getApplicationContext(),
                    appInitReceiver, firstTimeNetworkUpInFilter);
			}

			ApiManager.getInstance().setWaitingForNetwork(true);

			Logger.logPltFormatted(LOG_TAG, "---------- Network is Down, so listen to " +
					"Broadcast for Network Up --------");

			//notify CDE for App Launch
			UIEventStateMachine.getInstance().setState(3);
			AppRestartStateMachine.getInstance().setState(18);

			Logger.logPltFormatted(LOG_TAG, "---------- App Launch: Network is Down --------");

            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED onAppNotInitializedCB");
			if(!GlobalSettingsAgent.contactsSynced) {
				String appOnLaunch = "javascript: CdeLifeCycleCB.onAppNotInitializedCB(1053)";
				WebBridge.getInstance().callJSFunction(appOnLaunch);
			}else{
				Logger.logPltFormatted(LOG_TAG, "-------Network down Loading fake UI--------");
				UIController.getInstance().handleActivationState();
			}

		} else {
			Logger.logPltFormatted(LOG_TAG,"-------callAppinit called in MainActivity---------------");
			ApiManager.getInstance().setWaitingForNetwork(false);
			UIController.getInstance().handleCdeStateChange();
		}
	}

	// starts the app start timer
	public void startAppTimer() {
		try {
			Logger.logPltFormatted(LOG_TAG, "------------- appStart() ---------------------");
			// Same timer and arguments as the successful result of request 1000 in
			// onActivityResult.
			new Force3GUpTimer(this, 10000L, 2000L).start();
		} catch (Exception e) {
			Logger.logPltThrowable(LOG_TAG, e);
		}

		Logger.logPltFormatted(LOG_TAG, "-------exited appStart of " +
				"MainActivity---------------");
	}

	public void sendToBack() {
		// moveTaskToBack(true) moves the whole task even when this activity is not its root.
		this.moveTaskToBack(true);
	}

	/**
	 * Hide the soft keyboard.
	 */
	public void hideSoftKeyboard() {
		// With no focused view, getCurrentFocus returns null, and the resulting exception is
		// logged, so nothing is hidden.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);

			View view = getCurrentFocus();
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		} catch (Exception e1) {
			Logger.logPltFormatted(LOG_TAG,"Exception in dismiss softkeyboard" + e1.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.logPltFormatted(LOG_TAG,"--------------- onResume() ------------"
				+ PocApplication.appContext+"---GlobalSettingsAgent.IS_CALL_ACTIVITY_LAUNCHED:"+GlobalSettingsAgent.callActivityLaunched);
		GlobalSettingsAgent.pushServiceActive = false;
		GlobalSettingsAgent.pocAppInForeground = true;
        // A session-up resume sends the page home and lowers the flag without stamping the time,
        // so handlePttKeyEvent keeps comparing against the previous resume.
        if(PocMisc.getInstance().isSessionUp()){
			WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.moveToHomeScreen()");
			PocMisc.getInstance().setSessionUp(false);
		}else{
        	mAppOnResumeTimeStamp = System.currentTimeMillis();
		}

		// In front, the activity gets key events itself, so the broadcast receivers registered in
		// onPause are removed; this runs even when the early return below follows.
		if(wiredReceiverRegistered) {
			Logger.logPltFormatted(LOG_TAG,"-----------unRegisterPTTHardKeyReceiver() ---mIsPTTHardKeyReceiverRegistered--"+ wiredReceiverRegistered);
			wiredReceiverRegistered = false;
			BroadcastUtils.unregisterLocalReceiver(getApplicationContext(), headsetKeyReceiver);
		}

		if (deviceReceiverRegistered) {
			Logger.logPltFormatted(LOG_TAG, "-----------unRegisterPTTHardKeyReceiver() ---mIsDeviceHardkeyReceiverRegisterd--" +
					deviceReceiverRegistered);
			deviceReceiverRegistered = false;
			BroadcastUtils.unregisterLocalReceiver(getApplicationContext(), devicePttReceiver);
		}

		if(Build.VERSION.SDK_INT >= 23 && initPending){
			Logger.logPltFormatted(LOG_TAG, "--- Ignore onResume() till taskOnCreate() finish ---");
			return;	//for Android M apps, skip onResume() if taskOnCreate() not done yet
        }

		// Without a Cordova view a restart is scheduled 1500 ms ahead and the service is stopped;
		// ActivityInitRunnable is still posted below.
		if(appView == null){
			Logger.logPltFormatted(LOG_TAG,"Cordova activity instance null restartng application");
			Intent restartIntent = new Intent(PocApplication.appContext, AppRestartAlarmReceivcer.class);
			restartIntent.setAction("com.fenvimex.mirs4g.ptt.action.restart_app");
			AlarmManager alarmMgr = (AlarmManager) PocApplication.appContext.getSystemService(Context.ALARM_SERVICE);
			PendingIntent restartPIntent = PendingIntent.getBroadcast(PocApplication.appContext, 0, restartIntent, 0);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Logger.logPltFormatted(LOG_TAG,"restarting app calling setExactAndAllowWhileIdle");

				alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + 1500, restartPIntent);
			} else if (Build.VERSION.SDK_INT >= 19) {
				alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + 1500, restartPIntent);
			} else {
				alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + 1500, restartPIntent);
			}

			killAppService();
		}

		// The rest of the resume handling runs 100 ms later through ActivityInitRunnable.
		mainHandler.postDelayed(new ActivityInitRunnable(this), 100);
	}

	/**
	 * Tells the page the app is in front, shows a pending alert again once the lock screen is
	 * gone, starts the Bluetooth MOS server when enabled, and notifies the app state.
	 */
	private void handleResumeState() {

		try {

			String cdeDataString = "javascript: CdeLifeCycleCB.applicationBackgroundStateChangeCB(false)";
			WebBridge.getInstance().callJSFunction(cdeDataString);

			if (keyguardManager == null) {
				Logger.logPltFormatted(LOG_TAG,"----------------ManageKeyguard initialize---------------");
				keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			}

			boolean isRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
			boolean alert_on_lock_screen = KeyguardState.getInstance().getAlertOnLockScreen();

			boolean mIsKeyguardLocked = false;
			boolean mIsKeyguardSecure = false;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mIsKeyguardLocked = keyguardManager.isKeyguardLocked();
				mIsKeyguardSecure = keyguardManager.isKeyguardSecure();
			}

			Logger.logPltFormatted(LOG_TAG,"------mIsPocAlertShown--" + pocAlertShown +
					"-----inKeyguardRestrictedInputMode--" +isRestrictedInputMode + "--Call Active--"
					+ GlobalSettingsAgent.callActivityLaunched + "--getAlertOnLockScreen--" +alert_on_lock_screen +
					"--isKeyguardLocked"+mIsKeyguardLocked+"--isKeyguardSecure--"+mIsKeyguardSecure);

			// only clear the flag and screen, we've timed out the lock screen.
			if (pocAlertShown && (isRestrictedInputMode == false) && (GlobalSettingsAgent.callActivityLaunched == false)
					&& (alert_on_lock_screen)) {
				clearWindowFlags();
				KeyguardState.getInstance().setAppState(false);
				showPocAlertOnUi();
				Logger.logPltFormatted(LOG_TAG,"------------- onResume Size lock is off------");
			}
			GlobalSettingsAgent.hiddenFeatureEnabled = false;

			paused = false;
			// start MOS BT server
			if (GlobalSettingsAgent.getInstance().getMetricoSupport()==1) {
				try {
					Logger.logPltFormatted(LOG_TAG,"----- onResume() >> Starting MOS BT server -----");
					BluetoothAdapter btAdapter = null;

					if (android.os.Build.VERSION.SDK_INT >= 18) {
						BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(BLUETOOTH_SERVICE);
						btAdapter = bluetoothManager.getAdapter();
					} else {
						btAdapter = BluetoothAdapter.getDefaultAdapter();
					}

					MosBluetoothServer.HOTPLUG_PREAUTH_DELAY = getResources().getInteger(R.integer.bt_source_ack_delay);
					if (btAdapter.isEnabled()) {
						if (MosBluetoothServer.initialize(getApplicationContext()).getState() == 0) {
							MosBluetoothServer.getInstance().start();
						}
					} else {
						Logger.logPltWarn(LOG_TAG,"----- onResume() >> Bluetooth is disabled! -----");
					}
				} catch (Exception e) {
					Logger.logPltThrowable(LOG_TAG,e);
				}
			}
			notifyAppStateChange(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.logPltFormatted(LOG_TAG,"--------------- onPause() called ---------------");
		GlobalSettingsAgent.pocAppInForeground = false;
		if (!isFinishing()) {
			String cdeDataString = "javascript: CdeLifeCycleCB.applicationBackgroundStateChangeCB(true)";
			WebBridge.getInstance().callJSFunction(cdeDataString);
			registerHardKeyReceivers();
		}

		// Set for a non-normal default action and cleared again in handleResumeState.
		if (GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL) {
			GlobalSettingsAgent.hiddenFeatureEnabled = true;
		}

		paused = true;
		// Records in GlobalSettingsAgent.pttServiceBound whether the screen was interactive when
		// the app paused.
		updateInteractiveState();
		notifyAppStateChange(true);
	}

	/**
	 * Public so other classes can register too; each receiver is added only when its flag says it
	 * is missing, and onResume removes both.
	 */
	public void registerHardKeyReceivers() {
		if(!wiredReceiverRegistered){
			Logger.logPltFormatted(LOG_TAG,"----------mIsWiredHardKeyReceiverRegistered----------"+wiredReceiverRegistered);
			IntentFilter inFilter = new IntentFilter();
			inFilter.addAction("com.fenvimex.mirs4g.ptt.action.headset_down_key_pressed");
			inFilter.addAction("com.fenvimex.mirs4g.ptt.action.headset_up_key_pressed");
			BroadcastUtils.registerLocalReceiver(getApplicationContext(),
					headsetKeyReceiver, inFilter);
			wiredReceiverRegistered = true;
		}
		if (!deviceReceiverRegistered) {
			Logger.logPltFormatted(LOG_TAG, "----------mIsDeviceHardkeyReceiverRegisterd----------" +
					deviceReceiverRegistered);
			IntentFilter inFilter = new IntentFilter();
			inFilter.addAction("com.fenvimex.mirs4g.ptt.action.device_ptt_down_keypressed");
			BroadcastUtils.registerLocalReceiver(getApplicationContext(),
					devicePttReceiver, inFilter);
			deviceReceiverRegistered = true;
		}
	}

	private void updateInteractiveState(){
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		if(powerManager != null) {
			if(Build.VERSION.SDK_INT > 19)
				GlobalSettingsAgent.pttServiceBound = powerManager.isInteractive();
			else
				GlobalSettingsAgent.pttServiceBound = powerManager.isScreenOn();
		}
		Logger.logPltFormatted(LOG_TAG,"--------- APP_PAUSED_IN_INTERACTIVE_STATE " +
				""+GlobalSettingsAgent.pttServiceBound);
	}

	/**
	 * Creates and starts a new AppStateNotifier on every call; the argument is not passed on.
	 */
	private void notifyAppStateChange(boolean pausedState) {
		(new AppStateNotifier(this)).start();
	}

	/**
	 * Runs once, from the first onServiceReady: registers the pager receiver, prepares the dialog
	 * controller and alert queue, then sets mDoInitDone and fenmezoWiredSupported. The second flag
	 * sends every later onServiceReady to callAppInit.
	 */
	private void doInit() {
		Logger.logPltFormatted(LOG_TAG,"--- doInit() start ---");

		awsarraySharedPf = getSharedPreferences("imsi", Context.MODE_PRIVATE);
		if(pagerMessageReceiver != null){
			Logger.logPltFormatted(LOG_TAG,"----- Registering poc Pager Listener ----");
			IntentFilter intFilt = new IntentFilter();
			intFilt.addAction("com.fenvimex.mirs4g.ptt.action.poc_pager_message_received");
			BroadcastUtils.registerLocalReceiver(getApplicationContext(), pagerMessageReceiver, intFilt);
		}
		DialogController.getInstance().setContext(appContext);

		PocAlertQueue pocAlertQueueObj = PocAlertQueue.getInstance();
		UIController.getInstance().setPocAlertQueue(pocAlertQueueObj);

		Logger.logPltFormatted(LOG_TAG,"-------------Data connection state - Wifi isUp = "
				+ ApiManager.getInstance().isWifiConnected() + "\nCellular isUp = " + ApiManager.getInstance().isCellularConnected());
		mDoInitDone = true;

		Logger.logPltFormatted(LOG_TAG,"-----------mIsFenmezoWiredAccessorySupportEnabled enabled");
		fenmezoWiredSupported = true;

		Logger.logPltFormatted(LOG_TAG,"--- doInit() end ---");
	}

	/**
	 * The bundled asset is fed to ConfigXmlHandler through a SAX reader; a missing asset or a
	 * parse error is logged as a warning and parsing stops there.
	 */
	public void parseCustomConfigXml() {
		try {
			InputStream inputStream = PocApplication.appContext.getAssets().open("kn_up_custom_fenmezo.xml");
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
					.getXMLReader();
			ConfigXmlHandler registrationXmlHandler = new ConfigXmlHandler();
			xmlReader.setContentHandler(registrationXmlHandler);
			if(inputStream != null){
				xmlReader.parse(new InputSource(inputStream));
			}
			inputStream.close();
		} catch (Exception e) {
            Logger.logPltWarnThrowable(LOG_TAG, "Error!",e);
		}
	}


	/**
	 * doInit sets fenmezoWiredSupported to true. The first call therefore runs doInit only, and
	 * every later call runs callAppInit.
	 */
	public void onServiceReady() {
		if (fenmezoWiredSupported == false) {
			doInit();
		}else {
			callAppInit();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		Logger.logPltFormatted(LOG_TAG,"onStop()");
	}

	@Override
	public void onDestroy() {
		try {
			Logger.logPltFormatted(LOG_TAG," ---- onDestroy() -----");
			super.onDestroy();
			GlobalSettingsAgent.pocAppInForeground = false;

			if (!mDuplicateActivty) {
				Logger.logPltFormatted(LOG_TAG," ---- onDestroy() >> Not a Duplicate " +
						"Activity -----");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mDozeReceiver != null) {
					unregisterReceiver(mDozeReceiver);
				}
				OnDemandLoggingHandler.cancelTimer();
				// pttStateReceiver was registered only together with the thread, so the thread
				// reference decides whether to unregister it.
				if (mReqRespThread != null) {
					this.unregisterReceiver(pttStateReceiver);
					mReqRespThread.quit();
					mReqRespThread = null;
				}
				if(pagerMessageReceiver != null){
					BroadcastUtils.unregisterLocalReceiver(getApplicationContext(),
							pagerMessageReceiver);
				}

				mAppRunningFlag = true;
				UIEventStateMachine.getInstance().setLaunchRequest (false);
				UIController.getInstance().clearAlertReceiver();

				if (GlobalSettingsAgent.getInstance().getMetricoSupport()==1) {
					try {
						Logger.logPltFormatted(LOG_TAG,"----- onDestroy() >> Stop MOS BT server -----");
						BluetoothAdapter btAdapter = null;
						if (android.os.Build.VERSION.SDK_INT >= 18) {
							btAdapter = ((BluetoothManager) this.getSystemService(BLUETOOTH_SERVICE)).getAdapter();
						} else {
							btAdapter = BluetoothAdapter.getDefaultAdapter();
						}
						if (btAdapter.isEnabled()) {
							MosBluetoothServer.initialize(getApplicationContext()).stop();
						} else {
							Logger.logPltWarn(LOG_TAG,"----- onDestroy() >> Bluetooth is disabled! -----");
						}
					} catch (Exception e) {
						Logger.logPltThrowable(LOG_TAG,e);
					}
				}

				// Unbinds only while the application still shows the binding, since killAppService
				// may already have unbound and cleared the flag.
				if (null != serviceConnection && ((PocApplication) this.getApplication())
						.isServiceBound()) {
					this.unbindService(serviceConnection);
					((PocApplication) this.getApplication()).setServiceBound(false);
				}
				if(appStopReceiver != null){
					BroadcastUtils.unregisterLocalReceiver(getApplicationContext(),
							appStopReceiver);
					appStopReceiver = null;
				}

				if (screenStateReceiver != null) {
					Logger.logPltFormatted(LOG_TAG,"----- UnRegistering mScreenStateListner ----");
					this.unregisterReceiver(screenStateReceiver);
				}

				if (externalSpeakerKeyIntentReceiver != null && DeviceUtils.isE6782E6560E4710E6790Device()) {
					Logger.logPltFormatted(LOG_TAG,"----- UnRegistering externalSpeakerKeyIntentReceiver ----");
					this.unregisterReceiver(externalSpeakerKeyIntentReceiver);
				}
				if (externalKeysIntentReceiver != null) {
					Logger.logPltFormatted(LOG_TAG,"----- UnRegistering externalKeysIntentReceiver ----");
					this.unregisterReceiver(externalKeysIntentReceiver);
				}
				if (mFlipEventIntentReceiver != null && GlobalSettingsAgent.subLcdSupported) {
					Logger.logPltFormatted(LOG_TAG,"----- UnRegistering externalKeysIntentReceiver ----");
					this.unregisterReceiver(mFlipEventIntentReceiver);
				}

				if (endKeyIntentReceiver != null) {
					Logger.logPltFormatted(LOG_TAG,"----- UnRegistering endKeyIntentReceiver ----");
					this.unregisterReceiver(endKeyIntentReceiver);
				}
                if (mgetSelectedIndexReceiver != null && GlobalSettingsAgent.subLcdSupported) {
                    Logger.logPltFormatted(LOG_TAG,"----- UnRegistering mgetSelectedIndexReceiver ----");
                    this.unregisterReceiver(mgetSelectedIndexReceiver);
                }

				if(appInitReceiver != null){
					BroadcastUtils.unregisterLocalReceiver(getApplicationContext(), appInitReceiver);
				}

				if (pttAlertReceiver != null) {
					BroadcastUtils.unregisterLocalReceiver(getApplicationContext(), pttAlertReceiver);
				}

				// Set to null after unregistering, so a second onDestroy on this instance skips
				// it.
				if (mAppUiReadyReceiver != null) {
					BroadcastUtils.unregisterLocalReceiver(getApplicationContext(),
							mAppUiReadyReceiver);
					mAppUiReadyReceiver = null;
				}
				BroadcastUtils.unregisterLocalReceiver(getApplicationContext(), kapCommandReceiver);
				BroadcastUtils.unregisterLocalReceiver(getApplicationContext(), mosEventHandler);
				this.unregisterReceiver(accessoryEventsReceiver);
				this.unregisterReceiver(mBTRSMKeyReceiver);
				PocAlertQueue.getInstance().clear();
				// Sub-LCD notifications exist only while subLcdSupported is set, the flag
				// initFlipState raised.
				if (GlobalSettingsAgent.subLcdSupported) {
					SubLcdNotificationManager.getInstance().cancelAll();
				}

				UIEventStateMachine.getInstance().setLaunchRequest (false);

				jsBridge.detach();
				this.appView.handleDestroy();
			}
			mDuplicateActivty = false;
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG," ---- Exception   onDestroy() -----" + e.getMessage());
		}

		Logger.logPltFormatted(LOG_TAG," ----Normal exit  onDestroy() -----");
		Logger.logPltFormatted(LOG_TAG," ----Exiting  onDestroy() -----");
	}

	/**
	 * Only with PTT plus support set to 1 and the library and feature present; receiver callbacks
	 * then run on ReqRespThread because its handler is passed to registerReceiver.
	 */
	private void startReqRespThread() {
	    if (GlobalSettingsAgent.getInstance().getPttPlusSupport() == 1) {
			PocApplication applicationObj =  (PocApplication)getApplicationContext();

			if (applicationObj.isVerizonLibFound() && applicationObj.isFeatureSupported()) {

				mReqRespThread = new HandlerThread("ReqRespThread");
				mReqRespThread.start();
				Looper looper = mReqRespThread.getLooper();
				mReqRespHandler = new Handler(looper);
				IntentFilter intFilt = new IntentFilter();
				intFilt.addAction("com.fenmezo.vzw.GET_PTT_PLUS_STATE");

				registerReceiver(pttStateReceiver, intFilt, null, mReqRespHandler);
			}
	     }
	}

	/**
	 * Same checks as startReqRespThread; besides quitting the thread it calls changeDrxMode(0) and
	 * removeRoutes2 on the application.
	 */
	private void stopReqRespThread() {

		if (GlobalSettingsAgent.getInstance().getPttPlusSupport() == 1) {
			PocApplication applicationObj =  (PocApplication)getApplicationContext();

			if (applicationObj.isVerizonLibFound() && applicationObj.isFeatureSupported()) {

				if (pttStateReceiver != null && mReqRespThread != null) {
					this.unregisterReceiver(pttStateReceiver);
				}
				applicationObj.changeDrxMode(0);
				applicationObj.removeRoutes2();

				if (mReqRespThread != null) {
					mReqRespThread.quit();
					mReqRespThread = null;
				}
			}
		}
	}

	/**
	 * Stops the service, drops the binding, releases accessory and network state, marks the app
	 * uninitialized, ends the request thread and frees tones; the restart paths arm their alarm
	 * before calling it.
	 */
	public void killAppService() {
		try {
			Logger.logPltFormatted(LOG_TAG,"---- killAppService START----");

			if (Build.VERSION.SDK_INT >= 18 || DeviceUtils.getModel().contains("FZ-X1")) {

				Logger.logPltFormatted(LOG_TAG,"--------------- killAppService 4.3 so calling fake " +
                        "notification icon------------");
				// For an activated app the notifications are replaced by an offline presence
				// notification.
				if (GlobalSettingsAgent.getInstance().isActivated()) {
					NotificationHelper.clearAllNotifications(getApplicationContext());
					NotificationHelper.showPresenceNotificationForApi18(
							getApplicationContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);

				}
				UIController.getInstance().clearActivationListener();
				Logger.logPltFormatted(LOG_TAG, "--------------close all BTLE resources Before " +
						"stopig services ------------");
			}

			// A service that is both started and bound only stops after stopService and
			// unbindService have both run, so both follow here.
			this.stopService(new Intent(PocApplication.appContext,
					PTTApplicationService.class));

			if (null != serviceConnection && ((PocApplication) this.getApplication()).isServiceBound()) {
				this.unbindService(serviceConnection);
				((PocApplication) this.getApplication()).setServiceBound(false);
			}
			ApiManager.getInstance().releaseAccessoryState();
			ApiManager.getInstance().releaseNetworkState();
			ApiManager.getInstance().stopService();
	
			PocMisc.getInstance().setAppInitialized(false);
			stopReqRespThread();
			ToneManager.getInstance().releaseSoundResources();

			getApplicationContext();
			Logger.logPltFormatted(LOG_TAG,"---- killAppService END----");
		} catch (Exception e) {

			// The catch block calls stopService again inside the log message.
			Logger.logPltFormatted(LOG_TAG,"The stopservice value recieved in catch block of KillAppService: "+
					this.stopService(new Intent(this.getApplicationContext(),
							PTTApplicationService.class)));
			Logger.logPltFormatted(LOG_TAG, "Exception in KillAppService" + e);
		}
	}

	/**
	 * This method is responsible
	 * for making screen on
	 */

	public void keepScreenOn() {
		try {
			this.runOnUiThread(new KeepScreenOnTask(this));
		} catch (Exception e1) {
			Logger.logPltFormatted(LOG_TAG,"------------Error in keepScreenOn-----");
			e1.printStackTrace();
		}
	}

	/**
	 * This method is responsible
	 * for clearing the screen on state
	 */

	public void clearScreenOn() {
		try {
			this.runOnUiThread(new ClearScreenOnTask(this));
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG,"------------Error in clearScreenOn-----" + e.getMessage());

		}
	}

	/**
	 * This method is responsible
	 * for clearing window flags
	 */
	public void clearWindowFlags() {
		this.runOnUiThread(new WindowFlagClearer(this));
	}

	/**
	 * Shows the activity over the lock screen and turns the screen on: adds the window flags that
	 * clearWindowFlags removes.
	 */
	public void unlockScreen() {
		this.runOnUiThread(new ScreenUnlockTask(this));
	}

	private void showPocAlertOnUi() {
		this.runOnUiThread(new PocAlertShower(this));
	} 

	/**
	 * Only records that an alert is on screen; handleResumeState and the removal paths read the
	 * flag.
	 */
	public void showPoCAlertDialog() {
		Logger.logPltFormatted(LOG_TAG,"showPoCAlertDialog start mIsPocAlertShown : " + pocAlertShown);
		pocAlertShown = true;
		Logger.logPltFormatted(LOG_TAG,"showPoCAlertDialog End mIsPocAlertShown : " + pocAlertShown);
	}

	/**
	 * Removes the newest queued alert, e.g. two queued leaves one, which is shown again; an
	 * emptied queue clears the notification, repeat alarm and sub-LCD notification 2, and the
	 * window flags unless the call disconnected.
	 */
	public void onAlertDialogRemoved(boolean isFromCallDisconnect, boolean isFromCordova) {

		Logger.logPltFormatted(LOG_TAG,"-----------onAlertDialogRemoved isActivityCameFromBackground----------" +
				KeyguardState.getInstance().isAppPushedFromBackground("onAlertDialogRemoved") + "--isCall --" + isFromCallDisconnect);

		Logger.logPltFormatted(LOG_TAG,"------------- PoCAlertQueue.getSingletonObject().size() Before : " + PocAlertQueue.getInstance().getCount());

		// The tone is reset and audio focus abandoned first, so the next alert or normal audio
		// does not start under the old one.
		PlatformApiAgent.resetTonePlayer();
		((AudioManager) appContext.getSystemService(AUDIO_SERVICE)).abandonAudioFocus(null);

		PocAlertQueue.getInstance().removeLast();
		Logger.logPltFormatted(LOG_TAG,"------------- onAlertDialogRemoved " +
				"mIsPocAlertShown : " + pocAlertShown);

		Logger.logPltFormatted(LOG_TAG,"------------- PoCAlertQueue.getSingletonObject().size() After: " +
				PocAlertQueue.getInstance().getCount());

		if (PocAlertQueue.getInstance().getCount() > 0) {
			PocAlertQueue.getInstance().showLastAlert();
			UIController.getInstance().cancelRepeatAlarm();
			Logger.logPltFormatted(LOG_TAG,"------------- onAlertDialogRemoved Size : " +
					PocAlertQueue.getInstance().getCount() + " --- mIsPocAlertShown --- " + pocAlertShown);

			showPocAlertOnUi();

		} else {
			NotificationHelper.clearCallAlertNotification(getApplicationContext());
			UIController.getInstance().cancelRepeatAlarm();
			if(GlobalSettingsAgent.subLcdSupported) {
				SubLcdNotificationManager.getInstance().cancelNotification(2);
            }

			if(!isFromCallDisconnect) {
				clearWindowFlags();
			}

			// The task goes back to the background only when it came from there and the removal
			// was not caused by a call disconnect.
			if (KeyguardState.getInstance().isAppPushedFromBackground("onAlertDialogRemoved") && !isFromCallDisconnect) {
				moveToBackground();
				Logger.logPltFormatted(LOG_TAG,"-----------Pushed app to background----------");
			}
			pocAlertShown = false;

		}
	}

	/**
	 * Drops what the activity shows of the alerts (repeat tone, sub-LCD alert, lock-screen flags)
	 * when the queued alerts are discarded.
	 */
	public void clearAlerts() {
		UIController.getInstance().cancelRepeatAlarm();
		if(GlobalSettingsAgent.subLcdSupported) {
			SubLcdNotificationManager.getInstance().cancelNotification(2);
		}
		clearWindowFlags();
		pocAlertShown = false;
	}

	/**
	 * The keyguard manager is fetched here when still null; with the keyguard restricting input,
	 * the lock-screen flags are cleared and the task goes to the background.
	 */
	public void moveToBackgroundIfLocked(){
		if (keyguardManager == null) {
			Logger.logPltFormatted(LOG_TAG,"----------------ManageKeyguard initialize---------------");
			keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		}

		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			clearWindowFlags();
			moveToBackground();
		}
	}

	/**
	 * Moves the whole task back and records in KeyguardState that the app is no longer in front.
	 */
	public void moveToBackground(){
		moveTaskToBack(true);
		KeyguardState.getInstance().setAppState(false);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts as 228; it stays there only when the key matches one of the PTT conditions below.
		int mappedKeyCode = mKeyCode228;
		boolean retVal = true;
		int keyCode = event.getKeyCode();
		Logger.logPltFormatted(LOG_TAG, "----- key code is: " + keyCode);

		// Each handled key sends {"channelIndex":<its name>,"teluri":<stored number or "">}, even
		// with no number stored; any other long press returns false without reaching super.
		if (event.isLongPress()){
			// implementing speed dial
			String temp_num          = "";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
			boolean isHardKeyPressed = false;
			JSONArray jsonArray      = new JSONArray();
			switch (keyCode) {
				case KeyEvent.KEYCODE_2: //9
					try {
						temp_num = prefs.getString("speedDialTwo", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialTwo");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_3: //10
					try {
						temp_num = prefs.getString("speedDialThree", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialThree");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_4: //11
					try {
						temp_num = prefs.getString("speedDialFour", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialFour");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_5: //12
					try {
						temp_num = prefs.getString("speedDialFive", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialFive");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_6: //13
					try {
						temp_num = prefs.getString("speedDialSix", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialSix");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_7: //14
					try {
						temp_num = prefs.getString("speedDialSeven", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialSeven");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_8: //15
					try {
						temp_num = prefs.getString("speedDialEight", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialEight");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case KeyEvent.KEYCODE_9: //16
					try {
						temp_num = prefs.getString("speedDialNine", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialNine");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;
				case 223:
					try {
						temp_num = prefs.getString("speedDialSOS", "");
						JSONObject jobj = new JSONObject();
						jobj.put("channelIndex","speedDialSOS");
						jobj.put("teluri", temp_num);
						jsonArray.put(jobj);
						isHardKeyPressed = true;
					} catch (Exception e) {
						isHardKeyPressed = false;
					}
					break;

				default:
					break;
			}

			if(isHardKeyPressed){
				String speedDial = "javascript:AppSettingsCB.makeSpeedDialDataCB(" + jsonArray + ")";
				WebBridge.getInstance().callJSFunction(speedDial);
			}else{
				retVal = false;
			}

		} else {

			// get Volume key settings: 0 = volume keys act as PTT, 1 = side/camera keys act as PTT
			if (FeatureFlags.pttKeyUserAssignSupported) {
				volumeKeySetting = SettingsManager.getInstance().getPttKeyUserAssign();

				// Value 3 skips both checks; e.g. "0" with volume up, or "1" with the camera key,
				// goes straight to handlePttKeyEvent and is consumed whatever that returns.
				if (volumeKeySetting != null && Integer.parseInt(volumeKeySetting.trim()) != 3) {
					if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
							|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
							&& Integer.parseInt(volumeKeySetting.trim()) == 0) {
						handlePttKeyEvent(event, false);
						return retVal;
					}
					if ((event.getKeyCode() == KeyEvent.KEYCODE_CAMERA
							|| event.getKeyCode() == 223)
							&& Integer.parseInt(volumeKeySetting.trim()) == 1) {
						handlePttKeyEvent(event, false);
						return retVal;
					}
				}
			}

			// Keypad devices always forward the key to the page first; DPAD arrows then return
			// false without reaching super.
			if (!hasTouchscreen) {
				sendHardKeyEvent(event);
				// Of the four keys tested in the model clause, left and right already returned
				// above, so in effect it consumes back and menu on the models whose clause allows
				// them.
				if(keyCode == KeyEvent.KEYCODE_DPAD_UP ||
						keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
						keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
						keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					return false;
				} else if ((Build.MODEL.contains("DH-A101B-SA") ||
						(Build.MODEL.contains("RG160") && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) ||
						(Build.MODEL.contains("RG310") && (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) ||
						(Build.MODEL.contains("DH-B310K") && (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) ||
						(Build.MODEL.contains("RG400")) ||
						(Build.MODEL.contains("DH-B210B-SA"))) &&
						(keyCode == KeyEvent.KEYCODE_BACK ||
								keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
								keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
								keyCode == KeyEvent.KEYCODE_MENU)) {
					return retVal;
				}
			}

			// every key that is not a device specific PTT key keeps its own code, PTT keys map to 228
			if ((keyCode == KeyEvent.KEYCODE_UNKNOWN || keyCode != mKeyCodeUser && keyCode != mKeyCodePTT)
					&& (keyCode != mKeyCode211 || !DeviceUtils.getModel().contains("PTM9100"))
					&& keyCode != mKeyCode220 && keyCode != mKeyCode228 && keyCode != 181
					&& !DeviceUtils.isPttKeyCode(keyCode)
					&& (!Build.MODEL.contains("KC-S701") || keyCode != mKeyCode223)
					&& (!Build.MODEL.contains("DH-A101B-SA") && !Build.MODEL.contains("DH-B210B-SA")
							&& !Build.MODEL.contains("DH-B201B-SA") || keyCode != mKeyCode224)
					&& (keyCode != mKeyCode230 && keyCode != KeyEvent.KEYCODE_MEDIA_NEXT || !Build.MODEL.contains("RG220"))
					&& (keyCode != mKeyCode303 || !DeviceUtils.getModel().contains("FZ-X1"))
					&& (!ApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)
							|| keyCode != KeyEvent.KEYCODE_UNKNOWN || !Build.MODEL.contains("RG310"))
					&& (!DeviceUtils.getModel().contains("RG740") || keyCode != mKeyCode260 && keyCode != mKeyCode191)) {
				mappedKeyCode = keyCode;
			}

			// The speaker key is given code 223 so it follows the 223 case below.
			if(mappedKeyCode!=0 && mappedKeyCode == mKeyCodeSpeaker){
				mappedKeyCode=mKeyCode223;
			}

			switch (mappedKeyCode) { 

			// With a non-normal default action the volume keys go to RingerModeHelper on key down
			// only and are consumed on both down and up; with the normal action they return false
			// without reaching super.
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL){
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						Logger.logPltFormatted(LOG_TAG, "---------Volume increased: sending broadcast----");
						RingerModeHelper.getInstance(getApplicationContext()).handleVolumeKeyEvent2(1000);
					}
					return retVal;
				}
				return false;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if(GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL){
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						Logger.logPltFormatted(LOG_TAG, "---------Volume decreased: sending broadcast----");
						RingerModeHelper.getInstance(getApplicationContext()).handleVolumeKeyEvent2(1001);
					}
					return retVal;
				}
				return false;
			case 214:
				Logger.logPltFormatted(LOG_TAG, "----- key code is: " + mappedKeyCode);
				if (DeviceUtils.isNE201A1ADevice() && (event.getAction() == KeyEvent.ACTION_DOWN))
				{
					String externalSpeakerKeyFeature = "javascript: PlatformSpec.speakerKeyPressed()";
					WebBridge.getInstance().callJSFunction(externalSpeakerKeyFeature);
				}
				return retVal;
			// Key 223 breaks to the speaker call below, except on the two models checked, where it
			// is consumed silently.
			case 223:
				if (!DeviceUtils.getModel().contains("XT1030") && !DeviceUtils.getModel().contains("XT1080")) {
					break;
				}
				return retVal;
			case 228:
				return handlePttKeyEvent(event, false);
			case 263:
				break;
			default:
				return super.dispatchKeyEvent(event);
			}

			Logger.logPltFormatted(LOG_TAG, "----- key code is: " + mappedKeyCode + ", Action = "
					+ event.getAction() + ", Press Count = " + event.getRepeatCount());
			// Only the first down of a press calls speakerKeyPressed; repeats and the up are
			// consumed without a call.
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (0 == event.getRepeatCount())) {
				String externalSpeakerKeyFeature = "javascript: PlatformSpec.speakerKeyPressed()";
				WebBridge.getInstance().callJSFunction(externalSpeakerKeyFeature);
			}
		}
		return retVal;
	}

	/**
	 * Sends the page a press for the first down and a release for the up, with accessory type 3,
	 * e.g. [{"accessoryType":3,"isPhoneScreenLocked":false}]; repeated downs return false. The
	 * donor radio client type consumes the key without telling the page.
	 */
	private boolean handlePttKeyEvent(KeyEvent event, boolean isLocked) {

		if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
			return true;
		}

		JSONArray jsonArr = null;

		Logger.logPltFormatted(LOG_TAG, "----- event.getRepeatCount() is: " + event.getRepeatCount());

		if (DeviceUtils.isPttKeySupportedDevice(DeviceUtils.getModel())) {

			long mCurrentTimeStamp = System.currentTimeMillis();

			Logger.logPltFormatted(LOG_TAG, "mAppOnResumeTimeStamp = " + mAppOnResumeTimeStamp);
			Logger.logPltFormatted(LOG_TAG, "(mCurrentTimeStamp - mAppOnResumeTimeStamp)= "
					+ (mCurrentTimeStamp - mAppOnResumeTimeStamp));

			// A PTT key within 500 ms of the last resume also sends the page home, on devices
			// DeviceUtils lists as PTT key devices.
			if(mCurrentTimeStamp - mAppOnResumeTimeStamp <= 500L){
				WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.moveToHomeScreen()");
			}
		}

		if ((event.getAction() == KeyEvent.ACTION_DOWN) && 0 == event.getRepeatCount()) {
			// PTT Key DOWN Event
			Logger.logPltFormatted("KeyCode", "DOWN Code: "+event.getKeyCode());

			try{

				jsonArr = new JSONArray();

				JSONObject jsonObj = new JSONObject();
				jsonObj.put("accessoryType", 3);
				jsonObj.put("isPhoneScreenLocked", isLocked);
				// "index" is added only while subLcdSupported is set, and only initFlipState
				// turns that flag on.
				if(GlobalSettingsAgent.subLcdSupported) {
					jsonObj.put("index", "");
				}
				jsonArr.put(jsonObj);
				Logger.logPltFormatted(LOG_TAG," JSON array data = " + jsonArr);
			}catch(JSONException e){
				e.printStackTrace();
			}


			String acquireFloor = "javascript: PlatformSpec.pttKeyPressed("+jsonArr+")";
			WebBridge.getInstance().callJSFunction(acquireFloor);


			return true;
		} else if ((event.getAction() == KeyEvent.ACTION_UP)) {

			// PTT Key UP Event
			Logger.logPltFormatted("KeyCode", "UP Code: "+event.getKeyCode());
			try{

				jsonArr = new JSONArray();

				JSONObject jsonObj = new JSONObject();
				jsonObj.put("accessoryType", 3);
				jsonObj.put("isPhoneScreenLocked", isLocked);
				if (GlobalSettingsAgent.subLcdSupported) {
					jsonObj.put("index", "");
				}
				jsonArr.put(jsonObj);
				Logger.logPltFormatted(LOG_TAG," JSON array data = " + jsonArr);
			}catch(JSONException e){
				e.printStackTrace();
			}

			String releaseFloor = "javascript: PlatformSpec.pttKeyReleased("+jsonArr+")";
			WebBridge.getInstance().callJSFunction(releaseFloor);

			return true;

		}
		return false;
	}

	/**
	 * Only logs the call; nothing is unregistered.
	 */
	public static void unregisterBtCmdAckObserver() {
		Logger.logPltFormatted(LOG_TAG,"----- unRegisterBtCmdAckObserver() -----");
	}
	/***
	 * Returns the bitmap's size in bytes.
	 *
	 * @param bitmap Bitmap
	 * @return int
	 */
	@SuppressLint("NewApi")
	protected int getBitmapSize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		} else {
			return bitmap.getByteCount();
		}
	}

	/**
	 * Shapes the image with ImageUtils.createAvatarImage, then round-trips it through lossless
	 * PNG, for which the quality argument is ignored. Returns null when createAvatarImage does; if
	 * that call throws, the original bitmap comes back.
	 */
	public Bitmap getCompressedImage(Bitmap originalBitmap) {
		Bitmap compressedBitmap = originalBitmap;
		try {
			compressedBitmap = ImageUtils.createAvatarImage(originalBitmap, this);
			if (compressedBitmap != null) {
				try {
					// Four bytes per pixel only sizes the buffer's start capacity, e.g. 96 × 96 ×
					// 4 = 36864; the stream grows if the PNG is larger.
					int mBytesOfOrgImg = compressedBitmap.getWidth() * compressedBitmap.getHeight() * 4;
					ByteArrayOutputStream baos = new ByteArrayOutputStream(mBytesOfOrgImg);
					compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					baos.flush();
					baos.close();
					byte[] data = baos.toByteArray();
					compressedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Logger.logPltFormatted(LOG_TAG,"---------- getCompressedImage() Ok---");
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG,"---------- Error in getCompressedImage()---");
		}
		return compressedBitmap;
	}

	/**
	 * Asks the crop activities to write a square 96 by 96 crop into the temporary avatar file;
	 * with return-data false the picture comes back as that file, which the request 5 result
	 * reads.
	 */
	private void doCrop(final Uri data) {
		try {
			final ArrayList<LaunchItem> activityList = new ArrayList<>();
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setType("image/*");

			List<ResolveInfo> listCropApps = getPackageManager().queryIntentActivities(intent, 0);

			int size = listCropApps.size();
			// Without a crop app, one model uses the full image as the avatar; on other models
			// nothing is set.
			if (size == 0) {
				Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

				if (DeviceUtils.getModel().contains("AX1030")) {
					setSelectedAvatarImage(MediaStore.Images.Media.getBitmap(getContentResolver(), data));
				}
			} else {
				intent.setData(data);
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 96);
				intent.putExtra("outputY", 96);
				intent.putExtra("return-data", false);
    	  	
    	  		Uri imageUri = createTempAvatarUri();
    	  		if(imageUri == null){
    	  			Toast.makeText(this, "Image adding failed", Toast.LENGTH_SHORT).show();
    	  		} else {
    	  			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    	  			
    	  			// A single crop app is started directly; several are offered in a chooser
    	  			// whose cancel listener gets the source URI.
    	  			if (size == 1) {
                        Intent mIntent = new Intent(intent);
                        ResolveInfo res = listCropApps.get(0);
                        mIntent.setComponent(new ComponentName(res.activityInfo.packageName,
								res.activityInfo.name));
        	  			startActivityForResult(mIntent, 5);
        	  		} else {
						for (ResolveInfo res : listCropApps) {
							final LaunchItem item = new LaunchItem();
							item.label = getPackageManager().getApplicationLabel(
									res.activityInfo.applicationInfo);
							item.icon = getPackageManager().getApplicationIcon(
									res.activityInfo.applicationInfo);
							item.intent = new Intent(intent);
							item.intent.setComponent(new ComponentName(
									res.activityInfo.packageName, res.activityInfo.name));
							activityList.add(item);
						}

						LaunchItemAdapter adapter = new LaunchItemAdapter(getApplicationContext(),activityList);

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Choose Crop App");
						builder.setAdapter(adapter, new ChooserClickListener(this, activityList ));

						builder.setOnCancelListener(new FileDeleteCancelListener(this, data));
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				}
			}
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG, "--------Error in doCrop ()----");
		}
	}
	
	/**
	 * Deletes the cached avatar for a key, e.g. key "12345" removes "<avatar path>12345.png"; a
	 * missing file is ignored.
	 */
	public void clearTempImage(String cachedImgKey) {
		try {
			String imgPath = GlobalSettingsAgent.getInstance().getAvatarPath() + cachedImgKey + ".png";
			File tmp = new File(imgPath);
			if (tmp.exists()) {
				tmp.delete();
				Logger.logPltFormatted(LOG_TAG,"---------clearTempImage ---" + cachedImgKey + "------Deleted");
    	  	}
		} catch (Exception e) {
			e.printStackTrace();
    	}
	}
	
	/**
	 * Deletes the temporary crop file and resets avatarGalleryUri; when no file exists the URI is
	 * left as it is.
	 */
	public void clearTempAvatarImage() {
		try {
			File imgPath = new File(Environment.getExternalStorageDirectory().toString(), AVATAR_FILENAME);
			if (imgPath.exists()) {
				Logger.logPltFormatted(LOG_TAG,"---------clearTempAvatarImage >>---"+imgPath.getName()+"------Deleting..");
				imgPath.delete();
				avatarGalleryUri = "";
    	  	}
		} catch (Exception e) {
			e.printStackTrace();
    	}
	}
	
	/**
	 * Also stores the URI in avatarGalleryUri, which the crop result falls back to.
	 */
	private Uri createTempAvatarUri() {
		Uri uri = null;
		try {
			File mAvatarImgFile = createTempAvatarFile();
			if (mAvatarImgFile != null) {
				uri = Uri.fromFile(mAvatarImgFile);
			}
			avatarGalleryUri = uri.toString();
			Logger.logPltFormatted(LOG_TAG,"-------------getTempAvatarImgUri() >> ----------" + uri);
		} catch (Exception e) {
			e.printStackTrace();
    	}
		
		return  uri;
	}
	
	/**
	 * createNewFile leaves an existing file in place, so an earlier temporary image is reused as
	 * the crop target.
	 */
	private File createTempAvatarFile() {
		File imgFile = null;
		try {
			imgFile = new File(Environment.getExternalStorageDirectory().toString(), AVATAR_FILENAME);
			imgFile.createNewFile();
		} catch (IOException e) {
			Logger.logPltFormatted(LOG_TAG,"-------------getTempAvatarImg() >> IOException----------");
			e.printStackTrace();
		}
		return imgFile;
	}

	/**
	 * This method is responsible
	 * for handling orientation and locale
	 * configuration changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);

	Logger.logPltFormatted(LOG_TAG,"-------------onConfigurationChanged() >> Orientation = --------");

	if(DeviceUtils.isLargeScreenDeviceWithContext(getApplicationContext())) {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Before the page is loaded, the plain layout is set again for the new orientation.
			if (!isAppUrlLoaded) {
				setContentView(R.layout.main);
			}
			Logger.logPltFormatted(LOG_TAG,"onConfigurationChanged() >> Orientation = LANDSCAPE");
			try {
				JSONObject srcObj = new JSONObject();
				srcObj.put("orientation", Configuration.ORIENTATION_LANDSCAPE);
				srcObj.put("height", screenHeight);
				srcObj.put("width", screenWidth);

				String orientationCallBack = "javascript:CdeLifeCycleCB.onOrientationChange(" + srcObj + ")";
				WebBridge.getInstance().callJSFunction(orientationCallBack);
			} catch (Exception e) {
				Logger.logPltWarn(LOG_TAG,"Error in orienation change () :: " + e.getMessage());
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			if (!isAppUrlLoaded) {
				setContentView(R.layout.main);
			}
			Logger.logPltFormatted(LOG_TAG,"onConfigurationChanged() >> Orientation = PORTRAIT");

			try {
				JSONObject srcObj = new JSONObject();
				srcObj.put("orientation", Configuration.ORIENTATION_PORTRAIT);
				srcObj.put("height", screenHeight);
				srcObj.put("width", screenWidth);

				String orientationCallBack = "javascript:CdeLifeCycleCB.onOrientationChange(" + srcObj + ")";
				WebBridge.getInstance().callJSFunction(orientationCallBack);
			} catch (Exception e) {
				Logger.logPltWarn(LOG_TAG, "Error in orienation change () :: " + e.getMessage());
			}

		}
	}

	String newLocale = newConfig.locale.getLanguage();

	Logger.logPltFormatted(LOG_TAG,"------ OldConfig.locale = " + this.oldLocale);
	Logger.logPltFormatted(LOG_TAG,"------ newConfig.locale = " + newLocale);

	boolean isNewLocaleSupported = isLocaleSupported(newLocale);

	Logger.logPltFormatted(LOG_TAG,"---------- isNewLocaleSupported ----------" + isNewLocaleSupported);
	try {

		// Notifies only when the new language does not contain the old one and is in the supported
		// list, e.g. old "en", new "fr" and a list of "en:fr" gives a call, new "en" again does
		// not.
		if (!newLocale.contains(this.oldLocale) && isNewLocaleSupported) {

			Logger.logPltFormatted(LOG_TAG,"------ Locale config is changed -----");

			String prxLocCheck = "javascript:CdeLifeCycleCB.onLocaleChange()";
			WebBridge.getInstance().callJSFunction(prxLocCheck);
		} else {
			Logger.logPltFormatted(LOG_TAG,"------ Locale not changed or changed lang is not supported -----");
		}
	}catch(Exception e){
		Logger.logPltFormatted(LOG_TAG,"Error in locale: "+e.toString());
	}
}

/**
 * The three orientation setters post their runnables to the UI thread, so callers on other threads
 * can use them.
 */
public void setFullSensorOrientation() {
	try {
		this.runOnUiThread(new FullSensorOrientationRunnable(this));
	} catch (Exception e1) {
		Logger.logPltFormatted(LOG_TAG,"Error in moveSystemOrientation() : " + e1);
	}
}

	public void setPortraitOrientation() {
		try {
			this.runOnUiThread(new PortraitOrientationRunnable(this));
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG,"Error in moveSystemOrientation() : " + e);
		}
	}

/**
 * This method is responsible for moving system
 * orientation to unspecified orientation.
 */
public void setUnspecifiedOrientation() {
	try {
		this.runOnUiThread(new UnspecifiedOrientationRunnable(this));
	} catch (Exception e1) {
		Logger.logPltFormatted(LOG_TAG,"Error in moveSystemOrientation() : " + e1);
	}
}

/**
 * On API 23 and up storage permission comes first with code 8, whose grant leads to
 * startCameraCapture; older platforms start the camera directly.
 */
public void openDeviceCamera(){
	try{

		if(Build.VERSION.SDK_INT >= 23) {
			requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, 8);
		}else{
			startCameraCapture();
		}

	}catch(Exception e){
		Logger.logPltFormatted(LOG_TAG,"Error in openDeviceCamera: "+e.toString());
	}
}

/**
 * Starts the camera with request code 1; without a camera app the error is only logged.
 */
private void startCameraCapture() {
	try {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		this.startActivityForResult(intent, 1);
	}catch(ActivityNotFoundException e){
		Logger.logPltFormatted(LOG_TAG,"Error in openCameraApp: "+e.toString());
	}
}

/**
 * On API 23 and up storage permission comes first with code 7, whose grant leads to
 * listInternalSelection; older platforms go there directly.
 */
public void openDeviceGallery(){
	try{
		if(Build.VERSION.SDK_INT >= 23) {
			requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, 7);
		}else{
			listInternalSelection();
		}

	}catch(Exception e){
		Logger.logPltFormatted(LOG_TAG,"Error in openDeviceGallery: "+e.toString());
	}
}

/**
 * The image picker is wrapped in a chooser and started with request code 2.
 */
private void listInternalSelection() {
	Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	startActivityForResult(Intent.createChooser(intent,"Complete action using"), 2);
}

	/**
	 * Handles results of camera, gallery, crop, battery optimization,
	 * write settings, app install and play services requests.
	 *
	 * @param requestCode requestCode
	 * @param resultCode resultCode
	 * @param data data
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;

		switch(requestCode) {
	
			case 1://PICK_FROM_CAMERA
				try {
					Logger.logPltFormatted(LOG_TAG,"------- IConstants.PICK_FROM_CAMERA -----");
					if (resultCode == Activity.RESULT_OK && data != null) {
						// With a content URI the image goes to doCrop, or straight to the avatar
						// on one model; without one, the thumbnail bitmap in the "data" extra is
						// used uncropped.
						if(data.getData() != null) {
							Logger.logPltFormatted(LOG_TAG,"------- crop from camera -----");
							if (Build.MODEL.contains("E6790")) {
								bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
										data.getData());
								setSelectedAvatarImage(bitmap);
							} else {
								doCrop(data.getData());
							}
						} else {
							Logger.logPltFormatted(LOG_TAG,"-------uri null so set selected image from camera -----");
							setSelectedAvatarImage((Bitmap) data.getParcelableExtra("data"));
						}
					}
				} catch (Exception e) {
					Logger.logPltFormatted(LOG_TAG,"Error in onActivityResult: "+e.toString());
				}
				break;

			case 2://PICK_FROM_GALLERY
				try {
					Logger.logPltFormatted(LOG_TAG,"------- IConstants.PICK_FROM_GALLERY -----");
					if (resultCode == Activity.RESULT_OK && data != null) {
						if(data.getData() != null) {
							Logger.logPltFormatted(LOG_TAG,"------- crop from gallery -----");
							if (Build.MODEL.contains("E6790")) {
								bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
										data.getData());
								setSelectedAvatarImage(bitmap);
							} else {
								doCrop(data.getData());
							}
						} else {
							Logger.logPltFormatted(LOG_TAG,"-------uri null so set selected image from gallery -----");
							setSelectedAvatarImage((Bitmap) data.getParcelableExtra("data"));
						}
					}
				} catch (Exception e) {
					Logger.logPltFormatted(LOG_TAG,"Error in onActivityResult: "+e.toString());
				}
				break;

			case 4: //MY_IGNORE_OPTIMIZATION_REQUEST
				try {
					Logger.logPltFormatted(LOG_TAG,"------- MY_IGNORE_OPTIMIZATION_REQUEST :isIgnoringBatteryOptimizations activity callback -----");
					PowerManager powermgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
					boolean isIgnoringOptimization = powermgr.isIgnoringBatteryOptimizations(getPackageName());

					// Once exempt, the flow continues like requestIgnoreOptimization: write
					// settings on release "6.0", taskOnCreate otherwise. A refusal shows the
					// dialog with the retry and exit buttons.
					if (isIgnoringOptimization) {
						Logger.logPltFormatted(LOG_TAG, "--------------MY_IGNORE_OPTIMIZATION_REQUEST:isIgnoringBatteryOptimizations -----" + isIgnoringOptimization);

						if (Build.VERSION.RELEASE.equals("6.0")) {
							boolean writeSettings = Settings.System.canWrite(getApplicationContext());
							Logger.logPltFormatted(LOG_TAG, "---MY_IGNORE_OPTIMIZATION_REQUEST:canWriteSettings?----" + writeSettings);

							if (!writeSettings) {
								Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
								intent.setData(Uri.parse("package:" + this.getPackageName()));
								try {
									startActivityForResult(intent, value6);
								} catch (Exception ex) {
									Logger.logPltThrowable(LOG_TAG, "error starting permission intent", ex);
								}
							} else {
								Logger.logPltFormatted(LOG_TAG, "-------------- MY_IGNORE_OPTIMIZATION_REQUEST : calling taskOnCreate() -----" + isIgnoringOptimization);

								taskOnCreate();
							}
						} else {
							Logger.logPltFormatted(LOG_TAG, "-------------- MY_IGNORE_OPTIMIZATION_REQUEST : calling taskOnCreate() for 6.0.1 device-----");

							taskOnCreate();
						}
					} else {
						showPermissionDialog(getString(R.string.str_battery_optmization_popup), new BatteryOptimizationClickListener(this), getString(R.string.str_ok), getString(R.string.str_exit));
					}
				} catch (Exception e) {
					Logger.logPltFormatted(LOG_TAG, "Error in onActivityResult: " + e.toString());
				}
				break;

			case 5://CROP_FROM_CAMERA
				try {
					Logger.logPltFormatted(LOG_TAG,"------- IConstants.CROP_FROM_CAMERA -----");
					if(resultCode == Activity.RESULT_OK && data != null) {

						// Some crop apps return the output URI and some return none; the temporary
						// file URI covers the second case, and the file is deleted after the
						// avatar is saved.
						String imgUri = null;
						if (data.getDataString() != null ) {
							imgUri = data.getDataString();
	    	  			} else {
	    	  			imgUri = avatarGalleryUri;
	    	  			}

						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), Uri.parse(imgUri));
						Logger.logPltFormatted(LOG_TAG,"-----Bitmap Img-------" + bitmap +
								"Of URI" + imgUri);

						setSelectedAvatarImage(bitmap);
	    	  			
	    	  			//removing TEMP_AVATAR file...
	    	  			clearTempAvatarImage();
	    	  		}
					
				} catch (Exception e) {
					Logger.logPltFormatted(LOG_TAG,"Error in onActivityResult: "+e.toString());
				}
				break;
				case 6: //MY_WRITE_TO_SETTINGS_REQUEST
					try
					{
						boolean writeSettings1 = Settings.System.canWrite(getApplicationContext());
						Logger.logPltFormatted(LOG_TAG,"------MY_WRITE_TO_SETTINGS_REQUEST:canWriteSettings?----" + writeSettings1);

						// Reopens the write settings screen with the same code until the
						// permission is granted; only then does setup continue with taskOnCreate.
						if (!writeSettings1)
						{
							Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
							intent.setData(Uri.parse("package:" + this.getPackageName()));
							try
							{
								startActivityForResult(intent, value6);
							} catch (Exception ex)
							{
								Logger.logPltThrowable(LOG_TAG, "error starting permission intent", ex);

							}
						} else {
							Logger.logPltFormatted(LOG_TAG,"--------------- MY_WRITE_TO_SETTINGS_REQUEST:calling taskOnCreate()------------");
							taskOnCreate();
						}
					} catch (Exception e)
					{
						Logger.logPltFormatted(LOG_TAG, "Error in onActivityResult: " + e.toString());

					}

					break;
			case 13:		// APP_INSTALL_RESULT

				try
				{
					if (resultCode == Activity.RESULT_OK)
					{
						Logger.logPltFormatted(LOG_TAG, "onActivityResult : APP_INSTALL_RESULT_OK");
					}
					else if (resultCode == Activity.RESULT_FIRST_USER)
					{
						Logger.logPltFormatted(LOG_TAG, "onActivityResult : APP_INSTALL_RESULT_FIRST_USER");
					}
					else if (resultCode == Activity.RESULT_CANCELED)
					{
						Logger.logPltFormatted(LOG_TAG, "onActivityResult : APP_INSTALL_RESULT_CANCELED");
					}
					else
					{
						Logger.logPltFormatted(LOG_TAG, "onActivityResult : APP_INSTALL_RESULT and request code : " + resultCode + " ; "+ requestCode);
					}

					// Every result code, not only success, refreshes and then clears the install
					// state.
					InstallHelper.getInstance().refreshInstallState();
					InstallHelper.getInstance().clearInstallState();
				} catch (Exception e) {
					Logger.logPltFormatted(LOG_TAG, "Error in onActivityResult: " + e.toString());
				}

				break;
			case 1000: //PLAY_SERVICES_RESOLUTION_REQUEST
				try {
                    Logger.logPltFormatted(LOG_TAG, "------- PLAY_SERVICES_RESOLUTION_REQUEST -----");
                    // A cancel stops the app only when the channel controller reports no
                    // connection; success starts the same timer as startAppTimer.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        Logger.logPltFormatted(LOG_TAG,
								"------- Google Play Services must be installed. -----");
                        // check BT CBLite connection
                        boolean isConnected = ((ChannelController) ServiceLocator.getInstance()
								.getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).isConnected();
                        if (!isConnected) {
                            Toast.makeText(this, "Google Play Services must be installed.",
							Toast.LENGTH_SHORT).show();
                            killAppService();
                        }
                    } else if (resultCode == Activity.RESULT_OK) {
                        Logger.logPltFormatted(LOG_TAG,
								"------- Google Play Services installed and updated one -----");
                        Toast.makeText(this, "Google Play Services installed and updated one",
								Toast.LENGTH_SHORT).show();

                        new Force3GUpTimer(this, 10000L, 2000L).start();
                    }
                } catch (Exception e) {
                    Logger.logPltFormatted(LOG_TAG, "Error in onActivityResult: " + e.toString());
                }
                break;
        }
    }
	
	/**
	 * Saves the compressed avatar under the current time in milliseconds and passes that name
	 * unquoted, e.g. cameraGalleryAvatarSelectionSuccessCB(1234567890123); the name is only
	 * digits, so it is a valid JS number.
	 */
	private void setSelectedAvatarImage(Bitmap bitmap) {
		try {
			bitmap = getCompressedImage(bitmap);
		  	if(bitmap == null){
		  		Toast.makeText(this, "Image Add from Gallery/Photos failed", Toast.LENGTH_SHORT).show();
    	  	} else {
    	  		Logger.logPltFormatted(LOG_TAG,"----------Size of the image--" + getBitmapSize(bitmap));
    	  		String imgName = "" + System.currentTimeMillis();
    	  		String imgPath = null;
    	  		if(bitmap != null) {
    	  			imgPath = ImageUtils.saveBitmapToFile(bitmap, imgName);
    	  		}
    	  		
    	  		if (imgPath == null) {
    	  			Toast.makeText(this, "Save image failed", Toast.LENGTH_SHORT).show();
    	  		} else {
					String cordovaData = "javascript: AppSettingsCB." +
							"cameraGalleryAvatarSelectionSuccessCB(" + imgName + ")";
					WebBridge.getInstance().callJSFunction(cordovaData);
    	  		}
	      
    	  	}
		} catch (Exception e) {
			Logger.logPltFormatted(LOG_TAG,"Error in setImageSelection: "+e.toString());
		}
	}
	
	/**
	 * finishActivity closes the activities started with request codes 1, 2 and 5, the camera,
	 * gallery and crop screens; a pending push flag is turned back into foreground state first.
	 */
	public void finishCameraAndGalleryScreens(){
		try{
			Logger.logPltFormatted(LOG_TAG,"Entering finishCameraAndGalleryScreens: PTX_INTENT_TRIGGERED"
					+GlobalSettingsAgent.pushServiceActive);
			if(GlobalSettingsAgent.pushServiceActive) {
				GlobalSettingsAgent.pocAppInForeground = true;
				GlobalSettingsAgent.pushServiceActive = false;
			}
			finishActivity(1);		// finish camera screen
			finishActivity(2);		// finish gallery screen
			finishActivity(5);		// finish crop screen
		}catch(Exception e){
			Logger.logPltFormatted(LOG_TAG,"Error in finishCameraAndGalleryScreens: "+e.toString());
	   }
	}

	/**
	 * Brings the web UI with its call screen forward and keeps the screen on until the call ends
	 * (clearScreenOn).
	 */
	public void showCallScreen() {
		finishCameraAndGalleryScreens();
		keepScreenOn();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
		Logger.logPltFormatted(LOG_TAG,"onSaveInstanceState");
		}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		Logger.logPltFormatted(LOG_TAG,"onRestoreInstanceState");
	}
	
	// kill app and start app	
	public void restartApp(boolean isOorientation){
		Logger.logPltFormatted(LOG_TAG,"---------- restartApp called ---------");
		NotificationHelper.clearCallAlertNotification(getApplicationContext());
		NotificationHelper.showPresenceNotification(getApplicationContext(), PresenceState
				.ENUM_PRESENCE_OFFLINE, false);
		OnDemandLoggingHandler.cancelTimer();
		Intent restartIntent = new Intent(appContext, AppRestartAlarmReceivcer.class);
		restartIntent.setAction("com.fenvimex.mirs4g.ptt.action.restart_app");
		restartIntent.putExtra("bringapptoforgound", isOorientation);
		AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		PendingIntent restartPIntent = PendingIntent.getBroadcast(appContext, 0, restartIntent, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Logger.logPltFormatted(LOG_TAG,"setExactAndAllowWhileIdle for ACTION_RESTART_APP");

			alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					3000 + SystemClock.elapsedRealtime(), restartPIntent);
		} else if (Build.VERSION.SDK_INT >= 19) {
			alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					3000 + SystemClock.elapsedRealtime(), restartPIntent);
		} else {
			alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					3000 + SystemClock.elapsedRealtime(), restartPIntent);
		}
		killAppService();
	}

	/**
	 * Splits the str_locale resource on colons and matches by substring, so "fr" matches a list of
	 * "en:fr".
	 */
	private boolean isLocaleSupported(String newLocale) {
		boolean isNewLocaleSupported = false;
		String str_lang = getString(R.string.str_locale);
		String[] supportedLangs = str_lang.split(":");
		for (int i = 0; i < supportedLangs.length; i++) {
			String strTmp = supportedLangs[i];
			Logger.logPltFormatted(LOG_TAG,"isChangedLocaleSupported()-> Supported languages are " + strTmp);
			if (newLocale.contains(strTmp)) {
				isNewLocaleSupported = true;
				break;
			}
		}
	return isNewLocaleSupported;
	}

	/**
	 * Log webview information.
	 */
	private void logWebViewInfo () {
		PackageManager pm = this.getPackageManager();
		Logger.logPltFormatted(LOG_TAG, "..... Web view information ...... " + new WebView(this.getApplicationContext()).getSettings().getUserAgentString());
		try {
			Logger.logPltFormatted(LOG_TAG, "... Chrome version ...: "
					+ pm.getPackageInfo("com.google.android.webview", 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logPltWarn(LOG_TAG, "Android System WebView is not found");
		}

	}

	/**
	 * Key downs forward DPAD up and down, key 223 on one model and, on another, delete as a key
	 * up; key ups are forwarded once per press and only for codes in mHardKeyCodeList.
	 */
	private void sendHardKeyEvent(KeyEvent keyevent) {
		if (keyevent == null) {
			return;
		}
		int keyPressed = keyevent.getKeyCode();
		int keyEvent = keyevent.getAction();
		int repeat_count = keyevent.getRepeatCount();

		switch (keyEvent) {
			case KeyEvent.ACTION_DOWN:
				if ((keyPressed == KeyEvent.KEYCODE_DPAD_DOWN) ||  (keyPressed == KeyEvent.KEYCODE_DPAD_UP)) {
					String halkeyDowncall = "javascript: HardKeyEvents.onKeyDown(" + keyPressed + ")";
					WebBridge.getInstance().callJSFunction(halkeyDowncall);
				} else if (Build.MODEL.contains("DH-B210B-SA") && (keyPressed == 223)) {
					String halkeyDowncall = "javascript: HardKeyEvents.onKeyDown(" + 223 + ")";
					WebBridge.getInstance().callJSFunction(halkeyDowncall);
				} else if (Build.MODEL.contains("RG310") && (keyPressed == KeyEvent.KEYCODE_DEL) && GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL) {
					String halkeyUpcall = "javascript: HardKeyEvents.onKeyUp(" + KeyEvent.KEYCODE_DEL + ")";
					WebBridge.getInstance().callJSFunction(halkeyUpcall);
				}
				break;
			case KeyEvent.ACTION_UP:
				if (repeat_count == 0) {
					if (mHardKeyCodeList != null && mHardKeyCodeList.contains(keyPressed)) {
						// On the listed models back is sent as SOFT_RIGHT and center as ENTER,
						// e.g. back becomes HardKeyEvents.onKeyUp(2).
						if (Build.MODEL.contains("DH-A101B-SA") || (Build.MODEL.contains(
								"RG400")) || (Build.MODEL.contains("DH-B210B-SA"))) {
							switch (keyPressed) {
								case KeyEvent.KEYCODE_BACK:
									keyPressed = KeyEvent.KEYCODE_SOFT_RIGHT;
									break;
								case KeyEvent.KEYCODE_DPAD_CENTER:
									keyPressed = KeyEvent.KEYCODE_ENTER;
									break;
								default:
									break;
							}
						}
						String HardKeyUpCall = "javascript: HardKeyEvents.onKeyUp(" + keyPressed + ")";
						WebBridge.getInstance().callJSFunction(HardKeyUpCall);
					}
				}
				break;
		}
	}

	/**
	 * relaunchActivity
	 */
	private void relaunchActivity() {
		Intent mIntent = new Intent(getApplicationContext(), StartupActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.setAction(Intent.ACTION_MAIN);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		KeyguardManager km =(KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (km.isKeyguardLocked()) {
			mIntent.putExtra("flag_activity", 1);
		} else {
			mIntent.putExtra("flag_activity", 21);
		}

		getApplicationContext().startActivity(mIntent);
	}

	/**
	 * Finishes this instance so that the launch that follows creates a new one.
	 */
	public void closeForRelaunch() {
		finish();
	}

	/**
	 * A call disconnect removes the newest alert and shows the next one or clears the alert state.
	 * A page request moves the app back when it came from the background and clears the
	 * lock-screen flags when no alert is waiting; the screen-on flag is then cleared.
	 */
	public void onPttAlertClicked(boolean isFromCallDisconnect, boolean isFromCordova) {

		Logger.logPltFormatted(LOG_TAG,"-----------onPTXAlterClicked isActivityCameFromBackground----------" +
				KeyguardState.getInstance().isAppPushedFromBackground("onAlertDialogRemoved") + "--isTone --" + isFromCallDisconnect + "----isLock:" + isFromCordova);

		if (isFromCallDisconnect) {
			PlatformApiAgent.resetTonePlayer();
			PocAlertQueue.getInstance().removeLast();
			Logger.logPltFormatted(LOG_TAG,"------------- onAlertDialogRemoved " +
					"mIsPocAlertShown : " + pocAlertShown);
			if (PocAlertQueue.getInstance().getCount() > 0) {
				PocAlertQueue.getInstance().showLastAlert();
				Logger.logPltFormatted(LOG_TAG,"------------- onAlertDialogRemoved Size : " +
						PocAlertQueue.getInstance().getCount() + " --- mIsPocAlertShown --- " + pocAlertShown);
				showPocAlertOnUi();
			} else {
				NotificationHelper.clearCallAlertNotification(getApplicationContext());
				UIController.getInstance().cancelRepeatAlarm();
				if(GlobalSettingsAgent.subLcdSupported)
					SubLcdNotificationManager.getInstance().cancelNotification(2);
				pocAlertShown = false;
			}
		}

		if(isFromCordova) {
			// With lock-screen alerts on, the task goes back only after the last queued alert;
			// with them off, it goes back as soon as the app came from the background.
			if (KeyguardState.getInstance().isAppPushedFromBackground("Plugin") && KeyguardState.getInstance().getAlertOnLockScreen() && PocAlertQueue.getInstance().getCount() == 0) {
				moveToBackground();
				Logger.logPltFormatted(LOG_TAG,"------Last IPA/MCA on end call we are moving to background -----");
			} else if (KeyguardState.getInstance().isAppPushedFromBackground("Plugin") && !KeyguardState.getInstance().getAlertOnLockScreen()) {
				moveToBackground();
				Logger.logPltFormatted(LOG_TAG,"----------- App move to background as its come from background-------");
			}

			if(!KeyguardState.getInstance().getAlertOnLockScreen() || PocAlertQueue.getInstance().getCount() == 0) {
				Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
				Logger.logPltFormatted(LOG_TAG,"-----------Clear the Window Flags-------");
				clearWindowFlags();
			}

			clearScreenOn();
		}
	}

	/**
	 * Public pass-through to startActivityForResult so other classes can start screens whose
	 * results reach onActivityResult here.
	 */
	public void launchForResult(final Intent intent, final int requestCode){
		this.startActivityForResult(intent, requestCode);
	}


	/**
	 * Only a touch down during a held voice call is reported to the page; returning false lets the
	 * WebView handle every touch as usual.
	 */
	@Override public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Logger.logPltFormatted(LOG_TAG,"WEbview onTouch");
			if(GlobalSettingsAgent.voiceCallHold){
				WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.onWebViewTouchedCB()");
			}
		}
		return false;
	}
}
