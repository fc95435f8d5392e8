/*
 * A lazily created singleton that acts as a process-wide store of app settings and runtime flags.
 * Much of its state lives in public static fields that other code reads or writes directly.
 * Persisted values go through SharedPreferences files such as "LAUNCHED", "SECRET", "TUTORIAL" and
 * the default preferences. Many getters simply forward to SettingsManager, PttSettingsManager or
 * ApiManager. The context is null until setContext runs: methods that check it fall back to
 * defaults, while the rest use it directly and so depend on setContext having run first. Writes
 * use commit, so a value is on disk when its setter returns, and some setters push changes onward,
 * as setSubscriptionEnabled does to the off-carrier flag and applyLogLevel does to the native
 * layer through JNIBridge.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.fenmezo.jni.JNIBridge;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSettingsAgent
{
    /**
     * Runtime flags read and written directly by other classes; nothing in this class synchronizes
     * them, and these defaults hold until some caller changes them.
     */
    public static boolean pocAppInForeground = false;
    public static boolean pttServiceBound = false;
    public static boolean callInProgress = false;
    public static boolean pttCallActive = false;
    public static boolean groupCallActive = false;
    public static boolean callActivityLaunched = false;
    public static boolean gcmEnabled = false;
    public static boolean carrierCheckEnabled = false;
    public static boolean mediaTonesEnabled = true;
    public static boolean optionalFeatureEnabled = false;
    /**
     * The five log flags all start enabled and are rewritten as a set by applyLogLevel; the
     * instance getters further down expose them.
     */
    public static boolean warningLogEnabled = true;
    public static boolean infoLogEnabled = true;
    public static boolean errorLogEnabled = true;
    public static boolean fatalLogEnabled = true;
    public static boolean debugLogEnabled = true;
    /**
     * Mirrors the last level applied by applyLogLevel, from 1 to 5; it stays 0 until a stored
     * level in that range is applied.
     */
    public static int logLevel = 0;
    public static String deviceIdentifier = null;
    public static boolean presenceUpdateWaitOver = false;
    
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static GlobalSettingsAgent instance = null;
    /**
     * Holds only 0 or 1, because setMetricoSupport maps any other input to 0.
     */
    private static int metricoSupport = 0;
    public static boolean wifiCallActive = false;
    public static JSONArray alertTonesCache = null;
    private boolean launchCallActivityAllowed;
    private String mccFromPlatform;
    private String mncFromPlatform;
    /**
     * Reused by getVolumeControl and isTutorialShown, each of which overwrites it with the
     * preferences it is about to read.
     */
    private SharedPreferences sharedPrefs;
    private Context context;
    private String gcmTokenId;
    private String gcmSenderId;
    private int lastErrorCode;
    /**
     * Null until setOffCarrierState is called; updateOffCarrierActivation treats null like any
     * state other than ENUM_OFF_CARRIER.
     */
    private CarrierType offCarrierState;
    /**
     * Cached subscriber type; getSubscriberType returns it unchanged when no context is set.
     */
    private SubscriptionCategory subscriberType = SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC;
    private String avatarPath;
    public static boolean pushServiceActive = false;
    private boolean doImageColorUpgrade;
    private static boolean alertTonesEnabled = true;
    /**
     * Alert tone list built lazily by loadAlertTones from the asset folder and handed out by
     * getAlertTones.
     */
    private JSONArray alertTonesArray;
    private static boolean carrierOverrideEnabled = false;
    public static String lastLogMessage = "";
    public static String lastErrorMessage = "";
    private static boolean legacyFlagL = false;
    public static boolean networkReady = false;
    public String mobileNumberOverride;
    public static String lastStatusText = "";
    public static boolean roamingOverride = false;
    public static int defaultLogLevel;
    public static PresenceState presenceState = PresenceState.ENUM_PRESENCE_AVAILABLE;
    public static boolean contactsLoaded = false;
    public static boolean pocEnabled = false;
    public static boolean reconnectPending = false;
    public static boolean locationSharing = false;
    public static long lastConnectTime = 0L;
    public static boolean dialtoneEnabled = false;
    public static boolean speakerOn = false;
    public static boolean bluetoothOn = false;
    public static boolean wiredHeadsetOn = false;
    public static ActionType defaultAction = ActionType.ENUM_ACTION_NORMAL;
    public static boolean recordingActive = false;
    public static boolean pendingSync = false;
    public static boolean rebootRequired = false;
    public static int sessionCount = 1;
    public static boolean contactsSynced = false;
    public static JSONArray alertToneList = null;
    public static long lastUpdateTime = 0L;
    public static ArrayList<String> pendingItems = null;
    public static boolean settingsDirty = false;
    public static boolean firstRunDone = false;
    public static boolean migrationDone = false;
    public static boolean forceUpdate = false;
    public static boolean cacheValid = false;
    public static boolean callMuted = false;
    public static boolean tonePlaying = false;
    public static boolean subLcdSupported = false;
    public static boolean roamingActive = false;
    public static boolean hiddenFeatureEnabled = false;
    public static boolean batteryLow = false;
    public static boolean logUploadEnabled = false;
    public static boolean crashReportEnabled = false;
    public static boolean voiceCallHold = false;
    public static boolean analyticsEnabled = false;
    public static boolean floorAcquired = false;
    public static boolean offlineMode = false;
    public static long lastSyncTime = 0L;
    private static boolean legacyFlagH = false;
    private static long lastPollTime = 0L;
    private static long lastWakeTime = 0L;
    public static JSONObject settingsJson = null;
    public static boolean flipOpen = true;
    private int pendingOperations;
    public long pingTime;
    private static int retryCount = 0;
    private static int maxRetryCount = 0;
    public static String supportEmailAddress = "user@example.com";
    public static String supportPassword = "YOUR_PASSWORD";
    public static boolean screenDisplayOff = false;
    public static boolean tgscFeatureEnabled = false;
    public static boolean isActivationTriggerReceived = false;
    public static long elapsedCallTime = 0L;
    public static JSONArray outgoingCallData = null;
    public static boolean speakerRequired = false;
    public static boolean headsetToggleMode = false;
    public static boolean separateHeadsetKeyEvents = false;
    public static boolean sendReleaseOnToggle = false;
    public static boolean clientStatus = false;
    public static boolean wakeUpScreenOn = false;
    public long lastLoginTime;
    public long mobileApiIntentTime;
    private String subscriberId;
    
    /**
     * Private, so instances come only from getInstance; the context starts null, so
     * preference-backed methods fall back to defaults or throw until setContext runs.
     */
    private GlobalSettingsAgent()
    {
        pendingOperations = 0;
        mccFromPlatform = "";
        mncFromPlatform = "";
        context = null;
        pingTime = 0L;
        subscriberId = "0";
        gcmSenderId = "YOUR_GCM_SENDER_ID";
        gcmTokenId = "";
        lastErrorCode = -1;
        avatarPath = "";
        launchCallActivityAllowed = true;
    }
    
    /**
     * Builds the avatar folder path under the app's internal files directory, ending in a slash so
     * file names can be appended directly; it needs a context, otherwise the call throws.
     */
    public void initAvatarPath()
    {
        avatarPath = context.getFilesDir().getAbsolutePath() + "/PocAvatar/";
    }
    
    public String getAvatarPath()
    {
        return avatarPath;
    }
    
    /**
     * Only updates the in-memory flag, so the value is not kept across process restarts.
     */
    public void setLaunchCallActivityAllowed(boolean b)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "--------------setIsLaunchCallActivityAllowed Setting to---------" + b, new Object[0]);
        launchCallActivityAllowed = b;
    }
    
    /**
     * Synchronized on the class, so two threads calling for the first time at once cannot create
     * two instances.
     */
    public static synchronized GlobalSettingsAgent getInstance()
    {
        if (GlobalSettingsAgent.instance == null) {
            GlobalSettingsAgent.instance = new GlobalSettingsAgent();
        }
        return GlobalSettingsAgent.instance;
    }
    
    /**
     * Persists the client type as an int under "application.client.type" in the "LAUNCHED"
     * preferences; getClientType reverses the same mapping, so the numbers in both switches must
     * stay in step.
     */
    public void setClientType2(final ClientType clientType)
    {
        int n;
        switch (clientType)
        {
            case ENUM_HANDSET_CLIENT:
            {
                n = 3;
                break;
            }
            case ENUM_DESKTOP_CLIENT:
            {
                n = 1;
                break;
            }
            case ENUM_DISPATCH_CLIENT:
            {
                n = 2;
                break;
            }
            case ENUM_INTER_OP_DONOR_RADIO:
            {
                n = 4;
                break;
            }
            // Any type not listed, including ENUM_INVALID_CLIENT_TYPE, is stored as 0, which
            // getClientType reads back as ENUM_INVALID_CLIENT_TYPE.
            default:
            {
                n = 0;
                break;
            }
        }
        // Without a context nothing is stored, yet the debug line below still reports the computed
        // number.
        if (context != null) {
            context.getSharedPreferences("LAUNCHED", 0).edit().putInt("application.client.type", n).commit();
        }
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setClientType()---Client Type: " + n, new Object[0]);
    }
    
    /**
     * The preferences file and its key share one name; the result is false when no context is set
     * or when the flag was never written.
     */
    public boolean isActivated()
    {
        boolean b = false;
        if (context != null)
        {
            b = context.getSharedPreferences("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", 0).getBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", false);
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "isActivated :" + b, new Object[0]);
        }
        return b;
    }
    
    /**
     * Stores the subscription flag, then lets updateOffCarrierActivation decide whether the
     * off-carrier flag follows it. With no context the first call throws, the exception is
     * printed, and neither value is written.
     */
    public void setSubscriptionEnabled(final boolean b)
    {
        try
        {
            final SharedPreferences.Editor edit = context.getSharedPreferences("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", 0).edit();
            edit.putBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", b);
            // commit writes synchronously, so the subscription flag is stored before the
            // off-carrier update runs.
            edit.commit();
            updateOffCarrierActivation(b);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public void setMobileNumberOverride(final String mobileNumberOverride)
    {
        this.mobileNumberOverride = mobileNumberOverride;
    }
    
    public String getGcmTokenId()
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "getGCMTokeId:" + gcmTokenId, new Object[0]);
        return gcmTokenId;
    }
    
    /**
     * Falls back to 1 when PttSettingsManager throws, so callers always receive a number.
     */
    public int getAutoLogPublishState3()
    {
        int autoLogPublishState2;
        try
        {
            autoLogPublishState2 = PttSettingsManager.getInstance().getAutoLogPublishState2();
        }
        catch (Exception ex)
        {
            Logger.error("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---------- getAutoLogPublishState(): Error! Context is null---------", ex);
            autoLogPublishState2 = 1;
        }
        return autoLogPublishState2;
    }
    
    /**
     * Errors from PttSettingsManager are logged and swallowed, so the caller gets no signal that
     * the write failed.
     */
    public void setLogPublishTarget(final String autoLogPublisherState2)
    {
        try
        {
            PttSettingsManager.getInstance().setAutoLogPublisherState2(autoLogPublisherState2);
        }
        catch (Exception ex)
        {
            Logger.logException("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", ex);
        }
    }
    
    /**
     * Reads the int written by setClientType2 and maps it back; for example, a stored 4 returns
     * ENUM_INTER_OP_DONOR_RADIO. No context, a missing value or any unlisted number gives
     * ENUM_INVALID_CLIENT_TYPE.
     */
    public ClientType getClientType()
    {
        final ClientType enum_INVALID_CLIENT_TYPE = ClientType.ENUM_INVALID_CLIENT_TYPE;
        int int1 = 0;
        if (context != null) {
            int1 = context.getSharedPreferences("LAUNCHED", 0).getInt("application.client.type", 0);
        }
        ClientType type;
        switch (int1)
        {
            default:
            {
                type = enum_INVALID_CLIENT_TYPE;
                break;
            }
            case 3:
            {
                type = ClientType.ENUM_HANDSET_CLIENT;
                break;
            }
            case 1:
            {
                type = ClientType.ENUM_DESKTOP_CLIENT;
                break;
            }
            case 2:
            {
                type = ClientType.ENUM_DISPATCH_CLIENT;
                break;
            }
            case 4:
            {
                type = ClientType.ENUM_INTER_OP_DONOR_RADIO;
                break;
            }
        }
        return type;
    }
    
    /**
     * Matches the stored string against each enum's toString. A missing value defaults to the
     * public type's string, so the CdeLifecycleManager lookup runs only when some unrecognised
     * string was stored. That answer is then persisted through setSubscriberType, which may lock
     * this instance again here because Java monitors are reentrant.
     */
    public synchronized SubscriptionCategory getSubscriberType()
    {
    	if (context != null) {
            // The key "subsciber.type" must stay exactly the same as the one setSubscriberType
            // writes, or stored values will never match.
            final String string = context.getSharedPreferences("LAUNCHED", 0).getString("subsciber.type", SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC.toString());
            if (string.equals(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC.toString())) {
                subscriberType = SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_PUBLIC;
            }
            else if (string.equals(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC.toString())) {
                subscriberType = SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC;
            }
            else if (string.equals(SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE.toString())) {
                subscriberType = SubscriptionCategory.ENUM_SUBCRIPTION_TYPE_CORPORATE;
            }
            else {
                final SubscriptionCategory callType = CdeLifecycleManager.getInstance().getSubscriptionType();
                setSubscriberType(callType);
                subscriberType = callType;
            }
        }
        return subscriberType;
    }
    
    /**
     * Only the exact value 1 enables support; inputs such as 0, 2 or -1 all store 0.
     */
    public synchronized void setMetricoSupport(final int metricoSupport)
    {
        if (metricoSupport == 1)
        {
            GlobalSettingsAgent.metricoSupport = 1;
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "--------Metrico support enabled", new Object[0]);
        }
        else
        {
            GlobalSettingsAgent.metricoSupport = 0;
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "--------Metrico support disabled", new Object[0]);
        }
    }
    
    public int getMetricoSupport()
    {
        return GlobalSettingsAgent.metricoSupport;
    }
    
    /**
     * Hands the current context to TransportManager; if setContext has not run yet,
     * TransportManager receives null.
     */
    public synchronized void enableWiredAccessorySupport()
    {
        TransportManager.getInstance().setContext(context);
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------- Wired Accessory support enabled", new Object[0]);
    }
    
    /**
     * Updates the cache first, then persists the enum's toString, which getSubscriberType compares
     * against on later reads.
     */
    public synchronized void setSubscriberType(final SubscriptionCategory subscriberType)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "------------ setSelfSubscriptionType " + subscriberType, new Object[0]);
        this.subscriberType = subscriberType;
        if (context != null) {
            context.getSharedPreferences("LAUNCHED", 0).edit().putString("subsciber.type", this.subscriberType.toString()).commit();
        }
    }
    
    /**
     * Must run before the preference-backed methods, since several of them use the context without
     * checking it.
     */
    public synchronized void setContext(final Context context)
    {
        this.context = context;
    }
    
    /**
     * Reports SettingsManager's audible-alert setting; nothing is cached, so each call reflects
     * the current setting.
     */
    public synchronized boolean isPttEnabled()
    {
        return SettingsManager.getInstance().isAudibleAlertEnabled();
    }
    
    /**
     * Returns SettingsManager's privacy mode; shouldMutePocCallVolume and shouldVibrateInCallTone
     * treat the value 2 as turning off their silent-mode behaviour.
     */
    public int getNetworkMode()
    {
        return SettingsManager.getInstance().getPrivacyMode();
    }
    
    public synchronized boolean isDataMode()
    {
        return SettingsManager.getInstance().isBluetoothEnabled();
    }
    
    /**
     * Fixed at true, so the isSilentModeSupported checks below never block on their own.
     */
    public boolean isSilentModeSupported()
    {
        return true;
    }
    
    public boolean isAudioProfileEnabled()
    {
        return true;
    }
    
    /**
     * These methods return constants rather than stored settings.
     */
    public boolean isSessionPersistenceEnabled()
    {
        return false;
    }
    
    public int getPttPlusSupport()
    {
        return 0;
    }
    
    public int getUiMode()
    {
        return 0;
    }
    
    public boolean shouldVibrateAlert()
    {
        return SettingsManager.getInstance().shouldVibrateAlert();
    }
    
    public boolean shouldPlayAlertAudio()
    {
        return SettingsManager.getInstance().shouldPlayAlertAudio();
    }
    
    /**
     * True only when a context is set, the ringer is silent or vibrate, the network mode is not 2
     * and the device is not large-screen. For example, a phone in vibrate mode with mode 0 gives
     * true, while the same state on a large-screen device gives false.
     */
    public boolean shouldMutePocCallVolume()
    {
        boolean b;
        if (context == null) {
            b = false;
        }
        else {
            final int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            if (isSilentModeSupported() && (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) && getInstance().getNetworkMode() != 2 && !DeviceUtils.isLargeScreenDevice())
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "shouldPocCallVolumeMute() >> Silent mode applicable, POC call volume should be 0 or minimum possible", new Object[0]);
                b = true;
            }
            else
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "shouldPocCallVolumeMute() >> Silent mode not applicable", new Object[0]);
                b = false;
            }
        }
        return b;
    }
    
    /**
     * Unlike shouldMutePocCallVolume, only vibrate mode qualifies, not silent, and the calls
     * interface must report not enabled. For example, a vibrate ringer, a disabled controller and
     * mode 0 give true, while switching the ringer to silent gives false.
     */
    public boolean shouldVibrateInCallTone()
    {
        boolean b;
        if (context == null) {
            b = false;
        }
        else {
            final int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            // The calls interface is looked up on every call instead of being kept in a field.
            final ContactController contactController = (ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
            if (isSilentModeSupported() && ringerMode == AudioManager.RINGER_MODE_VIBRATE && !contactController.isEnabled() && getInstance().getNetworkMode() != 2)
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "shouldInCallToneVibrate() >> In-Call tone Vibrations allowed", new Object[0]);
                b = true;
            }
            else
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "shouldInCallToneVibrate() >> In-Call tone Vibrations not allowed", new Object[0]);
                b = false;
            }
        }
        return b;
    }
    
    public synchronized boolean isUseWifiEnabled()
    {
        boolean b = true;
        // One-touch model devices always report true. So do devices where forceDataSupported is off,
        // because the preference is then never read.
        if (!DeviceUtils.isOneTouchModelDevice()) {
            try
            {
                if (FeatureFlags.forceDataSupported)
                {
                    final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // When the key was never written, one specific package name defaults to true
                    // and every other package defaults to false.
                    if (context.getPackageName().equals("com.verizon.pushtotalkplus")) {
                        b = defaultSharedPreferences.getBoolean("usewifikey", true);
                    }
                    else {
                        b = defaultSharedPreferences.getBoolean("usewifikey", false);
                    }
                    Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------------isUseWifiEnabled is ----" + b, new Object[0]);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                b = false;
            }
        }
        return b;
    }
    
    /**
     * Writes the same default-preferences key that isUseWifiEnabled reads; the commit result is
     * logged but not returned, and failures are only printed.
     */
    public synchronized void setUseWifiEnabled(final boolean b)
    {
        try
        {
            final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putBoolean("usewifikey", b);
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setUseWifiPref : -------- Success---------- " + edit.commit(), new Object[0]);
        }
        catch (Exception ex)
        {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------- setUseWifiPref failed ------", new Object[0]);
            ex.printStackTrace();
        }
    }
    
    /**
     * The result comes from SettingsManager's IPA-notification setting.
     */
    public synchronized boolean isSecureCallEnabled(final Context context)
    {
        return SettingsManager.getInstance().isIpaNotificationEnabled();
    }
    
    /**
     * The result comes from SettingsManager's missed-call-notification setting.
     */
    public synchronized boolean isEmergencyEnabled(final Context context)
    {
        return SettingsManager.getInstance().isMissedCallNotificationEnabled();
    }
    
    public synchronized int getDisplayMode()
    {
        return SettingsManager.getInstance().getAlertRepeatType();
    }
    
    /**
     * The result is SettingsManager's display name.
     */
    public synchronized String getDeviceIdentifier()
    {
        return SettingsManager.getInstance().getDisplayName();
    }
    
    // With no number given, the number reported by the CDE interface is stored instead.
    public synchronized String setSelfMobileNumber(final String mobileNumber)
    {
        String number;
        // A null input triggers the CDE lookup; if that lookup throws, an empty string is returned
        // and nothing is stored.
        if (mobileNumber == null)
        {
            number = "";
            try
            {
                number = ((CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getSelfMobileNumber();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return number;
            }
        }
        else
        {
            number = mobileNumber;
        }
        try
        {
            // Null or empty numbers are returned without being written, so an earlier stored
            // number stays in place. A given "12345" is stored under "msisdn" and returned as is.
            if (number != null && !number.equals("")) {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "setSelfMobileNumber :: " + number, new Object[0]);
                final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                edit.putString("msisdn", number);
                edit.commit();
            }
            return number;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return number;
        }
    }
    
    /**
     * Prefers the number stored under "msisdn"; when it is empty, asks ApiManager instead without
     * storing that answer. Any exception returns an empty string, because the value is only
     * replaced after a read succeeds.
     */
    public synchronized String getSelfMobileNumber()
    {
        String s = "";
        try
        {
            s = PreferenceManager.getDefaultSharedPreferences(context).getString("msisdn", "");
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "getSelfMobileNumber:: in pref ----" + s, new Object[0]);
            if (s == null || s.equals("")) {
                s = ApiManager.getInstance().getPhoneNumber();
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "getSelfMobileNumber:: " + s, new Object[0]);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return s;
    }
    
    /**
     * The stored "volumecntrl" value wins; the voice-call stream's maximum is the default when the
     * key is unset and the fallback on errors. That maximum is read before the try block, so a
     * missing context throws out of the method.
     */
    public int getVolumeControl()
    {
        final int streamMaxVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        try
        {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            return sharedPrefs.getInt("volumecntrl", streamMaxVolume);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return streamMaxVolume;
        }
    }
    
    /**
     * Returns the current volume of stream 5 divided by its maximum, a fraction from 0 to 1; for
     * example, 3 of 7 gives about 0.43. Any exception, such as a missing context, yields 0.5.
     */
    public synchronized float getToneVolumeLevel2()
    {
        float n;
        try
        {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Casting the maximum to float forces floating-point division; integer division would
            // give 0 for every volume below the maximum.
            n = audioManager.getStreamVolume(5) / (float) audioManager.getStreamMaxVolume(5);
        }
        catch (Exception ex)
        {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----- getToneVolumeLevel() >> Error! " + ex.getMessage(), new Object[0]);
            ex.printStackTrace();
            n = 0.5f;
        }
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----- getToneVolumeLevel() >> Alert tone volume = " + n + "-----", new Object[0]);
        return n;
    }
    
    /**
     * Forwards the flag to SettingsManager's auto-start setting; nothing is stored here.
     */
    public void setSecureMode(final boolean autoStart)
    {
        SettingsManager.getInstance().setAutoStart(autoStart);
    }
    
    /**
     * Returns PttSettingsManager's fake-roaming flag.
     */
    public synchronized boolean isLogPublishEnabled()
    {
        return PttSettingsManager.getInstance().isFakeRoamingEnabled();
    }
    
    /**
     * These instance getters return the shared static flags, so callers see the same values as
     * code that reads the fields directly.
     */
    public boolean getCarrierCheckEnabled()
    {
        return GlobalSettingsAgent.carrierCheckEnabled;
    }
    
    public boolean getGcmEnabled()
    {
        return GlobalSettingsAgent.gcmEnabled;
    }
    
    public boolean getWarningLogEnabled()
    {
        return GlobalSettingsAgent.warningLogEnabled;
    }
    
    public boolean getInfoLogEnabled()
    {
        return GlobalSettingsAgent.infoLogEnabled;
    }
    
    public boolean getErrorLogEnabled()
    {
        return GlobalSettingsAgent.errorLogEnabled;
    }
    
    public boolean getFatalLogEnabled()
    {
        return GlobalSettingsAgent.fatalLogEnabled;
    }
    
    public boolean getDebugLogEnabled()
    {
        return GlobalSettingsAgent.debugLogEnabled;
    }
    
    /**
     * Reads "log.level" from the "SECRET" preferences and rewrites all five log flags as a set. A
     * level of 1 enables every flag, while 2 to 5 leave just one enabled: debug, warning, error or
     * fatal in that order. A stored 0 or any value outside 1 to 5 changes nothing, logLevel
     * included, and without a context the read throws.
     */
    public void applyLogLevel()
    {
        switch (context.getSharedPreferences("SECRET", 0).getInt("log.level", 0))
        {
            case 1:
            {
                GlobalSettingsAgent.infoLogEnabled = true;
                GlobalSettingsAgent.debugLogEnabled = true;
                GlobalSettingsAgent.warningLogEnabled = true;
                GlobalSettingsAgent.errorLogEnabled = true;
                GlobalSettingsAgent.fatalLogEnabled = true;
                // Each case passes event 30 with the chosen level to the native layer before
                // recording logLevel, so the native side receives the same number that logLevel
                // then holds.
                JNIBridge.receivedEvent(30, 1L);
                GlobalSettingsAgent.logLevel = 1;
                Logger.info("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------------Log level: Info enabled-------------");
                break;
            }
            case 2:
            {
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = true;
                GlobalSettingsAgent.warningLogEnabled = false;
                GlobalSettingsAgent.errorLogEnabled = false;
                GlobalSettingsAgent.fatalLogEnabled = false;
                JNIBridge.receivedEvent(30, 2L);
                GlobalSettingsAgent.logLevel = 2;
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------------Log level: Debug enabled-------------", new Object[0]);
                break;
            }
            case 3:
            {
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = false;
                GlobalSettingsAgent.warningLogEnabled = true;
                GlobalSettingsAgent.errorLogEnabled = false;
                GlobalSettingsAgent.fatalLogEnabled = false;
                JNIBridge.receivedEvent(30, 3L);
                GlobalSettingsAgent.logLevel = 3;
                Logger.warn("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------------Log level: Warnnings enabled-------------");
                break;
            }
            case 4:
            {
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = false;
                GlobalSettingsAgent.warningLogEnabled = false;
                GlobalSettingsAgent.errorLogEnabled = true;
                GlobalSettingsAgent.fatalLogEnabled = false;
                JNIBridge.receivedEvent(30, 4L);
                GlobalSettingsAgent.logLevel = 4;
                Logger.error("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------------Log level: Error enabled-------------");
                break;
            }
            case 5:
            {
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = false;
                GlobalSettingsAgent.warningLogEnabled = false;
                GlobalSettingsAgent.errorLogEnabled = false;
                GlobalSettingsAgent.fatalLogEnabled = true;
                JNIBridge.receivedEvent(30, 5L);
                GlobalSettingsAgent.logLevel = 5;
                Logger.error("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "-------------Log level: Error enabled-------------");
                break;
            }
        }
    }
    
    /**
     * Returns PttSettingsManager's email id; the folder and path accessors below forward to its
     * email id and email password values.
     */
    public String getLogFolder()
    {
        return PttSettingsManager.getInstance().getEmailId();
    }
    
    public void setLogFolder(final String emailId)
    {
        PttSettingsManager.getInstance().setEmailId(emailId);
    }
    
    public String getLogPath()
    {
        return PttSettingsManager.getInstance().getEmailPassword();
    }
    
    public void setLogPath(final String emailPassword)
    {
        PttSettingsManager.getInstance().setEmailPassword(emailPassword);
    }
    
    /**
     * Only ever sets "client_deactivated" to true in the "auto_start_on_power_on" preferences, and
     * nothing in this class resets it; without a context the call does nothing.
     */
    public synchronized void markClientDeactivated()
    {
        if (context != null)
        {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("auto_start_on_power_on", 0);
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("client_deactivated", true).commit();
            }
        }
    }
    
    /**
     * Writes "tutorial.launched" in the "TUTORIAL" preferences; clearLaunchedState calls this with
     * false.
     */
    public synchronized void setTutorialShown(final boolean b)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---------- setTutorialShown = " + b, new Object[0]);
        if (context != null) {
            context.getSharedPreferences("TUTORIAL", 0).edit().putBoolean("tutorial.launched", b).commit();
        }
    }
    
    /**
     * Defaults to false both when the flag was never written and when reading fails, such as with
     * no context. It also overwrites the shared sharedPrefs field.
     */
    public boolean isTutorialShown()
    {
        boolean boolean1;
        try
        {
            sharedPrefs = context.getSharedPreferences("TUTORIAL", 0);
            boolean1 = sharedPrefs.getBoolean("tutorial.launched", false);
        }
        catch (Exception ex)
        {
            Logger.logException("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", ex);
            boolean1 = false;
        }
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---------- isTutorialShown = " + boolean1, new Object[0]);
        return boolean1;
    }
    
    /**
     * Stores the number as a decimal string, so 42 becomes "42"; the constructor's default is "0".
     */
    public void setSubscriberId(final int n)
    {
        subscriberId = "" + n;
    }
    
    public String getMccFromPlatform()
    {
        return mccFromPlatform;
    }
    
    /**
     * MCC and MNC values are held only in memory and start as empty strings.
     */
    public void setMccFromPlatform(final String mccFromPlatform)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "MCC From Platform = " + mccFromPlatform, new Object[0]);
        this.mccFromPlatform = mccFromPlatform;
    }
    
    public String getMncFromPlatform()
    {
        return mncFromPlatform;
    }
    
    public void setMncFromPlatform(final String mncFromPlatform)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "MNC From Platform = " + mncFromPlatform, new Object[0]);
        this.mncFromPlatform = mncFromPlatform;
    }
    
    /**
     * Writes a static flag, so the change is seen through every reference to the class.
     */
    public void setAlertTonesEnabled(final boolean b)
    {
        GlobalSettingsAgent.alertTonesEnabled = b;
    }
    
    /**
     * Kept only in memory; it starts as an empty string and is not persisted.
     */
    private String campGroupId = "";
    public void setCampGroupId(final String campGroupId)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setCampGroupID  = " + campGroupId, new Object[0]);
        this.campGroupId = campGroupId;
    }
    
    public String getCampGroupId()
    {
        return campGroupId;
    }
    
    /**
     * Builds the list only when the field is null. Each file name in the "alert_tones" asset
     * folder becomes an object with alertName, its index as alertId, and checked set to false. For
     * example, two assets give ids 0 and 1, in the order AssetManager.list returns them.
     */
    public void loadAlertTones()
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setAlertTones---------", new Object[0]);
        if (alertTonesArray == null)
        {
            // The array is assigned before listing, so a listing failure leaves an empty or partly
            // filled array in the field; because rebuilding requires null, later calls keep that
            // array.
            alertTonesArray = new JSONArray();
            try
            {
                final String[] list = context.getAssets().list("alert_tones");
                for (int i = 0; i < list.length; ++i)
                {
                    Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "alertToneNames :: " + list[i], new Object[0]);
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("alertName", (Object)list[i]);
                    jsonObject.put("alertId", i);
                    jsonObject.put("checked", false);
                    alertTonesArray.put((Object)jsonObject);
                }
            }
            catch (JSONException ex)
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setAlertTones()  = " + ex.getMessage(), new Object[0]);
                ex.printStackTrace();
            }
            catch (IOException ex2)
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setAlertTones()  = " + ex2.getMessage(), new Object[0]);
                ex2.printStackTrace();
            }
        }
    }
    
    /**
     * Calls loadAlertTones when there is no list or its first entry is missing, then returns the
     * field. The returned array is the shared object, so changes a caller makes are seen by later
     * callers.
     */
    public JSONArray getAlertTones()
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------getAlertTones---------", new Object[0]);
        JSONArray jsonArray;
        if (alertTonesArray == null || alertTonesArray.isNull(0))
        {
            this.loadAlertTones();
            jsonArray = alertTonesArray;
        }
        else
        {
            jsonArray = alertTonesArray;
        }
        return jsonArray;
    }
    
    /**
     * File and key share one name; this needs a context, and an unwritten flag reads as false.
     */
    public boolean isAvatarDesignChanged()
    {
        return context.getSharedPreferences("ISAVATARDESIGNCHANGED", 0).getBoolean("ISAVATARDESIGNCHANGED", false);
    }
    
    public void setAvatarDesignChanged(final boolean b)
    {
        context.getSharedPreferences("ISAVATARDESIGNCHANGED", 0).edit().putBoolean("ISAVATARDESIGNCHANGED", b).commit();
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setAvatarDesignChanged---------" + b, new Object[0]);
    }
    
    /**
     * Kept only in memory, so a new process starts with false.
     */
    public void setDoImageColorUpgrade(final boolean doImageColorUpgrade)
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------setDoImageColorUpgrade---------" + doImageColorUpgrade, new Object[0]);
        this.doImageColorUpgrade = doImageColorUpgrade;
    }
    
    public boolean getDoImageColorUpgrade()
    {
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "----------getDoImageColorUpgrade---------" + doImageColorUpgrade, new Object[0]);
        return doImageColorUpgrade;
    }
    
    /**
     * Stores the value under "ims.restriction.enabled" in the "SECRET" preferences; without a
     * context nothing is written.
     */
    public void setImsRestriction(final int n)
    {
        if (context != null) {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setImsRestriction -------- " + n, new Object[0]);
            context.getSharedPreferences("SECRET", 0).edit().putInt("ims.restriction.enabled", n).commit();
        }
    }
    
    /**
     * The result comes from ApiManager, which reads the value that setImsRestriction writes. It is 1
     * only when a context exists and ApiManager reports a restriction, and 0 otherwise.
     */
    public int isImsRestrictionOn()
    {
        int n = 0;
        if (context != null && ApiManager.getInstance().isImsRestricted())
        {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "--------- isImsRestrictionOn : -------- 1", new Object[0]);
            n = 1;
        }
        return n;
    }
    
    /**
     * Stores the value under "wifi.activation.allowed" in the "SECRET" preferences, but only when
     * a context is set.
     */
    public void setAllowWifiActivation(final int n)
    {
        if (context != null) {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setAllowWifiActivation -------- " + n, new Object[0]);
            context.getSharedPreferences("SECRET", 0).edit().putInt("wifi.activation.allowed", n).commit();
        }
    }
    
    /**
     * Static, so it works without the instance; the answer is PttSettingsManager's Cstd tool
     * support flag.
     */
    public static boolean isRegistered()
    {
        return PttSettingsManager.getInstance().isCstdToolSupportEnabled();
    }
    
    public static int getDefaultMode()
    {
        return 0;
    }
    
    public boolean isEnabledByDefault()
    {
        return true;
    }
    
    public boolean isOverrideActive()
    {
        return false;
    }
    
    /**
     * Set this before calling setSubscriptionEnabled(true), since updateOffCarrierActivation reads
     * it to decide whether enabling is stored.
     */
    public void setOffCarrierState(final CarrierType offCarrierState)
    {
        this.offCarrierState = offCarrierState;
    }
    
    public CarrierType getOffCarrierState()
    {
        return offCarrierState;
    }
    
    /**
     * Returns PttSettingsManager's cross-carrier flag.
     */
    public synchronized boolean isPublishingActive()
    {
        return PttSettingsManager.getInstance().isCrossCarrierEnabled();
    }
    
    public boolean getCarrierOverrideEnabled()
    {
        return GlobalSettingsAgent.carrierOverrideEnabled;
    }
    
    /**
     * Reads "OCACTIVATED" from the default preferences; the result is false with no context, with
     * an unwritten key or after a read failure.
     */
    public boolean isOffCarrierActivated()
    {
        boolean defaultBoolean;
        if (context != null)
        {
            try
            {
                defaultBoolean = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("OCACTIVATED", false);
            }
            catch (Exception ex)
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- getOCActivationState Exception --------" + ex.getMessage(), new Object[0]);
                defaultBoolean = false;
            }
        }
        else
        {
            defaultBoolean = false;
        }
        Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---------getOCActivationState: offCarrierActivated " + defaultBoolean + "-----------", new Object[0]);
        return defaultBoolean;
    }
    
    /**
     * Enabling is stored only while the off-carrier state is ENUM_OFF_CARRIER; disabling is stored
     * in any state. For example, true with a null state only logs and leaves "OCACTIVATED"
     * untouched, while false is always written when a context exists.
     */
    private void updateOffCarrierActivation(final boolean b)
    {
        if (b && getOffCarrierState() != CarrierType.ENUM_OFF_CARRIER)
        {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setOCActivationState return : state " + b + " carrier " + getOffCarrierState(), new Object[0]);
        }
        else if (context != null)
        {
            try
            {
                // The preference write happens inside the log message's string concatenation, so
                // removing this log line would also remove the write.
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setOCActivationState : -------- set Value is---------- " + b + "Success ?" + PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("OCACTIVATED", b).commit(), new Object[0]);
            }
            catch (Exception ex)
            {
                Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setOCActivationState Exception --------" + ex.getMessage(), new Object[0]);
            }
        }
        else
        {
            Logger.debug("com.fenvimex.mirs4g.ptt.util.GlobalSettingsAgent", "---- setOCActivationState mContext is null --------", new Object[0]);
        }
    }
    
    /**
     * Clears only the "LAUNCHED" flag and the tutorial flag; the client type and subscriber type
     * stored in the same "LAUNCHED" file are kept. Without a context it does nothing.
     */
    public void clearLaunchedState()
    {
        if (context != null) {
            context.getSharedPreferences("LAUNCHED", 0).edit().putBoolean("LAUNCHED", false).commit();
            setTutorialShown(false);
        }
    }
}
