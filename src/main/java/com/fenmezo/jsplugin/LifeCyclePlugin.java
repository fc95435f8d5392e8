/*
 * Bridges JavaScript requests from the Cordova web UI to the native push-to-talk platform through
 * a single execute method. It matches the action string against the constants below and runs the
 * chosen branch against shared singletons such as UIController, GlobalSettingsAgent, ApiManager
 * and the CDE interface from ServiceLocator. Most branches reply through the CallbackContext with
 * OK or ERROR; a few reply before work handed to a new thread has run, and a few send no reply at
 * all. The domInitialized branch decides whether the client counts as activated by comparing a
 * stored IMSI with the card's IMSI and reading subscription flags from SharedPreferences, and it
 * rewrites that stored IMSI when the two differ. Any exception thrown in a branch is caught at the
 * end, logged, and turned into an ERROR result with a false return.
 */
package com.fenmezo.jsplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PocApplication;

import obfuscated.ApiManager;
import obfuscated.BroadcastUtils;
import obfuscated.CallSession;
import obfuscated.CdeLifecycleManager;
import obfuscated.DeviceUtils;
import obfuscated.GlobalSettingsAgent;
import obfuscated.ChannelController;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.Logger;
import obfuscated.PhoneNumberUtils;
import obfuscated.NotificationHelper;
import obfuscated.PlatformApiAgent;
import obfuscated.PresenceState;
import obfuscated.PresenceUpdateThread;
import obfuscated.SettingsManager;
import obfuscated.UIController;
import obfuscated.UIEventStateMachine;
import obfuscated.XmlEventTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only constant strings and codes, so every call to execute reads and changes state kept in
 * the platform singletons, not in the plugin instance.
 */
public class LifeCyclePlugin extends CordovaPlugin
{

    /**
     * Prefix passed to Logger on every log line from this plugin.
     */
    private static final String TAG = "[LifeCyclePlugin]";

    /**
     * Action names the JS side must send exactly; execute compares them with String.equals, so
     * matching is case-sensitive and an unlisted name falls through to the final ERROR branch.
     */
    private static final String ACTIVATE_APP          = "activateService";
    private static final String INITIALIZE_APP        = "initializeApp";
    private static final String DOM_INITIALIZED       = "domInitialized";
    private static final String STOP_APP              = "appStop";
    private static final String EXIT_APP              = "appExit";
    private static final String LOGIN_APP             = "appLogin";
    private static final String RELOGIN_APP           = "appRelogin";
    private static final String EULA_DECLINE          = "eulaDecline";
    private static final String GET_UI_TAG            = "getUITag";
    private static final String REMOVE_SPLASH_SCREEN  = "removeSplashScreen";

    /**
     * Actions that read or change the logged-in user's own presence, name, limits and number
     * checks.
     */
    private static final String SET_SELF_PRESENCE     = "setSelfPresence";
    private static final String GET_SELF_PRESENCE     = "getSelfPresence";
    private static final String GET_SELF_NAME         = "getSelfName";
    private static final String GET_MAX_CONTACT_COUNT = "getMaxContactCount";
    private static final String GET_MAX_GROUP_COUNT   = "getMaxGroupCount";
    private static final String GET_MAX_FAVORITE_COUNT = "getMaxFavoriteCount";
    private static final String GET_FORMATTED_NUMBER   = "getFormattedNumber";
    private static final String GET_SELF_SUBSCRIPTION_TYPE = "getSelfSubscription";
    private static final String IS_MDN_VALID          = "isMDNValid";
    private static final String WIFI_ACTIVATION_KEY_CODE = "validateActivationCode";

    /**
     * The constant name is used as it stands; only its string value has to match what the UI
     * sends.
     */
    private static final String CLIENT_UPGRADE_SHOW_DAILOG = "clientUpgradeShowDialog";
    private static final String UPDATE_PRESENCE_NOTIFICATION = "updatePresenceNotification";
    private static final String HANDLE_STOP_START_SYNC = "handleStopStartSync";
    private static final String UPDATE_SUB_CONFIG = "updateSubConfig";
    private static final String CLIENT_EULA_VERSION = "currentEulaVersion";

