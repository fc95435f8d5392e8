/*
 * Holds process-wide lock-screen and app-state flags in one instance that is created on first
 * request. A caller sets the Context first, and the KeyguardManager is then fetched from it on
 * demand. That fetch happens through initKeyguardManager, or on the first lock query or dismissal.
 * The background flag is written directly by setAppState or derived by updateAppForegroundState
 * from the service-binding and foreground checks. Two lock-screen alert booleans are stored and
 * returned exactly as given.
 */
package obfuscated;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardState {
	private KeyguardManager keyguardManager = null;
	/**
	 * Once true, only setAppState can clear this; updateAppForegroundState leaves a true value as
	 * it is.
	 */
	private boolean appPushedFromBackground = false;
	private Context context = null;
	private static KeyguardState instance = null;
	private boolean alertOnLockScreen;
	private boolean lockScreenAlertFlag = false;

	public static KeyguardState getInstance() {
		if (instance == null) {
			instance = new KeyguardState();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private KeyguardState() {

	}

	/**
	 * setContext must have run first, since the manager is obtained from the stored Context.
	 */
	public void initKeyguardManager() {
		keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	}

	public boolean isDeviceLocked() {

		// The lazy fetch lets callers skip initKeyguardManager, but it still depends on setContext
		// having supplied a Context.
		if (keyguardManager == null)
			initKeyguardManager();
		boolean flag = false;
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			flag = true;
		} 
		Logger.logPltFormatted(_ID, "-------------Is device locked?--------" + flag);
		return flag;
	}

	/**
	 * Takes away a non-secure lock screen so a call can show at once (needs DISABLE_KEYGUARD). It
	 * has no effect on a secure lock screen.
	 */
	public void dismissKeyguard() {
		if (keyguardManager == null)
			initKeyguardManager();
		// A new keyguard lock tagged with _ID is created on every call.
		keyguardManager.newKeyguardLock(_ID).disableKeyguard();
		Logger.logPltFormatted(_ID, "-------------dismissKeyguard--------");
	}

	public boolean isAppPushedFromBackground(String methodName) {
		Logger.logPltFormatted(_ID, methodName + "--------------isActivityCameFromBackground--" + appPushedFromBackground);
		return appPushedFromBackground;
	}

	public void setAppState(boolean appState) {

		Logger.logPltFormatted(_ID, "--------------setAppState--" + appState + "---isAppPushedFromBackGround state is--" + appPushedFromBackground);
		appPushedFromBackground = appState;

	}


	public void updateAppForegroundState() {
		try {
			// Example: the flag is false, the service is bound and the app is not in the
			// foreground, so the flag ends true. An unbound service or a foreground app leaves it
			// false.
			if (isAppPushedFromBackground("setIsAppForeground")) {
				Logger.logPltFormatted(_ID, "-------- IS_POC_APP_IN_FOREGROUND + POC is already in forground isAppPushedFromBackGround = true----");
			} else {
				if (false == GlobalSettingsAgent.pttServiceBound) {
					Logger.logPltFormatted(_ID, "-------- IS_POC_APP_IN_FOREGROUND + POC is APP_PAUSED_IN_INTERACTIVE_STATE in background isAppPushedFromBackGround = false----");
					appPushedFromBackground = false;
				} else if (true == ApiManager.getInstance().isAppInForeground()) {
					Logger.logPltFormatted(_ID, "-------- IS_POC_APP_IN_FOREGROUND + POC is in forground isAppPushedFromBackGround = false----");
					appPushedFromBackground = false;
				} else {
					Logger.logPltFormatted(_ID, "----------IS_POC_APP_IN_FOREGROUND +  POC was in background  isAppPushedFromBackGround = true----------");
					appPushedFromBackground = true;
				}
			}

		} catch (Exception ex) {
			// Any exception, for example from the foreground query, is only logged and not
			// rethrown.
			Logger.logPltThrowable(_ID, ex);
		}
	}

	public void setAlertOnLockScreen(boolean alertOnLockScreen) {
		Logger.logPltFormatted(_ID, "--------setAlertOnLockScreen ----" + alertOnLockScreen);
		this.alertOnLockScreen = alertOnLockScreen;
	}

	public void setLockScreenAlertFlag(boolean flag) {
		lockScreenAlertFlag = flag;
	}

	public boolean getLockScreenAlertFlag() {
		return lockScreenAlertFlag;
	}

	public boolean getAlertOnLockScreen() {
		Logger.logPltFormatted(_ID, "--------getAlertOnLockScreen ----" + alertOnLockScreen);
		return this.alertOnLockScreen;
	}

	private static final String _ID = "KeyGaurdManager";

}
