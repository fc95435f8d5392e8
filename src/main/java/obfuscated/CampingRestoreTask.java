package obfuscated;

import com.fenmezo.jsplugin.SettingsMgrPlugin;

/**
 * Brings the use-Wi-Fi setting into line with the camping state read from the groups interface.
 * When camping is on, it tries to switch camping off; if that fails, it forces Wi-Fi use on for
 * one package name and off for every other, then calls the JavaScript restore-failure callback.
 * When camping is not on, the same Wi-Fi forcing runs only if FeatureFlags.restoreWifiSetting is
 * set.
 */
public class CampingRestoreTask implements Runnable {
	final SettingsMgrPlugin plugin;

	public CampingRestoreTask(SettingsMgrPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		ContactDataSource emergInteface = (ContactDataSource) ServiceLocator
				.getInstance()
				.getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
		CampingState record = emergInteface.getSelectedRecord();
		if (record == CampingState.ENUM_CAMPING_STATE_ON) {

			boolean retVal = false;
			// Asking for the OFF record is the attempt to leave camping, and only ENUM_SUCCESS
			// counts as success.
			retVal = emergInteface
					.findEntryByRecord(CampingState.ENUM_CAMPING_STATE_OFF) == ResultCode.ENUM_SUCCESS;
			if (retVal == false) {

				// Compares the app's own package name. The toggle calls run only when the current
				// setting differs from the target, so a setting that already matches is left
				// alone.
				if (PlatformApiAgent
						.getInstance()
						.getAppContext()
						.getPackageName()
						.equals("com.verizon.pushtotalkplus")) {
					if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
						ApiManager.getInstance().onUsewifiEnable(true);
					}
				} else {
					if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
						ApiManager.getInstance().onUsewifiDisable(true);
					}
				}
				WebBridge.getInstance().callJSFunction(
						"javascript: " + "AppSetting.onFailureRestoreSettingsCB()");

			} else {
				// After a successful switch a PocMisc flag is set instead of changing Wi-Fi:
				// setVideoPlaying for the matching package when use-Wi-Fi is off, and
				// setAlertSilenced for other packages when it is on.
				if (record == CampingState.ENUM_CAMPING_STATE_ON) {
					if (PlatformApiAgent
							.getInstance()
							.getAppContext()
							.getPackageName()
							.equals("com.verizon.pushtotalkplus")) {
						if (!GlobalSettingsAgent.getInstance()
								.isUseWifiEnabled()) {
							PocMisc.getInstance().setVideoPlaying(true);
						}
					} else {
						if (GlobalSettingsAgent.getInstance()
								.isUseWifiEnabled()) {
							PocMisc.getInstance().setAlertSilenced(true);
						}
					}
				}
			}
		} else {
			if (FeatureFlags.restoreWifiSetting) {
				if (PlatformApiAgent
						.getInstance()
						.getAppContext()
						.getPackageName()
						.equals("com.verizon.pushtotalkplus")) {
					if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
						ApiManager.getInstance().onUsewifiEnable(true);
					}
				} else {
					if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
						ApiManager.getInstance().onUsewifiDisable(true);
					}
				}
			}
		}

	}
}