    /**
     * Codes sent as the payload of an ERROR result by isMDNValid; length is checked first, so a
     * number that fails both checks reports 1, not 2.
     */
    private static final int INVALID_NUMBER_LENGTH    = 1;
    private static final int INVALID_NUMBER_SPECIAL_CHARS = 2;

    /**
     * The execute method gets called when the JS sends a request to the
     * Platform so it can be called for various reasons like button pressed,
     * or the ui-device or platform-device want to pass/send data to each
     * other.
     * 
     * @param action
     *            is the API or Command called by JS-Side to execute something
     *            specific like what api to call from this class.
     * 
     * @param args
     *            is the data that is passed from the ui-device to the
     *            platform-device. It can be null.
     * 
     * @param callbackContext
     *            the context used to send the result (object, int, string etc)
     *            from the platform-device back to the ui-device
     * 
     * @return true if the action was handled, or false if not.
     */
    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext)
    {
        // Stays true unless a branch sets it to false; the branches that return early skip this
        // variable and return their own value.
        boolean returnValue = true;

        try
        {
            // Logs args only when they are present; a null args array reaches the branches, and
            // those that need arguments check for null themselves.
            if (args != null)
            {
                Logger.logPltFormatted(TAG, "LifeCyclePlugin UI -> Platform JSON = " + args.toString()
                                + " action = " + action);
            }

            // Pushes device data to the UI, works out whether the client is already activated, and
            // replies with one JSON object that the UI uses to pick its first screen.
            if (action.equals(DOM_INITIALIZED))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED DOM_INITIALIZED Plugin");
                Logger.logPltFormatted(TAG, "DOM_INITIALIZED Plugin");
                int density = 0;

                /*
                 * push the platform information to the UI.
                 */
                UIController.getInstance().sendTouchSupport();
                // These pushes are issued before the callback at the end of this branch, so they
                // go out to the UI ahead of the activation result.
                UIController.getInstance().sendDeviceInfo();
                UIController.getInstance().sendAppVersion();
                UIController.getInstance().sendSecretOptionData();
                UIController.getInstance().sendGsmCallState();

                // Screen density is read as the numeric value of the ApiManager result and sent to
                // the UI as the "density" field.
                density = ApiManager.getInstance().getScreenDensity().getValue();
                boolean isActivated = false;

                // The activity is used to open the SharedPreferences files below; if it is null,
                // the next call throws and the outer catch replies ERROR.
                android.app.Activity activity = PlatformApiAgent.getInstance().getActivity();
                // Preference file and key are both "LAUNCHED"; a missing key reads as false, which
                // sends control into the first-launch branch.
                SharedPreferences firstLaunch = activity.getSharedPreferences("LAUNCHED", 0);
                boolean isAppLaunchedBefore = firstLaunch.getBoolean("LAUNCHED", false);
                Logger.logPltFormatted(TAG, "isAppLaunchedBefore = " + isAppLaunchedBefore);

                // IMSI saved by an earlier run; it reads as the empty string when nothing has been
                // stored yet.
                SharedPreferences previousImsi = activity.getSharedPreferences("imsi", 0);
                String imsiInApplication = previousImsi.getString("imsi", "");
                Logger.logPltFormatted(TAG, "IMSI from Local Prefs = " + imsiInApplication);
                String imsiInDeviceCard = "";
                // A SecurityException from the IMSI read leaves imsiInDeviceCard as the empty
                // string, which the checks below treat the same as a card that reports no IMSI.
                try
                {
                    imsiInDeviceCard = ApiManager.getInstance().getImsi();
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
                Logger.logPltFormatted(TAG, "IMSI from Platform = " + imsiInDeviceCard);

                // The checks below run in order and the first one that matches sets isActivated;
                // only when none matches is the IMSI treated as changed and the settings reset.
                if (isAppLaunchedBefore)
                {
                    // The value from GlobalSettingsAgent is only a fallback; whenever the
                    // preferences object is non-null, the stored subscription flag (default false)
                    // replaces it.
                    boolean isServiceActivated = GlobalSettingsAgent.getInstance().isActivated();
                    // Check subscription Enabled preference
                    SharedPreferences activationStatus = activity.getSharedPreferences(
                                    "com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", 0);
                    if (null != activationStatus)
                    {
                        isServiceActivated = activationStatus.getBoolean(
                                        "com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", false);
                        Logger.logPltFormatted(TAG,
                                        "Activation Status Of Client [OverSMS] " + isServiceActivated);
                    }
                    // Carrier check with the value 4 together with the subscription flag is enough
                    // on its own, whatever the IMSI values are.
                    if (ApiManager.getInstance().isCarrier(4)
                                    && isServiceActivated)
                    {
                        isActivated = true;
                    }
                    else if (isServiceActivated && GlobalSettingsAgent.getInstance().isOffCarrierActivated())
                    {
                        // Subscription flag plus off-carrier activation also counts as activated,
                        // again without looking at the IMSI.
                        isActivated = true;
                    }
                    else if (imsiInApplication.equals(imsiInDeviceCard)
                                    && ApiManager.getInstance().getRegistrationState() == 0)
                    {
                        // Same IMSI as stored and registration state 0 counts as activated even
                        // when the subscription flag is false.
                        isActivated = true;
                    }
                    else if ((null == imsiInDeviceCard || imsiInDeviceCard.equals("")
                                    || imsiInApplication.equals(imsiInDeviceCard))
                                    && (ApiManager.getInstance().getRegistrationState() != 0) && isServiceActivated)
                    {
                        // Reached when the card IMSI is empty or null, or matches the stored one,
                        // while the registration state is not 0 and the flag is set; for example,
                        // stored "" and card "" with a non-zero state and the flag true land here.
                        isActivated = true;
                    }
                    else if (imsiInApplication.equals("") && isServiceActivated)
                    {
                        // This case is possible when cache is deleted and app
                        // is not restarted
                        isActivated = true;
                    }
                    else
                    {
                        // None of the cases above matched, for example stored IMSI "A" against
                        // card IMSI "B" with the flag false, so the client is treated as a new
                        // SIM.
                        Logger.logPltFormatted(TAG, "IMSI Change Detected ");
                        // Reset the Hint to be shown for the new SIM Card
                        GlobalSettingsAgent.getInstance().setTutorialShown(false);
                        UIController.getInstance().setManualLogout(false);
                        if (null != previousImsi)
                        {
                            // Saves the new card IMSI so that the next launch compares against it
                            // rather than against the old one.
                            previousImsi.edit().putString("imsi", imsiInDeviceCard).commit();
                        }
                        isActivated = false;
                        // Settings go back to defaults before the use-wifi flag is read, so both
                        // the condition below and isUseWifiEnabled after this block see the reset
                        // value.
                        SettingsManager.getInstance().setDefaultSettings();
                        // The condition reduces to "unless use-wifi is on and Wi-Fi is connected":
                        // with use-wifi on and no Wi-Fi the subscription is disabled, and with
                        // use-wifi on and Wi-Fi connected it is kept.
                        if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                                        || (GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                                                        && !ApiManager.getInstance().isWifiConnected()))
                        {
                            GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
                        }
                    }
                }
                else
                {
                    // First Launch after the installation is done
                    GlobalSettingsAgent.getInstance().setTutorialShown(false);
                    // First launch records the current card IMSI as the baseline for later
                    // launches and always reports not activated.
                    previousImsi.edit().putString("imsi", imsiInDeviceCard).commit();
                    isActivated = false;
                }

                // Read after the checks above, so it reflects any defaults applied on an IMSI
                // change.
                boolean isUseWifiEnabled = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
                PreferenceManager.getDefaultSharedPreferences(activity).getString("EULA_VERSION", "");
                /*
                 * now send back a response to ui-device with the data.
                 */
                JSONArray data = null;
                try
                {
                    // The reply is an array holding one object, [{density, isActivated,
                    // usewifienabled, touchSupport, isTablet}]; the object is added last, so if a
                    // put throws, an empty array is still sent with OK.
                    data = new JSONArray();
                    JSONObject list = new JSONObject();
                    list.put("density", density);
                    list.put("isActivated", isActivated);
                    list.put("usewifienabled", isUseWifiEnabled);
                    list.put("touchSupport", DeviceUtils.hasTouchscreen());
                    list.put("isTablet", DeviceUtils.isLargeScreenDevice());
                    data.put(list);
                    Logger.logPltFormatted(TAG, "DOM init CB to UI. JSON array data = " + data);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, data));
            }
            else if (action.equals(INITIALIZE_APP))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED INITIALIZE_APP Plugin");
                Logger.logPltFormatted(TAG, "INITIALIZE_APP Plugin");
                // Sent as a local broadcast, so only receivers registered in this process get the
                // intent; the UI gets OK without waiting for them.
                Intent intent = new Intent("com.fenvimex.mirs4g.ptt.action.app_staarted_in_background");
                BroadcastUtils.sendLocalBroadcast(PlatformApiAgent.getInstance().getAppContext(), intent);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(ACTIVATE_APP))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED ACTIVATE_APP Plugin");
                Logger.logPltFormatted(TAG, "-------ACTIVATE_APP Plugin");
                // Replies OK as soon as activateService returns; any outcome of activation reaches
                // the UI by another path, not through this callback.
                UIController.getInstance().activateService();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(STOP_APP))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED STOP_APP Plugin");
                Logger.logPltFormatted(TAG, "--------STOP_APP Plugin");

                // Without arguments there is no shutdown code to read, so the call fails with
                // ERROR and false.
                if (null == args)
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    return false;
                }

                // Expects args shaped as [[{"shutdown": n}]]; a missing level or key throws
                // JSONException, and the outer catch replies ERROR.
                JSONArray jsonarray = args.getJSONArray(0);
                JSONObject jsonobject = jsonarray.getJSONObject(0);
                int shutdownCode = jsonobject.getInt("shutdown");

                // Only code 0 marks the logout as manual; LOGIN_APP and an IMSI change clear this
                // flag again.
                if (shutdownCode == 0)
                {
                    UIController.getInstance().setManualLogout(true);
                }
                Logger.logPltFormatted(TAG, "----------STOP_APP Plugin shutdownCode :: " + shutdownCode);

                // Code 7 only brings back the startup screen, no result is sent
                if (shutdownCode == 7)
                {
                    // Returning here also skips stopApp and the state change below.
                    UIController.getInstance().handleActivationState();
                    return true;
                }

                // Codes 0, 1, 2, 3 and 8 move the UI state machine to state 9 before stopApp runs;
                // any other code, such as 5, goes straight to stopApp with the state unchanged.
                if (shutdownCode == 0
                                || shutdownCode == 1
                                || shutdownCode == 2
                                || shutdownCode == 3
                                || shutdownCode == 8)
                {
                    UIEventStateMachine.getInstance().setState(9);
                }
                UIController.getInstance().stopApp(shutdownCode);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(RELOGIN_APP))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED RELOGIN_APP Plugin");
                Logger.logPltFormatted(TAG, "------------RELOGIN_APP Plugin");
                // Refreshes the UI and stamps the login time; this is a relogin, so the
                // manual-logout flag is left as it is.
                UIController.getInstance().sendRefreshMessage();
                GlobalSettingsAgent.getInstance().lastLoginTime = System.currentTimeMillis();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(LOGIN_APP))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED LOGIN_APP Plugin");
                Logger.logPltFormatted(TAG, "--------------LOGIN_APP Plugin");
                // Clears the manual-logout flag that STOP_APP code 0 sets, then stamps the login
                // time.
                UIController.getInstance().setManualLogout(false);
                GlobalSettingsAgent.getInstance().lastLoginTime = System.currentTimeMillis();
                try
                {
                    // The casts succeed only when the activity context is a StartupActivity;
                    // otherwise the exception is caught here, only its message is logged, and the
                    // UI still gets OK.
                    Activity cntx = (Activity) ApiManager.getInstance().getActivityContext();
                    StartupActivity startupActivity = (StartupActivity) cntx;
                    startupActivity.startAppTimer();
                }
                catch (Exception e)
                {
                    Logger.logPltFormatted(TAG, "---" + e.getMessage());
                }

                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(SET_SELF_PRESENCE))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED SET_SELF_PRESENCE Plugin");
                Logger.logPltFormatted(TAG, "-------------SET_SELF_PRESENCE Plugin");
                /*
                 * set the presence of the self to any thing from available to
                 * do not disturb.
                 */
                if (null == args)
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    return false;
                }

                // The presence state is the integer at index 0; OK goes back before the update
                // thread starts, so it does not report whether the presence change succeeded.
                int state = args.getInt(0);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                Logger.logPltFormatted(TAG, "-------Plugin --- Setting self presence state = " + state);
                // The update runs on its own thread with a reference to this plugin, so this call
                // does not wait for it.
                new PresenceUpdateThread(this, state).start();
            }
            else if (action.equals(GET_SELF_PRESENCE))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_SELF_PRESENCE Plugin");
                Logger.logPltFormatted(TAG, "------------GET_SELF_PRESENCE Plugin");
                /*
                 * need to get the presence of the user who is loggged in
                 */
                CallSession agent = (CdeLifecycleManager) ServiceLocator.getInstance().getInterface(
                                InterfaceType.ENUM_CDE_INTERFACE);

                /*
                 * need to send an OK followed by the data to the UI device
                 */
                Integer presenceState = agent.getPresenceStatus().getValue();
                // Replies with the numeric value of the current presence state taken from the CDE
                // interface.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, presenceState));
            }
            else if (action.equals(GET_SELF_NAME))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_SELF_NAME Plugin");
                Logger.logPltFormatted(TAG, "------------GET_SELF_NAME Plugin");
                /*
                 * get the self name from the session manager and send it
                 * to the UI.
                 */
                CallSession agent = (CdeLifecycleManager) ServiceLocator.getInstance().getInterface(
                                InterfaceType.ENUM_CDE_INTERFACE);
                // The subscriber name from the CDE interface is returned to the UI unchanged.
                String callerId = agent.getSubscriberName();
                /*
                 * need to send an OK followed by the data to the UI device
                 */
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, callerId));
            }
            else if (action.equals(GET_MAX_CONTACT_COUNT))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_MAX_CONTACT_COUNT Plugin");
                Logger.logPltFormatted(TAG, "--------------GET_MAX_CONTACT_COUNT Plugin");
                /*
                 * need to get the maximm number of contacts that can ever be
                 * created by the user.
                 */
                CdeLifecycleManager agent = (CdeLifecycleManager) ServiceLocator.getInstance().getInterface(
                                InterfaceType.ENUM_CDE_INTERFACE);
                // The maximum is the sum of the first two entries; for [50, 25] the UI gets 75,
                // and an array shorter than two throws, which the outer catch turns into ERROR.
                int[] values = agent.getContactCountByType();
                int maxAllowedContacts = values[0] + values[1];
                /*
                 * now send back a response to ui-device with the data.
                 */
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, maxAllowedContacts));
            }
            else if (action.equals(GET_MAX_GROUP_COUNT))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_MAX_GROUP_COUNT Plugin");
                Logger.logPltFormatted(TAG, "-------------GET_MAX_GROUP_COUNT Plugin");
                /*
                 * this API is not supported, so an error is returned.
                 */
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                // Unsupported, so the call always replies ERROR and returns false.
                returnValue = false;
            }
            else if (action.equals(GET_MAX_FAVORITE_COUNT))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_MAX_FAVORITE_COUNT Plugin");
                Logger.logPltFormatted(TAG, "-------------GET_MAX_FAVORITE_COUNT Plugin");
                /*
                 * this API is not supported, so an error is returned.
                 */
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                // Unsupported, so the call always replies ERROR and returns false.
                returnValue = false;
            }
            else if (action.equals(GET_FORMATTED_NUMBER))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_FORMATTED_NUMBER Plugin");
                Logger.logPltFormatted(TAG, "GET_FORMATTED_NUMBER Plugin");
                // The number to format is the string at index 0; with no args the call fails with
                // ERROR and false.
                if (null != args)
                {
                    /*
                     * for given number UI wants to have a pretty formatted
                     * number, so get that.
                     */
                    CallSession agent = (CdeLifecycleManager) ServiceLocator.getInstance().getInterface(
                                    InterfaceType.ENUM_CDE_INTERFACE);

                    // An empty string is rejected before formatting, so formatPhoneNumber is only
                    // called with non-empty input.
                    String num = args.getString(0);
                    if ((null == num) || num.equals(""))
                    {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                        return false;
                    }
                    /*
                     * now send back a response to ui-device with the data.
                     */
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, agent
                                    .formatPhoneNumber(num)));
                }
                else
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    returnValue = false;
                }
            }
            else if (action.equals(GET_SELF_SUBSCRIPTION_TYPE))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED GET_SELF_SUBSCRIPTION_TYPE Plugin");
                Logger.logPltFormatted(TAG, "---------------GET_SELF_SUBSCRIPTION_TYPE Plugin");
                // Replies OK with no payload; the subscription type itself is reported through
                // reportSubscriptionType, not through this callback.
                UIController.getInstance().reportSubscriptionType();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(EXIT_APP))
            {
                // Prepares a Looper only when the calling thread has none, because Looper.prepare
                // throws if one already exists on that thread.
                if (Looper.myLooper() == null) Looper.prepare();
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED EXIT_APP Plugin");
                Logger.logPltFormatted(TAG, "----------EXIT_APP Plugin");

                // Replies OK once onNetworkRetry returns.
                UIController.getInstance().onNetworkRetry();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(EULA_DECLINE))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED EULA_DECLINE Plugin");
                Logger.logPltFormatted(TAG, "--------------EULA_DECLINE Plugin");
                try
                {
                    // Failures in stopApp(-1) are caught here, so declining the EULA always
                    // replies OK.
                    UIController.getInstance().stopApp(-1);
                }
                catch (Exception e)
                {
                    Logger.logPltFormatted(TAG, "Error in EULA_DECLINE plugin");
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(IS_MDN_VALID))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED IS_MDN_VALID Plugin");
                Logger.logPltFormatted(TAG, "---------------IS_MDN_VALID Plugin");
                if (null == args)
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    return false;
                }

                // The number is the string at index 0 and is checked for length first, then for
                // characters.
                String phoneNo = args.getString(0);

                if (!PhoneNumberUtils.hasValidLength(phoneNo))
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR,
                                    INVALID_NUMBER_LENGTH));
                    return false;
                }

                if (!PhoneNumberUtils.hasValidCharacters(phoneNo))
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR,
                                    INVALID_NUMBER_SPECIAL_CHARS));
                    return false;
                }

                // On success the number is sent back unchanged as the OK payload.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, phoneNo));
            }
            else if (action.equals(WIFI_ACTIVATION_KEY_CODE))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED WIFI_ACTIVATION_KEY_CODE Plugin");
                Logger.logPltFormatted(TAG, "---------------WIFI_ACTIVATION_KEY_CODE Plugin");
                if (null == args)
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    return false;
                }

                String activationCode = args.getString(0);
                // The code goes to activateWithKey without any check here; OK means only that it
                // was passed on.
                UIController.getInstance().activateWithKey(activationCode);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(GET_UI_TAG))
            {
                Logger.logPltFormatted(TAG, "---------------GET_UI_TAG Plugin");
                if (null == args)
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    return false;
                }

                String uiTag = args.getString(0);
                // Stores the tag in a static field, replacing the previous tag; nothing else is
                // done with it here.
                GlobalSettingsAgent.lastLogMessage = uiTag;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(REMOVE_SPLASH_SCREEN))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED REMOVE_SPLASH_SCREEN Plugin");
                // Only logs; no result is sent, and execute returns true.
                Logger.logPltFormatted(TAG, "REMOVE_SPLASH_SCREEN Plugin");
            }
            else if (action.equals(CLIENT_UPGRADE_SHOW_DAILOG))
            {
                // Set the Client Upgrade Dialog state from the UI
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED CLIENT_UPGRADE_SHOW_DAILOG Plugin");
                Logger.logPltFormatted(TAG, "CLIENT_UPGRADE_SHOW_DAILOG Plugin");

                // Expects args shaped as [{"statusCode": n, "donotshow": b}]; the flag is inverted
                // into a show flag, so donotshow true stores false; no result is sent on success.
                JSONObject jsonObject = args.getJSONObject(0);
                int statusCode = jsonObject.getInt("statusCode");
                boolean donotshow = jsonObject.getBoolean("donotshow");
                SettingsManager.getInstance().setClientUpgradeDialogState(statusCode, !donotshow);
            }
            else if (action.equals(UPDATE_PRESENCE_NOTIFICATION))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED UPDATE_PRESENCE_NOTIFICATION Plugin");
                Logger.logPltFormatted(TAG, "UPDATE_PRESENCE_NOTIFICATION Plugin");

                /*
                 * show the notification for the given self presence state.
                 */
                GlobalSettingsAgent.sessionCount = args.getInt(0);
                // The integer is stored before it is used as an index into PresenceState.values(),
                // so 0 picks the first constant; a value out of range throws, and the outer catch
                // replies ERROR after sessionCount has already changed.
                NotificationHelper.showPresenceNotification(PocApplication.appContext,
                                PresenceState.values()[GlobalSettingsAgent.sessionCount], true);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if (action.equals(HANDLE_STOP_START_SYNC))
            {
                Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED HANDLE_STOP_START_SYNC Plugin");
                Logger.logPltFormatted(TAG, "HANDLE_STOP_START_SYNC Plugin");

                // The sync flag is the boolean at index 0; the ChannelController is fetched from
                // ServiceLocator for each call.
                boolean syncEvent = args.getBoolean(0);
                Logger.logPltFormatted(TAG, "HANDLE_STOP_START_SYNC Plugin" + "syncEvent" + syncEvent);
                ChannelController pttlite = (ChannelController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);

                if (syncEvent)
                {
                    pttlite.isMuted();
                }
                else
                {
                    // With a false flag, the controller is touched only while the UI state machine
                    // reports state 2.
                    if (UIEventStateMachine.getInstance().getState() == 2)
                    {
                        pttlite.isActive();
                    }
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if(action.equals(UPDATE_SUB_CONFIG))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED UPDATE_SUB_CONFIG Plugin");
                Logger.logPltFormatted(TAG, "UPDATE_SUB_CONFIG Plugin");
                // XmlEventTask gets this plugin and the raw args and runs on a new thread; OK is
                // sent right after start, before the task has done any work.
                Thread thread = new Thread(new XmlEventTask(this,args));
                thread.start();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else if(action.equals(CLIENT_EULA_VERSION))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag, Logger.uiPltTag, "CALLED CLIENT_EULA_VERSION");
                // Replies OK with no payload.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else
            {
                // Any action not matched above replies ERROR and returns false.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                returnValue = false;
            }
        }
        catch (Exception e)
        {
            // Catches JSON errors, failed casts, out-of-range indexes and null args in the
            // branches that don't check for them, and replies ERROR with a false return.
            Logger.logPltWarn(TAG, "Exception in LifeCyclePlugin execute() : " + e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
            returnValue = false;
        }
        return returnValue;
    }

}
