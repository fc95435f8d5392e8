package obfuscated;

import android.content.Context;

/**
 * Holds the application context for power handling, and whether the device was found in idle
 * (Doze) mode when start-up finished.
 */
public class PowerManagerHelper {

	private static PowerManagerHelper instance = null;

	/** Set by StartupActivity when the device is already idle at the end of start-up. */
	public static boolean deviceIdleDetected = false;

	private Context context = null;

	private PowerManagerHelper() {
	}

	public static synchronized PowerManagerHelper getInstance() {
		if (instance == null) {
			instance = new PowerManagerHelper();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
