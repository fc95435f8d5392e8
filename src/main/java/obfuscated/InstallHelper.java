package obfuscated;

import android.content.Context;

/**
 * Tracks a client upgrade: startInstall marks that the download of a new version was opened, the
 * install result (request code 13, APP_INSTALL_RESULT) refreshes and then clears that state.
 */
public class InstallHelper {

	private static final String TAG = "com.fenvimex.mirs4g.ptt.util.InstallHelper";

	private static InstallHelper instance = null;

	private Context context = null;

	private boolean installPending = false;

	private String versionAtStart = null;

	private InstallHelper() {
	}

	public static synchronized InstallHelper getInstance() {
		if (instance == null) {
			instance = new InstallHelper();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Called once the upgrade download URL was opened; keeps the version installed now.
	 */
	public void startInstall() {
		installPending = true;
		versionAtStart = getInstalledVersion();
		Logger.logPltFormatted(TAG, "---- startInstall(): upgrade started from version " + versionAtStart + " ----");
	}

	/**
	 * Logs whether an awaited upgrade changed the installed version.
	 */
	public void refreshInstallState() {
		String version = getInstalledVersion();
		boolean upgraded = installPending && version != null && !version.equals(versionAtStart);
		Logger.logPltFormatted(TAG, "---- refreshInstallState(): pending = " + installPending + ", version = " + version
				+ ", upgraded = " + upgraded + " ----");
	}

	public void clearInstallState() {
		installPending = false;
		versionAtStart = null;
	}

	private String getInstalledVersion() {
		try {
			if (context != null) {
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
		} catch (Exception e) {
			Logger.logPltThrowable(TAG, e);
		}
		return null;
	}
}
