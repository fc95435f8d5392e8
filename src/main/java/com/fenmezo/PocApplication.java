/*
 * Sets up process-wide state when the app starts, then offers calls that reach an optional system
 * library through reflection. onCreate adjusts feature flags to the device and hands the context
 * to several singletons. It then sets up crash reporting and logging and loads the native
 * libraries. Last, it probes the shared system libraries and records the classes and instance it
 * finds in fields. changeDrxMode, requestRoutes and removeRoutes2 depend on those fields and
 * return early when the package check on id 3 fails. The static fields are only filled once
 * onCreate has run.
 */
package com.fenmezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.fenvimex.mirs4g.ptt.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import obfuscated.ApplicationHookInstaller;
import obfuscated.ApiManager;
import obfuscated.ConfigResources;
import obfuscated.CrashEmailSender;
import obfuscated.DeviceUtils;
import obfuscated.DeviceQuirks;
import obfuscated.FeatureFlags;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;
import obfuscated.NativeLibLoader;
import obfuscated.PlatformApiAgent;
import obfuscated.PocMisc;
import obfuscated.PttSettingsManager;
import obfuscated.UIController;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

/**
 * Each crash report carries only the listed fields, and onCreate installs the custom sender that
 * delivers them.
 */
@ReportsCrashes(customReportContent = { ReportField.APP_VERSION_CODE,
		ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
		ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT,
		ReportField.FILE_PATH }, formUri = "", forceCloseDialogAfterToast = true)
public class PocApplication extends MultiDexApplication {

	private static final String TAG = "com.fenvimex.mirs4g.ptt.PocApplication";

	// Set to true as soon as the named library is listed, before its classes are loaded, so it
	// stays true even if loading those classes fails.
	private boolean verizonLibFound = false;
	// The reflected classes and the IMS instance are filled only in onCreate, and only when the
	// library is present; otherwise they stay null and the reflective calls below just log and
	// return.
	private Class<?> drxClass = null;
	private Class<?> imsClass = null;
	private Object imsInstance = null;

	// Created in onCreate, so getPendingIds returns null before that.
	private Set<Integer> pendingIds;
	// Only changed through setServiceBound; nothing in this class sets it.
	private boolean serviceBound;

	// Static so other code can reach the sub-display manager; both fields stay null unless
	// initSubLcdManager succeeds.
	public static Class<?> subLcdManagerClass = null;
	public static Object subLcdManager = null;
	public static boolean isInitialized = false;
	public static File dataFile = null;
	
	public static String talkbackVersion;


	// Bound to the main looper in onCreate; runnables posted here run on the UI thread.
	public static Handler mainHandler;
	public static Context appContext;

	public Set<Integer> getPendingIds() {
		return pendingIds;
	}

	public boolean isServiceBound() {
		Logger.logPltFormatted(TAG,
				"--------------Service Bound?" + serviceBound);
		return serviceBound;
	}

	public void setServiceBound(boolean serviceBound) {
		this.serviceBound = serviceBound;
	}

	public boolean isVerizonLibFound() {
		return verizonLibFound;
	}

