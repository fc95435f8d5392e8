package obfuscated;

/**
 * Build-time feature switches. They are not final: the start-up paths (PocApplication,
 * StartupActivity and the boot receivers) switch some of them off for models and devices that do
 * not support the feature, and every later reader sees the adjusted value.
 */
public class FeatureFlags {

	/** Forced mobile data / "Use Wi-Fi" handling; cleared on excluded models at start-up. */
	public static boolean forceDataSupported = true;

	/** Cellular call priority; cleared on devices without telephony. */
	public static boolean callPrioritySupported = true;

	/** User assignment of a key as PTT key; cleared on models with a dedicated PTT key. */
	public static boolean pttKeyUserAssignSupported = true;

	/** Audio profiles; cleared with accessoryCompatibilitySupported on known models. */
	public static boolean audioProfileSupported = true;

	public static boolean accessoryCompatibilitySupported = true;

	public static boolean pttKeyAssignSupported = false;

	public static boolean incomingCallEnabled = false;

	public static boolean restoreWifiSetting = false;

	public static boolean bluetoothRestoreEnabled = false;

	public static boolean audioRoutingAfterRinger = false;
}