	// Uses the same package check as the guards in the reflective methods, so a false result means
	// those methods return early.
	public boolean isFeatureSupported() {
		return PlatformApiAgent.getInstance().isPackageNameRequested2(3);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super so the base context is attached, and before onCreate, so the hook is in
		// place before any other startup step.
		ApplicationHookInstaller.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be set first: getStoragePath and the singletons below read appContext.
		appContext = getApplicationContext();
	
		// Both flags are cleared together, and only when both are set and the model is a known
		// one; if only one is set, neither changes.
		if (FeatureFlags.audioProfileSupported)
			if (FeatureFlags.accessoryCompatibilitySupported && DeviceQuirks.isKnownModel()) {
				FeatureFlags.audioProfileSupported = false;
				FeatureFlags.accessoryCompatibilitySupported = false;
			}

		// Without telephony the call priority feature is turned off whatever its default.
		if (!DeviceQuirks.hasTelephony()) {
			if (FeatureFlags.callPrioritySupported) {
				FeatureFlags.callPrioritySupported = false;
			}
		}
		// Cleared when the model is reported as having a supported key, so user assignment is
		// offered only on other devices.
		if (FeatureFlags.pttKeyUserAssignSupported) {
			if (DeviceUtils.isPttKeySupportedDevice(DeviceUtils.getModel())) {
				FeatureFlags.pttKeyUserAssignSupported = false;
			}
		}

		PlatformApiAgent.getInstance().setContext(getApplicationContext());
		ApiManager.getInstance().setContext(appContext);

		// Built from appContext, so it must come after the assignment above.
		mainHandler = new Handler(appContext.getMainLooper());

		if (!Build.MODEL.contains("AXD10")) {
			// activating crash reporting tool
			ACRA.init(this);
		}

		// Replaces the default report delivery with the custom sender; devices whose model
		// contains the same marker get no crash reporting.
		if (!Build.MODEL.contains("AXD10")) {
			// activating crash reporting tool
			ACRA.init(this);
			// custom report sender
			CrashEmailSender myCrashSender = new CrashEmailSender(getApplicationContext());
			ACRA.getErrorReporter().setReportSender(myCrashSender);
			Log.d("PocApplication", "------------------Crash Reporting tool activated---------------");
		}

		// Runs only when the launched and current versions differ and the package is none of ids
		// 1, 2, 3 or 7. commit() writes synchronously, so both values are stored before the
		// settings are read below.
		if (ApiManager.getInstance().getLaunchedVersion() != ApiManager.getInstance().getVersionCode()
				&& !ApiManager.getInstance().isCarrier(1)
				&& !ApiManager.getInstance().isCarrier(2)
				&& !ApiManager.getInstance().isCarrier(3)
				&& !ApiManager.getInstance().isCarrier(7)
				) {

			// disable the logger and console logs
			SharedPreferences advancedPrefs = getApplicationContext().getSharedPreferences("SECRET", Context.MODE_PRIVATE);

			// Each key is written in its own edit, so the logger key is stored even if the console
			// write fails.
			advancedPrefs.edit().putBoolean(
					"logger.enable", false)
					.commit();

			advancedPrefs.edit().putBoolean(
					"console.enable", false)
					.commit();

		}

		// gcmEnabled holds the logger setting and carrierCheckEnabled the console setting; both
		// are read after the version check above, so a just-cleared preference already shows here.
		GlobalSettingsAgent.gcmEnabled = PttSettingsManager.getInstance().isLoggerEnabled();

		GlobalSettingsAgent.carrierCheckEnabled = PttSettingsManager.getInstance().isConsolePrintEnabled();
		// getStoragePath reads appContext and the config resources, so this call has to follow the
		// context setup.
		Logger.init2(getStoragePath(), appContext);

		Logger.logPltFormatted(
				TAG,
				"---------------------------- New Log Session ------------------------");

		Logger.logPltFormatted(TAG, "----------------onCreate--------------");
		Logger.logPltFormatted(
				TAG,
				"----- Feature enabled details:\n"

						+ "bleSupported:"
						+ true
						+ "\nbtAccessorySupported:"
						+ true
						+ "\ncrossCarrierSupported:"
						+ true
						+ "\ndrxChangeSupported:"
						+ false
						+ "\nforceDataSupported:"
						+ FeatureFlags.forceDataSupported
						+ "\nipV6Supported:"
						+ false
						+ "\nmobileApiSupported:"
						+ true
						+ "\npagerModeSupported:"
						+ true
						+ "\npdrTestClientSupported:"
						+ false
						+ "\nsmsOnlyActivationSupported:"
						+ false
						+ "\nuiStatsSupportedphase1:"
						+ true
						+ "\nuiStatsSupportedphase2:"
						+ false
						+ "\nvibrateCallSupported:"
						+ false
						+ "\nwifiIpV6Supported:"
						+ false
						+ "\nwiredAccessorySupported:"
						+ true
						+ "\nfipsSupported:"
						+ true
						+ "\nPocAppStateToCDE:"
						+ true
						+ "\nsecurityFeatureSupported:"
						+ false
						+ "\nlauncherConfigSupported:"
						+ false
						+ "\nimmediateReconnectSupported:"
						+ true
						+ "\nisCBClient:"
						+ false
						+ "\nsfBitSupported:"
						+ false
						+ "\nPMODealSupported: "
						+ false
						+ "\ncallPrioritySupported: "
						+ FeatureFlags.callPrioritySupported
						+ "\npttKeyUserAssignSupported: "
						+ FeatureFlags.pttKeyUserAssignSupported
						+ "\naudioProfileSupported: "
						+ FeatureFlags.audioProfileSupported
						+ "\naccessoryCompatibilitySupported: "
						+ FeatureFlags.accessoryCompatibilitySupported
						+ "\njavaTimersSupported: "
						+ false
						+ "\nsubLCDSupported: "
						+ true
						+ "\ncellularIpv4Supported: "
						+ true
						+ "\npttKeyAssignmentSupported: "
						+ false
						+ "\nisWifiOnlyActivationSupported: "
						+ false
						+ "\nisPOCAccountSyncEnabled"
						+ false
						+ "\nisBackgroundModeSupported"
						+ false
						+ "\ncallPermission"
						+ false
						+ "\nisSimpleUI"
						+ false
						+ "\nisFetchConfigInfo"
						+ false
						+ "\nlMRSubscriberIndentification:"
						+ false
						+ "\nisAppRestartFeatureSupported:"
						+ false
						+ "\ncblFipsSupported:"
						+ false
						+ "\nRESTbasedCGP:"
						+ false
						+ "\nRESTbasedPTX:"
						+ false
						+ "\nisMovetoBackDelaySupported:"
						+ "\nfalse"
						+ "\nclientCertChange:"
						+ "\nfalse"
						+ "\nclientConfigChange:"
						+ false
						+ "\nisPLTPlayToneEnabled:"
						+ true
						+ "\nisTabletCCFeatureEnabled:"
						+ false
						+ "\nisIDENSwGwSupported:"
						+ false
						+ "\ntonePlayMode:"
						+ false
						+ "\noneTouchPttKeyAction:"
						+ false
						+ "\nandroid_N_Supported:"
						+ false
						+ "\ndeeplinkingPhase2:"
						+ false
						+ "\nnonTouchSpeedDial:"
						+ true
						+ "\nisCODP3FeatureEnabledPhase3:"
						+ true
						+ "\nisCODFeatureEnabled:"
						+ true
						+ "\ndownloadMgrSupported:"
						+ false
						+ "\nvolumeSliderSupported:"
						+ false
						+ "\nptxSupported:"
						+ true
						+ "\nisEulaUpdateSupported"
						+ false);

		Logger.logPltFormatted(TAG, "--------------- Build Version UI--- "
				+ getString(R.string.app_platform_version_tag));

		try {
			Logger.logPltFormatted(TAG,
					"--------------- fips supported so loading the library libwolfssl ------------------ ");
			// The SSL library is tried by name first; if that fails, the loader helper is tried,
			// and a failure there is only logged, so startup goes on without it.
			System.loadLibrary("wolfssl");
		} catch (UnsatisfiedLinkError e) {
			Logger.logPltFormatted(TAG,
					"-Could not able to load libwolfssl throwing exception 2nd loading mechanism starts now-------- "
							+ e.toString());
			try {
				NativeLibLoader.initSslNativeLibs(getApplicationContext());
			} catch (UnsatisfiedLinkError e1) {
				Logger.logPltFormatted(TAG,
						"-Could not able to load cdeAndroidPort throwing exception 2nd loading mechanism starts now-------- "
								+ e1.toString());
			}
		}

		try {
			// Same pattern for the port library: load by name, else fall back to the loader
			// helper.
			System.loadLibrary("cdeAndroidPort");
		} catch (UnsatisfiedLinkError e) {
			Logger.logPltFormatted(TAG,
					"-Could not able to load cdeAndroidPort throwing exception 2nd loading mechanism starts now-------- "
							+ e.toString());
			NativeLibLoader.initCdeNativeLibs(getApplicationContext());
		}

		Logger.logPltFormatted(TAG, "---appinitState---"
				+ PocMisc.getInstance().isAppInitialized());

		pendingIds = new HashSet<Integer>();

		// Scans the system shared library names only when the package check passes. The first
		// match loads both classes and creates the IMS instance, then stops the scan. A missing
		// class also stops the scan, and the fields it did not reach stay null.
		if (PlatformApiAgent.getInstance().isPackageNameRequested2(3)) {
			for (String name : getPackageManager().getSystemSharedLibraryNames()) {
				try {
					if (name.equals("com.verizon.ptt.api")) {
						Logger.logPltFormatted(TAG, "Verizon Library found");
						verizonLibFound = true;
						  drxClass = Class.forName("com.verizon.ptt.api.DRX");
						  imsClass = Class.forName("com.verizon.ptt.api.IMS");

						createImsInstance();

						break;
					}
				} catch (ClassNotFoundException e) {
					Logger.logPltFormatted(TAG, "ClassNotFoundException() = "
							+ e.toString());
					break;
				}
			}
		}

		// The sub-display manager is set up only on the one model this check accepts; on other
		// devices its static fields stay null.
		if (DeviceUtils.isE4710Model()) {
			initSubLcdManager();
		}

		// Pushes the two settings read earlier into the UI controller, console first, then file
		// logging.
		UIController.getInstance().setConsoleLogging(
				GlobalSettingsAgent.carrierCheckEnabled);
		UIController.getInstance().setFileLogging(GlobalSettingsAgent.gcmEnabled);

		PackageInfo pInfo = null;
		// A missing package is not an error here: the exception is printed and the fixed fallback
		// version below is used.
		try {
			pInfo = getPackageManager().getPackageInfo(
					"com.google.android.marvin.talkback", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (pInfo != null) {
			talkbackVersion = pInfo.versionName;
		}else{
			talkbackVersion="3.5.0";
		}

	}

	// Picks the log directory from config. If integer config 3 is 0, the result is the app files
	// directory plus a trailing slash. Otherwise string config 4 is used when it is non-null. If
	// that is null, the fixed sdcard path is returned.
	public String getStoragePath() {
		if (0 == ConfigResources
				.getInstance()
				.getIntegerConfig(
						3,
						appContext)) {
			return appContext.getFilesDir().getAbsolutePath() + "/";
		} else {
			String logPath = ConfigResources
					.getInstance()
					.getStringConfig(
							4,
							appContext);
			if (null != logPath)

				return logPath;
		}
		return "/sdcard/ptt/";
	}

	// Looks up a constructor that takes one Context and calls it with the application context.
	// Every failure is logged and leaves imsInstance null, which makes requestRoutes and
	// removeRoutes2 return early.
	private void createImsInstance() {
		
		if (imsClass == null) {
			return;
		}
		
		try {
			Class[] str = new Class[1];
			str[0] = Context.class;
			Constructor c = imsClass.getDeclaredConstructor(str);
			imsInstance = c.newInstance(getApplicationContext());
			Logger.logPltFormatted(TAG,"Success");
		} catch (NoSuchMethodException e) {
			Logger.logPltFormatted(TAG, "NoSuchMethodException = "
					+ e.toString());
		} catch (InstantiationException e) {
			Logger.logPltFormatted(TAG, "InstantiationException = "
					+ e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltFormatted(TAG, "IllegalAccessException = "
					+ e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltFormatted(TAG, "IllegalArgumentException = "
					+ e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltFormatted(TAG, "InvocationTargetException = "
					+ e.toString());
		}
	}

	// Returns false unless both the package check and isImsRestricted pass. After that, a new DRX
	// object is built with its no-argument constructor on every call, and changeDRX is invoked
	// with mode. result stays false if any reflective step throws, so false covers both a refusal
	// and a failure.
	public boolean changeDrxMode(int mode) {
		boolean result = false;

		Logger.logPltFormatted(TAG, "Entering changeDRX() Mode is : " + mode);
		if (!PlatformApiAgent.getInstance().isPackageNameRequested2(3)
				|| !ApiManager.getInstance().isImsRestricted()) {
			Logger.logPltFormatted(TAG,
					"Non Supported Package trying  to use DRX Cycles Or Internet APN Enabled, So Not Supported: " + mode);
			return false;
		}

		try {
			if (drxClass == null) {
				Logger.logPltFormatted(TAG, "couldn't able to find DRX class");
			} else {
				Object drxInstance = drxClass.newInstance();
				Method cdrx = drxClass.getDeclaredMethod("changeDRX", int.class);

				if (cdrx != null) {

					Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
							Logger.pltExtlibTag, "Called ChangeDRX(mode) " + mode);
					// The boolean returned by the library method is unboxed into result.
					result = (boolean) cdrx.invoke(drxInstance, mode);
					Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
							Logger.extlibPltTag, "Returned ChangeDRX() with Result = " + result);

				} else {
					Logger.logPltFormatted(TAG,
							"couldn't able to find changeDRX() method");
				}
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltFormatted(TAG, "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltFormatted(TAG, "IllegalAccessException() = " + e.toString());
		} catch (InstantiationException e) {
			Logger.logPltFormatted(TAG, "InstantiationException() = " + e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltFormatted(TAG, "InvocationTargetException() = "
					+ e.getTargetException().getMessage());
		}

		Logger.logPltFormatted(TAG, "Exiting changeDRX() method");

		return result;
	}

	// Needs both the class and the instance from onCreate. It looks up removeRouteToHostAddress on
	// each call and invokes it with a single null argument; the returned value is only logged.
	public void removeRoutes2() {

		Logger.logPltFormatted(TAG, "Entering removeRoutes() : ");
		if (!PlatformApiAgent.getInstance().isPackageNameRequested2(3)) {
			Logger.logPltFormatted(TAG,
					"Non Supported Package trying  to use IMS API, Not Supported: ");
			return ;
		}

		try {
			if (imsClass == null || imsInstance == null) {
				Logger.logPltFormatted(TAG, "Couldn't find IMS class");
				return;
			}

			Method removedRoute = imsClass.getDeclaredMethod("removeRouteToHostAddress", InetAddress.class);

			if (removedRoute == null) {
				Logger.logPltFormatted(TAG,
						"Couldn't find removeRouteToHostAddress() method");
				return;
			}
			
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
					Logger.pltExtlibTag, "Called removeRouteToHostAddress()");
			Object ret = removedRoute.invoke(imsInstance,new Object[] {null});
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
					Logger.extlibPltTag, "Returned removeRouteToHostAddress() with Result = "+ret);
			
		} catch (NoSuchMethodException e) {
			Logger.logPltFormatted(TAG, "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltFormatted(TAG, "IllegalAccessException() = " + e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltFormatted(TAG, "InvocationTargetException() = " +e.getTargetException().getMessage());
		}
	}

	// Returns false only for a failed package check or a null array. Past that guard result is
	// never changed, so true is returned even when the IMS class is missing or an invocation
	// fails.
	public boolean requestRoutes(String[] addresses) {
		
		boolean result = true;
		if (!PlatformApiAgent.getInstance().isPackageNameRequested2(3)
				|| addresses == null) {
			Logger.logPltFormatted(TAG,
					"Non Supported Package trying  to use IMS API, Not Supported Or Address may be Null");
			return false;
		}

		try {
			if (imsClass == null || imsInstance == null) {
				Logger.logPltFormatted(TAG, "Couldn't find IMS class");
				return result;
			}
			
			Method requestedRoute = imsClass.getDeclaredMethod("requestRouteToHostAddress", InetAddress.class);
			
			Object ret;
			
			if (requestedRoute == null) {
				Logger.logPltFormatted(TAG,
						"Couldn't find removeRouteToHostAddress() method");
				return result;
			}
			// Each string is resolved on its own, and a name that cannot be resolved is logged and
			// skipped. For example, with three entries where the second fails, routes are still
			// requested for the first and third. An empty array requests nothing and returns true.
			InetAddress[] hostAddresses = new InetAddress[addresses.length];
			
			for (int i = 0; i < addresses.length; i++) {
				try {
					hostAddresses[i] = InetAddress.getByName(addresses[i]);
					Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
							Logger.pltExtlibTag, "Called requestRouteToHostAddress()"+"--"+hostAddresses[i].toString());
					ret = requestedRoute.invoke(imsInstance,hostAddresses[i]);
					Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
							Logger.extlibPltTag, "Returned requestRouteToHostAddress() with Result = "+ret);
				} catch (UnknownHostException e) {
					Logger.logPltFormatted(TAG, "UnknownHostException = " + e.toString());
				}
			}
			
		} catch (Exception e) {
			// Any other exception, such as one thrown by the invoked method, ends the loop, so the
			// remaining addresses are not requested.
			Logger.logPltFormatted(TAG, "Exception = " + e.toString());
		}
		
		return result;
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
		Logger.logPltFormatted(TAG, "onLowMemory() = ");
	}

	@Override
	public void onTrimMemory(int level) {
		// Only logs the level; no caches are released here.
		super.onTrimMemory(level);
		Logger.logPltFormatted(TAG, "onTrimMemory() = " + level);
	}

	private void initSubLcdManager() {
	    try {
	        Logger.logPltFormatted(TAG, "... Entering in to SubLcdManager class to load and instantion....");
	        
	        // Loads the class through the system class loader and calls its constructor that takes
	        // a Context. Every failure is logged and leaves subLcdManager null.
	        subLcdManagerClass = ClassLoader.getSystemClassLoader().loadClass("com.att.sublcd.api.SubLcdManager");
	        Class[] str = new Class[1];
	        str[0] = Context.class;
	        Constructor c = subLcdManagerClass.getDeclaredConstructor(str);
	        subLcdManager = c.newInstance(getApplicationContext());
	        
	        Logger.logPltFormatted(TAG, "... Exiting SubLcdManager class loaded and instantiated success....");
	    } catch (ClassNotFoundException e) {
	        Logger.d("PocApplication", "class not found." );
	    } catch (InstantiationException e) {
	        Logger.d(TAG, "InstantiationException = " + e.toString());
	    } catch (NoSuchMethodException e) {
	        Logger.d(TAG, "NoSuchMethodException = " + e.toString());
	    } catch (IllegalAccessException e) {
	        Logger.d(TAG, "IllegalAccessException = " + e.toString());
	    } catch (IllegalArgumentException e) {
	        Logger.d(TAG, "IllegalArgumentException = " + e.toString());
	    } catch (InvocationTargetException e) {
	        Logger.d(TAG, "InvocationTargetException = " + e.toString());
	    }
	}

}
