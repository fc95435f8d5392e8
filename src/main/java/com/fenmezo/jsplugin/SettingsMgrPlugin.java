/*
 * Bridges JavaScript calls from the Cordova web UI to the app's native settings layer. execute
 * receives an action string and a JSONArray of arguments, matches the action against the string
 * constants in one if-else chain, and forwards values to singletons such as SettingsManager,
 * GlobalSettingsAgent, UIController, PocMisc and ApiManager. Setters read element 0 of args and
 * reply OK, some echoing the value back; getters reply OK with a boolean, int, string or
 * JSONArray. Any branch that does not return on its own, including unknown actions and null args,
 * reaches one shared ERROR reply returning false, and any exception takes the same path through
 * the catch. The plugin keeps no state between calls; all settings live in those singletons and in
 * static fields of GlobalSettingsAgent.
 */
package com.fenmezo.jsplugin;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.GlobalSettingsAgent;
import obfuscated.ApiManager;
import obfuscated.ActionType;
import obfuscated.ChannelController;
import obfuscated.CampingRestoreTask;
import obfuscated.PocMisc;
import obfuscated.ContactsReader;
import obfuscated.DeviceUtils;
import obfuscated.FeatureFlags;
import obfuscated.PlatformApiAgent;
import obfuscated.InterfaceType;
import obfuscated.UIController;
import obfuscated.Logger;
import obfuscated.SettingsManager;
import obfuscated.ServiceLocator;
import obfuscated.SettingsAlertType;
import obfuscated.WebBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cordova plugin whose only behaviour is execute; it holds nothing but constants, so the outcome
 * of each call depends only on its arguments and on the singletons it touches.
 */
public class SettingsMgrPlugin extends CordovaPlugin {

    /**
     * Fully qualified class name, used as the tag on every Logger.info and Logger.warn call in
     * this class.
     */
    private static final String TAG = SettingsMgrPlugin.class.getName();
    /**
     * Action names follow. Each string value is what the JavaScript side passes as the action, and
     * execute compares it with equals, so editing a value here breaks the matching JS call while
     * renaming the constant does not.
     */
    private static final String SET_AUTOSTART = "setAutoStart";
    private static final String SET_SPEAKER_ENABLE = "setSpeakerEnable";
    private static final String SET_VOL_KEY_AS_PTT_KEY = "setVolKeyAsPttKey";
    private static final String SET_USE_WIFI = "setUseWiFi";
    private static final String IS_BLUETOOTH_ENABLED = "isBluetoothEnabled";
    private static final String SET_BLUETOOTH = "setBluetooth";
    private static final String IS_VIBRATEALERT_ENABLED = "isVibrateAlertEnabled";
    private static final String SET_VIBRATEALERT = "setVibrateAlert";
    private static final String IS_AUDIBLEALERT_ENABLED = "isAudibleAlertEnabled";
    private static final String SET_AUDIBLEALERT = "setAudibleAlert";
    private static final String SET_SELECTED_TONE = "setSelectedAlertTone";
    private static final String GET_ALERTREPEAT_MODE = "getAlertRepeatMode";
    private static final String SET_ALERTREPEAT = "setAlertRepeat";
    private static final String SET_IPAALERT = "setIpaAlert";
    private static final String IS_IPAALERT_ENABLED = "isIpaAlertEnabled";
    private static final String IS_MISSCALLALERT_ENABLED = "isMissCallAlertEnabled";
    private static final String SET_MISSCALLALERT = "setMissCallAlert";
    private static final String SET_AVATAR = "setAvatar";
    private static final String IS_AVATAR_ENABLED = "isAvatarEnabled";
    private static final String SET_GRPCNT_COLOR = "setGrpCntColor";
    private static final String IS_GRPCNT_COLOR_ENABLED = "isGrpCntColorEnabled";
    private static final String SET_DISPLAYNAME = "setDisplayName";
    private static final String GET_DISPLAYNAME = "getDisplayName";
    private static final String IS_AUTOSTART_ENABLED = "isAutoStartEnabled";
    private static final String SET_AUTODOWNLOAD = "setAutoDownload";
    private static final String SET_RESTORESETTINGS = "restoreSettings";
    private static final String IS_SPEAKER_ENABLED = "isSpeakerEnabled";
    private static final String IS_USE_WIFI_ENABLED = "isUseWiFiEnabled";
    private static final String IS_Vol_KEY_AS_PTT_KEY_ENABLED = "isVolKeyAsPttKeyEnabled";
    private static final String GET_SETTINGS_DATA = "getSettingsData";
    private static final String GET_USAGE_INFO = "getUsageInfo";
    private static final String SET_CONTACT_SORT_TYPE = "setContactSortType";
    private static final String GET_CONTACT_SORT_TYPE = "getContactSortType";
    private static final String SET_HISTORY_SORT_TYPE = "setHistorySortType";
    private static final String SET_HIDE_OFFLINE_CONTACT = "setHideOfflineContact";
    private static final String IS_HIDE_OFFLINE_CONTACT_ENABLED = "isHideOfflineContactEnabled";
    private static final String SET_PRIVACYMODE = "setPrivacyMode";
    private static final String GET_PRIVACY_MODE = "getPrivacyMode";
    private static final String SHOW_TUTORIAL = "showTutorial";
    private static final String SET_USE_WIFI_FROM_DIALOG = "setUseWiFiFromDialog";
    private static final String SET_CALL_RECONNECT_TONE_ENABLED = "setCallReconnectEnable";
    private static final String UPDATE_TALK_GROUP = "updateTalkGroup";
    private static final String SELECT_AVATAR_IMAGE_VIA = "selectAvatarImageVia";
    private static final String CLEAR_TEMP_AVATAR = "clearTempAvatar";
    private static final String GET_NATIVE_CONTACT_AVATAR = "getNativeContactAvatar";
    private static final String SET_MESSAGE_AUDIBLE_ALERT = "setMessageAudibleAlert";
    private static final String SET_SELECTED_MESSAGE_TONE = "setSelectedMessageAlertTone";
    /**
     * The constant name and its string differ; dispatch looks only at the value "setDrxMode". The
     * same holds for the lock screen, BLE tone and RSM key constants just below.
     */
    private static final String SET_BATTERY_SAVER_ENABLED = "setDrxMode";
    private static final String LOCK_SCREEN_STATE = "setLockScreenAction";
    private static final String PLAY_BLE_DISCONNECT_TONE = "setBleDisconnectTone";
    private static final String RSM_KEY_ACTION = "setRSMKeyAction";
    /**
     * Matching is exact and case-sensitive, so the JS side has to send this string with exactly
     * the spelling written here.
     */
    private static final String ACCESSORY_COMPATIBILITY_MODE = "setAcessoryCompatibility";
    private static final String SEND_SETTING_UI_STAT = "sendSettingUIStat";
    private static final String SET_VIBRATE_CALL_ENABLED = "setIncomingCallVibrate";
    private static final String SET_PTT_KEY = "setPttKeyCompatibility";
    /**
     * The branch for "volumeBoostConfig" has no body, so this action always ends in the shared
     * ERROR reply.
     */
    private static final String SET_VOLUMEGAIN = "volumeBoostConfig";
    private static final String SET_PTT_KEY_CURRENT_ACTION = "setCurrentslotAction";
    private static final String SET_BACKGROUND_CALL_MODE = "setBackgroundCallMode";
    private static final String SET_AUDIO_PROFILE = "setAudioProfile";
    private static final String GET_GCM_INFO = "getGCMInfo";
    private static final String GSM_CALL_PRIORITY = "setCallpriorityType";
    private static final String GET_NETWORK_TIME_STAMP = "getNetworkTimeStamp";
    private static final String SET_DEFAULT_SPEED_DIAL = "setDefaultSpeedDial";
    private static final String GET_SPEED_DIAL_DATA = "getSpeedDialData";
    private static final String OPEN_UPGRADE_URL = "openUpgradeURL";
    private static final String SELF_MDN_TO_PLT = "selfMDNToPLT";
    private static final String SET_GEOFENCE_AUDIBLE_ALERT = "setGeoFenceAudibleAlert";
    private static final String SET_SELECTED_GEOFENCE_TONE = "setSelectedGeoFenceAlertTone";
    private static final String GET_IPA_TONEPLAY_MODE = "getIpaTonePlayMode";
    private static final String SET_IPA_TONEPLAY_MODE = "setIpaTonePlayMode";
    private static final String GET_MCA_TONEPLAY_MODE = "getMcaTonePlayMode";
    private static final String SET_MCA_TONEPLAY_MODE = "setMcaTonePlayMode";

    /**
     * Dispatches one JS call and returns true when its branch finished normally, false when an
     * ERROR result was sent. Every path sends exactly one result through callbackContext, except
     * three: GET_NETWORK_TIME_STAMP with null args, SELF_MDN_TO_PLT with null args, and
     * GET_SPEED_DIAL_DATA, which answers by running JavaScript instead.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
        // The try covers the whole dispatch, so a JSONException from a missing or wrongly typed
        // argument, a failed cast or a null reference in any branch ends in the catch at the
        // bottom rather than reaching Cordova.
        try {
            if (args != null) {
                // Logs the raw arguments before dispatch, so every call is traced even when its
                // branch later fails or is unsupported.
                Logger.info(TAG, "SettingsMgrPlugin UI -> Platform JSON = " + args.toString());
            }

            // Reads the label of the ChannelController and returns it as a one-element array. A
            // null label gives an error with an empty message. When args is null the inner block
            // is skipped, no result is sent at all, and true is still returned.
            if (action.equals(GET_NETWORK_TIME_STAMP)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_NETWORK_TIME_STAMP Plugin");
                    Logger.info(TAG, "GET_NETWORK_TIME_STAMP Plugin");

                    // The cast assumes ServiceLocator hands back a ChannelController for
                    // ENUM_CBLITE_INTERFACE. Another type throws ClassCastException, and a null
                    // return makes the next line throw; both end in the catch with an ERROR reply.
                    ChannelController channelCon = (ChannelController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);

                    String cbSyncGatewayTime = channelCon.getLabel();

                    if (cbSyncGatewayTime != null) {
                        Logger.info(TAG, "cbSyncGatewayTime : " + cbSyncGatewayTime);
                        JSONArray array = new JSONArray();
                        array.put(cbSyncGatewayTime);
                        // success with a JSONArray sends a single OK result carrying the array,
                        // the same as sendPluginResult with an array payload.
                        callbackContext.success(array);
                    } else {
                        callbackContext.error("");
                    }
                }
                return true;
            } else if (action.equals(SET_BLUETOOTH)) {
                // Boolean setters from here share one pattern: read args[0] with getBoolean, pass
                // it to SettingsManager, reply OK with no payload. getBoolean also accepts the
                // strings "true" and "false"; any other value, or an empty args, throws, and the
                // catch replies ERROR. A null args skips the block and reaches the ERROR reply
                // after the chain.
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_BLUETOOTH Plugin");
                    Logger.info(TAG, "SET_BLUETOOTH Plugin");
                    SettingsManager.getInstance().setBluetoothEnabled2(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_VIBRATEALERT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_VIBRATEALERT Plugin");
                    Logger.info(TAG, "SET_VIBRATEALERT Plugin");
                    // Paired with IS_VIBRATEALERT_ENABLED, which reads the value back through
                    // shouldVibrateAlert rather than a getter of the same name.
                    SettingsManager.getInstance().setVibrateAlertEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_AUDIBLEALERT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_AUDIBLEALERT Plugin");
                    Logger.info(TAG, "SET_AUDIBLEALERT Plugin");
                    // Read back by IS_AUDIBLEALERT_ENABLED through shouldPlayAlertAudio.
                    SettingsManager.getInstance().setAudioAlertEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_ALERTREPEAT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_ALERTREPEAT Plugin");
                    Logger.info(TAG, "SET_ALERTREPEAT Plugin");
                    // The repeat type is stored from a string and the same string is echoed in the
                    // OK result, while GET_ALERTREPEAT_MODE returns it as an int, so the JS side
                    // receives different types from the setter and the getter.
                    SettingsManager.getInstance().setAlertRepeatType(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                    return true;
                }
            } else if (action.equals(SET_SELECTED_TONE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_SELECTED_TONE Plugin");
                    Logger.info(TAG, "SET_SELECTED_TONE Plugin");
                    // The chosen tone is stored first and playToneId is called afterwards with a
                    // fixed id; the message and geofence tone branches below keep the same order
                    // with their own ids.
                    SettingsManager.getInstance().setAlertToneSelection(args.getString(0));
                    ApiManager.getInstance().playToneId(1L);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_MESSAGE_AUDIBLE_ALERT)) {
                if (args != null) {
                    // The step log text reads SET_GCM_AUDIBLEALERT in both this branch and the
                    // geofence branch below; only the following info log tells them apart in
                    // traces.
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_GCM_AUDIBLEALERT Plugin");
                    Logger.info(TAG, "SET_MESSAGE_AUDIBLEALERT Plugin");
                    // The message and geofence audible toggles share one setter and are told apart
                    // only by the SettingsAlertType argument.
                    SettingsManager.getInstance().setAlertAudioEnabled(SettingsAlertType.ENUM_SETTINGS_MESSAGE_ALERT, args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_GEOFENCE_AUDIBLE_ALERT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_GCM_AUDIBLEALERT Plugin");
                    Logger.info(TAG, "SET_GEOFENCE_AUDIBLEALERT Plugin");
                    // Identical to the message branch except for ENUM_SETTINGS_GEOFENCE_ALERT, so
                    // both toggles end up in the same setAlertAudioEnabled call.
                    SettingsManager.getInstance().setAlertAudioEnabled(SettingsAlertType.ENUM_SETTINGS_GEOFENCE_ALERT, args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_SELECTED_MESSAGE_TONE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_SELECTED_GCM_TONE Plugin");
                    Logger.info(TAG, "SET_SELECTED_GCM_TONE Plugin");
                    // Message and geofence tone choices share setGcmToneSelection keyed by
                    // SettingsAlertType, and are then played with ids 18 and 19 respectively,
                    // against id 1 for the main alert tone above.
                    SettingsManager.getInstance().setGcmToneSelection(SettingsAlertType.ENUM_SETTINGS_MESSAGE_ALERT, args.getString(0));
                    ApiManager.getInstance().playToneId(18L);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_SELECTED_GEOFENCE_TONE)) {
                if (args != null) {
                    // The step log repeats the message-tone text; the info log on the next line is
                    // what names the geofence branch.
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_SELECTED_GCM_TONE Plugin");
                    Logger.info(TAG, "SET_SELECTED_GEOFENCE_TONE Plugin");
                    SettingsManager.getInstance().setGcmToneSelection(SettingsAlertType.ENUM_SETTINGS_GEOFENCE_ALERT, args.getString(0));
                    ApiManager.getInstance().playToneId(19L);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_IPAALERT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_IPAALERT Plugin");
                    Logger.info(TAG, "SET_IPAALERT Plugin");
                    // Read back by IS_IPAALERT_ENABLED through isIpaNotificationEnabled.
                    SettingsManager.getInstance().setIpaEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_MISSCALLALERT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_MISSCALLALERT Plugin");
                    Logger.info(TAG, "SET_MISSCALLALERT Plugin");
                    // Read back by IS_MISSCALLALERT_ENABLED through
                    // isMissedCallNotificationEnabled.
                    SettingsManager.getInstance().setMissCallAlertEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_AVATAR)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_AVATAR Plugin");
                    Logger.info(TAG, "SET_AVATAR Plugin");
                    // Read back by IS_AVATAR_ENABLED, which calls isGroupIconEnabled.
                    SettingsManager.getInstance().setAvatarEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_GRPCNT_COLOR)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_GRPCNT_COLOR Plugin");
                    Logger.info(TAG, "SET_GRPCNT_COLOR Plugin");
                    // Read back by IS_GRPCNT_COLOR_ENABLED through isGroupColorEnabled.
                    SettingsManager.getInstance().setGroupColorEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_DISPLAYNAME)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_DISPLAYNAME Plugin");
                    Logger.info(TAG, "SET_DISPLAYNAME Plugin");
                    // The display name is read as a string and handed to scheduleSettingSave;
                    // GET_DISPLAYNAME reads it back through getDisplayName. The reply carries no
                    // payload.
                    SettingsManager.getInstance().scheduleSettingSave(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_AUTOSTART)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_AUTOSTART Plugin");
                    Logger.info(TAG, "SET_AUTOSTART Plugin");
                    // Read back by IS_AUTOSTART_ENABLED through isAutoStartEnabled.
                    SettingsManager.getInstance().setAutoStart(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_VOLUMEGAIN)) {
                // NOT SUPPORTED

            } else if (action.equals(SET_AUTODOWNLOAD)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_AUTODOWNLOAD Plugin");
                    Logger.info(TAG, "SET_AUTODOWNLOAD Plugin");
                    // Stores the auto-download flag; no getter for it is exposed by this plugin.
                    SettingsManager.getInstance().setPtxAutoDownloadEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_RESTORESETTINGS)) {
                // Restore reads no arguments, so unlike the guarded setters it runs even when args
                // is null.
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_RESTORESETTINGS Plugin");
                Logger.info(TAG, "SET_RESTORESETTINGS Plugin");

                // With pocEnabled, a CampingRestoreTask built with this plugin is started on its
                // own thread, and the calling thread then sleeps 300 ms before defaults are
                // written below. An interrupt during the sleep goes to the catch and replies ERROR
                // without setDefaultSettings running.
                if (GlobalSettingsAgent.pocEnabled) {
                    CampingRestoreTask campingRestoreTask = new CampingRestoreTask(this);

                    // The thread is started and never joined, so the task can still be running
                    // when setDefaultSettings is called after the 300 ms wait.
                    Thread crtTask = new Thread(campingRestoreTask);
                    crtTask.start();

                    Thread.sleep(300);
                }
                // Trigger default wifi setting change
                else if (FeatureFlags.forceDataSupported && !DeviceUtils.isOneTouchModelDevice()) {
                    // Reached only when pocEnabled is false, forceDataSupported is set and the
                    // device is not a one-touch model. For one specific package name the use-wifi
                    // flag is turned on if it is off; for every other package it is turned off if
                    // it is on. When the flag already has the target value nothing is called.
                    if (PlatformApiAgent.getInstance().getAppContext().getPackageName().equals("com.example.pttclient")) {
                        if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
                            ApiManager.getInstance().onUsewifiEnable(true);
                        }
                    } else {
                        if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
                            ApiManager.getInstance().onUsewifiDisable(true);
                        }
                    }
                }
                // restores default setting
                boolean ret = SettingsManager.getInstance().setDefaultSettings();
                // The boolean from setDefaultSettings is sent as the payload either way, so the JS
                // side gets true with OK, or false with ERROR and a false return.
                if (ret) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ret));
                    return true;
                } else {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ret));
                    return false;
                }
            } else if (action.equals(SET_SPEAKER_ENABLE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_SPEAKER_ENABLE Plugin");
                    Logger.info(TAG, "SET_SPEAKER Plugin");
                    // Read back by IS_SPEAKER_ENABLED through isSpeakerEnabled2.
                    SettingsManager.getInstance().setSpeakerEnabled2(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_VOL_KEY_AS_PTT_KEY)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_VOL_KEY_AS_PTT_KEY Plugin");
                    Logger.info(TAG, "SET_VOL_KEY_AS_PTT_KEY Plugin");
                    // Read back by IS_Vol_KEY_AS_PTT_KEY_ENABLED through isVolKeyAsPttKeyEnabled.
                    SettingsManager.getInstance().setVolKeyAsPttKeyEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(IS_BLUETOOTH_ENABLED)) {

                // Getters from here read no arguments, so they answer even when args is null; each
                // replies OK with the current value as its payload.
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_BLUETOOTH_ENABLED Plugin");
                Logger.info(TAG, "IS_BLUETOOTH_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isBluetoothEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_VIBRATEALERT_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_VIBRATEALERT_ENABLED Plugin");
                Logger.info(TAG, "IS_VIBRATEALERT_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().shouldVibrateAlert();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_AUDIBLEALERT_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_AUDIBLEALERT_ENABLED Plugin");
                Logger.info(TAG, "IS_AUDIBLEALERT_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().shouldPlayAlertAudio();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(GET_ALERTREPEAT_MODE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_ALERTREPEAT_MODE Plugin");
                Logger.info(TAG, "GET_ALERTREPEAT_MODE Plugin");
                // Sent as an int payload, although SET_ALERTREPEAT stores the value from a string.
                int status = SettingsManager.getInstance().getAlertRepeatType();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_IPAALERT_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_IPAALERT_ENABLED Plugin");
                Logger.info(TAG, "IS_IPAALERT_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isIpaNotificationEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_MISSCALLALERT_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_MISSCALLALERT_ENABLED Plugin");
                Logger.info(TAG, "IS_MISSCALLALERT_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isMissedCallNotificationEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_AVATAR_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_AVATAR_ENABLED Plugin");
                Logger.info(TAG, "IS_AVATAR_ENABLED Plugin");
                // Answers with isGroupIconEnabled, the value written here by setAvatarEnabled.
                boolean status = SettingsManager.getInstance().isGroupIconEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_GRPCNT_COLOR_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_GRPCNT_COLOR_ENABLED Plugin");
                Logger.info(TAG, "IS_GRPCNT_COLOR_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isGroupColorEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(GET_DISPLAYNAME)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_DISPLAYNAME Plugin");
                Logger.info(TAG, "GET_DISPLAYNAME Plugin");
                String status = SettingsManager.getInstance().getDisplayName();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_AUTOSTART_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_AUTOSTART_ENABLED Plugin");
                Logger.info(TAG, "IS_AUTOSTART_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isAutoStartEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_SPEAKER_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_SPEAKER_ENABLED Plugin");
                Logger.info(TAG, "IS_SPEAKER_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isSpeakerEnabled2();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(IS_Vol_KEY_AS_PTT_KEY_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_Vol_KEY_AS_PTT_KEY_ENABLED Plugin");
                Logger.info(TAG, "IS_Vol_KEY_AS_PTT_KEY_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isVolKeyAsPttKeyEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(GET_SETTINGS_DATA)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_SETTINGS_DATA Plugin");
                Logger.info(TAG, "GET_SETTINGS_DATA Plugin");
                // A null array from getSettingsData produces ERROR with an empty message and a
                // false return; otherwise the whole array goes back in one OK result.
                // GET_USAGE_INFO below uses the same shape with getUsageInfo2.
                JSONArray array = SettingsManager.getInstance().getSettingsData();

                Logger.info(TAG, "array : " + array);
                if (array != null) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, array));
                    return true;
                } else {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ""));
                    return false;
                }
            } else if (action.equals(GET_USAGE_INFO)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_USAGE_INFO Plugin");
                Logger.info(TAG, "GET_USAGE_INFO Plugin");
                JSONArray array = SettingsManager.getInstance().getUsageInfo2();

                Logger.info(TAG, "array : " + array);
                if (array != null) {
                    Logger.info(TAG, "getUsageInfo data NOT NULL.");
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, array));
                    return true;
                } else {
                    Logger.info(TAG, "getUsageInfo data is NULL, sending error.");
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ""));
                    return false;
                }
            } else if (action.equals(SET_CONTACT_SORT_TYPE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_CONTACT_SORT_TYPE Plugin");
                    Logger.info(TAG, "SET_CONTACT_SORT_TYPE Plugin");
                    // The sort type is stored from a string and echoed back, while
                    // GET_CONTACT_SORT_TYPE returns an int.
                    SettingsManager.getInstance().setContactSortType(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                    return true;
                }
            } else if (action.equals(SET_HISTORY_SORT_TYPE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_HISTORY_SORT_TYPE Plugin");
                    Logger.info(TAG, "SET_HISTORY_SORT_TYPE Plugin");
                    // History sort type is stored and echoed the same way; this plugin offers no
                    // getter for it.
                    SettingsManager.getInstance().setHistorySortType(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                    return true;
                }
            } else if (action.equals(SET_HIDE_OFFLINE_CONTACT)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_HIDE_OFFLINE_CONTACT Plugin");
                    Logger.info(TAG, "SET_HIDE_OFFLINE_CONTACT Plugin");
                    // Read back by IS_HIDE_OFFLINE_CONTACT_ENABLED through
                    // isHideOfflineContactEnabled.
                    SettingsManager.getInstance().setHideOfflineContactEnabled(args.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(GET_CONTACT_SORT_TYPE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_CONTACT_SORT_TYPE Plugin");
                Logger.info(TAG, "GET_CONTACT_SORT_TYPE Plugin");
                int type = SettingsManager.getInstance().getContactSortType();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, type));
                return true;
            } else if (action.equals(IS_HIDE_OFFLINE_CONTACT_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_HIDE_OFFLINE_CONTACT_ENABLED Plugin");
                Logger.info(TAG, "IS_HIDE_OFFLINE_CONTACT_ENABLED Plugin");
                boolean status = SettingsManager.getInstance().isHideOfflineContactEnabled();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(SHOW_TUTORIAL)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SHOW_TUTORIAL Plugin");
                Logger.info(TAG, "SHOW_TUTORIAL Plugin");
                if (args != null) {
                    // Expects args shaped as [[{"tutorialLink": "..."}]]: element 0 is itself an
                    // array whose first object carries the link. A flat [{"tutorialLink": "..."}]
                    // makes getJSONArray(0) throw, and the catch replies ERROR.
                    JSONArray arr = args.getJSONArray(0);
                    JSONObject jsonObj = arr.getJSONObject(0);
                    String tutorialLink = jsonObj.getString("tutorialLink");
                    UIController.getInstance().showTutorial(tutorialLink);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_PRIVACYMODE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_PRIVACYMODE Plugin");
                    Logger.info(TAG, "SET_PRIVACYMODE Plugin");
                    // The mode string is stored with setPrivacyMode2 and echoed back;
                    // GET_PRIVACY_MODE returns it as an int.
                    SettingsManager.getInstance().setPrivacyMode2(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                    return true;
                }
            } else if (action.equals(GET_PRIVACY_MODE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_PRIVACY_MODE Plugin");
                Logger.info(TAG, "GET_PRIVACY_MODE Plugin");
                int mode = SettingsManager.getInstance().getPrivacyMode();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, mode));
                return true;
            } else if (action.equals(SET_USE_WIFI)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_USE_WIFI Plugin");
                    // Both stores are written on every call, GlobalSettingsAgent first and then
                    // setWifiPreferred; the restore branch above reads the GlobalSettingsAgent
                    // flag through isUseWifiEnabled.
                    boolean val = args.getBoolean(0);
                    Logger.info(TAG, "-----SET_USEWIFI Plugin" + val);

                    GlobalSettingsAgent.getInstance().setUseWifiEnabled(val);
                    SettingsManager.getInstance().setWifiPreferred(val);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(IS_USE_WIFI_ENABLED)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IS_USE_WIFI_ENABLED Plugin");
                Logger.info(TAG, "-------------IS_USE_WIFI_ENABLED Plugin");
                // Needs no arguments and replies OK with a boolean taken from SettingsManager on
                // every call.
                boolean status = SettingsManager.getInstance().isSessionActive();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(SET_USE_WIFI_FROM_DIALOG)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_USE_WIFI_FROM_DIALOG Plugin");
                    // Writes the same GlobalSettingsAgent flag as SET_USE_WIFI, but the
                    // SettingsManager step is handleWifiUseChange instead of setWifiPreferred.
                    boolean use_wifi = args.getBoolean(0);
                    Logger.info(TAG, "----------SET_USE_WIFI_FROM_DIALOG Plugin =" + use_wifi);
                    GlobalSettingsAgent.getInstance().setUseWifiEnabled(use_wifi);
                    SettingsManager.getInstance().handleWifiUseChange(use_wifi);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SET_CALL_RECONNECT_TONE_ENABLED)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_CALL_RECONNECT_TONE_ENABLED Plugin");
                    Logger.info(TAG, "-----------SET_CALL_RECONNECT_TONE_ENABLED----------");
                    // OK is sent only when setCallReconnectToneEnabled returns true; a false
                    // return skips the return here and reaches the ERROR reply after the chain.
                    if (SettingsManager.getInstance().setCallReconnectToneEnabled(args.getBoolean(0))) {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        return true;
                    }
                }
            } else if (action.equals(UPDATE_TALK_GROUP)) {
                // Talk-group updates run only with pocEnabled; otherwise the branch only logs and
                // falls through to the ERROR reply.
                if (GlobalSettingsAgent.pocEnabled) {
                    if (args != null) {
                        Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED UPDATE_TALK_GROUP Plugin");
                        Logger.info(TAG, "-----------UPDATE_TALK_GROUP----------" + args.toString());
                        // Expects [[{"talk_group_id": string, "action": int, "tgs_enabled":
                        // boolean}]]. Any missing key throws JSONException before either call
                        // below runs, so nothing changes in that case.
                        JSONArray array = args.getJSONArray(0);
                        JSONObject jobj = array.getJSONObject(0);

                        String camp_guid = jobj.getString("talk_group_id");
                        int camp_action = jobj.getInt("action");
                        boolean auto_vol_enable = jobj.getBoolean("tgs_enabled");
                        // Speaker mode is set from tgs_enabled before the group request is
                        // processed, so processGroupRequest runs with the new mode already set; if
                        // that call throws, the speaker change stays applied.
                        PocMisc.getInstance().setSpeakerMode(auto_vol_enable);
                        UIController.getInstance().processGroupRequest(camp_guid, camp_action);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        return true;
                    }
                } else {
                    Logger.info(TAG, "-----------UPDATE_TALK_GROUP : Feature Disabled ---------");
                }
            } else if (action.equals(SELECT_AVATAR_IMAGE_VIA)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SELECT_AVATAR_IMAGE_VIA Plugin");
                    // A value of 1 opens the camera and 2 the gallery; any other number does
                    // nothing and still replies OK.
                    int via = args.getInt(0);

                    if (via == 1) {
                        // The cast needs the activity context to be a StartupActivity; any failure
                        // here is only logged, so the OK reply below is still sent.
                        try {
                            ((StartupActivity) ApiManager.getInstance().getActivityContext()).openDeviceCamera();
                        } catch (Exception e) {
                            Logger.info(TAG, "---" + e.getMessage());
                        }
                    } else if (via == 2) {
                        try {
                            ((StartupActivity) ApiManager.getInstance().getActivityContext()).openDeviceGallery();
                        } catch (Exception e) {
                            Logger.info(TAG, "---" + e.getMessage());
                        }
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }

            } else if (action.equals(CLEAR_TEMP_AVATAR)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED CLEAR_TEMP_AVATAR Plugin");

                    // Failures while clearing are printed and swallowed, and the OK below is sent
                    // after this block even when args is null.
                    try {
                        ((StartupActivity) ApiManager.getInstance().getActivityContext()).clearTempImage(args.getString(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(GET_NATIVE_CONTACT_AVATAR)) {
                if (args != null) {
                    // The image path is looked up from args[0]; only a non-null path is passed to
                    // notifyAvatarSelected, and the reply is OK whether or not one was found.
                    ContactsReader cr = ContactsReader.getInstance();
                    String img_name = cr.getImagePath(args.getString(0));
                    Logger.info(TAG, "img_name : " + img_name);
                    if (img_name != null) {
                        PocMisc.getInstance().notifyAvatarSelected(img_name);
                    }
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(SET_BATTERY_SAVER_ENABLED) || action.equals(SET_VIBRATE_CALL_ENABLED)) {

                // NOT SUPPORTED

            } else if (action.equals(LOCK_SCREEN_STATE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED LOCK_SCREEN_STATE Plugin");
                // No null check on args here; a null args throws and the catch replies ERROR. The
                // same holds for the later branches that read args without a guard.
                boolean state = args.getBoolean(0);
                Logger.info(TAG, "----------LOCK_SCREEN_STATE =" + state);
                SettingsManager.getInstance().setLockScreenState(state);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;

            } else if (action.equals(RSM_KEY_ACTION)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED RSM_KEY_ACTION Plugin");
                Logger.info(TAG, "---------RSM_KEY_ACTION =" + args);

                // Passes the whole args array rather than one element, so setPttKeySlot decides
                // how the slot data is read.
                SettingsManager.getInstance().setPttKeySlot(args);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;

            } else if (action.equals(SEND_SETTING_UI_STAT)) {
                // NOT SUPPORTED

            } else if (action.equals(SET_PTT_KEY)) {
                // The key string is read before anything else, so a missing args[0] throws before
                // any setting changes; the same string is stored with setPttKeyUserAssign and
                // echoed in the OK result.
                String responseText = args.getString(0);
                checkForCameraKeyAvailabilityInDevice(args);
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_PTT_KEY Plugin");
                Logger.info(TAG, "----------SET_PTT_KEY =" + responseText);
                SettingsManager.getInstance().setPttKeyUserAssign(responseText);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                return true;
            } else if (action.equals(SET_PTT_KEY_CURRENT_ACTION)) {

                // Runs only when this DeviceUtils check returns true; otherwise nothing changes
                // and the ERROR reply after the chain is sent.
                if (DeviceUtils.isVerizonOverrideDisabled()) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_PTT_KEY_CURRENT_ACTION Plugin");
                    String action_id = args.getString(0);

                    if (action_id != null) {
                        // Maps the numeric string onto the shared static
                        // GlobalSettingsAgent.defaultAction: "0" gives ENUM_ACTION_NORMAL, "1"
                        // ENUM_ACTION_OPEN_PTT, and any other integer, such as "2" or "-1",
                        // ENUM_ACTION_CALL_CONTACT. A non-numeric string such as "a" makes
                        // parseInt throw, leaving defaultAction unchanged, and the catch replies
                        // ERROR.
                        int action_id_int = Integer.parseInt(action_id);
                        if (action_id_int == 0) {
                            GlobalSettingsAgent.defaultAction = ActionType.ENUM_ACTION_NORMAL;
                        } else if (action_id_int == 1) {
                            GlobalSettingsAgent.defaultAction = ActionType.ENUM_ACTION_OPEN_PTT;
                        } else {
                            GlobalSettingsAgent.defaultAction = ActionType.ENUM_ACTION_CALL_CONTACT;
                        }
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;

                }

            } else if (action.equals(ACCESSORY_COMPATIBILITY_MODE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED ACCESSORY_COMPATIBILITY_MODE Plugin");
                // Accessory compatibility, call priority and audio profile all take args[0] as a
                // string, store it through SettingsManager and echo it in the OK result.
                String mode = args.getString(0);
                Logger.info(TAG, "----------ACCESSORY_COMPATIBILITY_MODE =" + mode);
                SettingsManager.getInstance().setAccessoryCompatibility(mode);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                return true;
            } else if (action.equals(GSM_CALL_PRIORITY)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GSM_CALL_PRIORITY Plugin");
                String mode = args.getString(0);
                Logger.info(TAG, "----------GSM_CALL_PRIORITY =" + mode);

                SettingsManager.getInstance().setCallPriority(mode);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                return true;
            } else if (action.equals(SET_AUDIO_PROFILE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_AUDIO_PROFILE Plugin");
                String mode = args.getString(0);
                Logger.info(TAG, "----------SET_AUDIO_PROFILE =" + mode);
                SettingsManager.getInstance().setAudioProfile(mode);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                return true;
            } else if (action.equals(SET_BACKGROUND_CALL_MODE)) {
                // NOT SUPPORTED
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_BACKGROUND_CALL_MODE Plugin");
                // Unlike the other unsupported actions, this one replies OK and returns true, so
                // the JS success callback runs even though nothing changes.
                Logger.info(TAG, "BACKGROUND_CALL_MODE not supported");
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(GET_GCM_INFO)) {
                // Only logs; with no return the action falls through to the ERROR reply.
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_GCM_INFO Plugin");
                // NOT SUPPORTED
                Logger.info(TAG, "Couchbase is not supported");

            } else if (action.equals(PLAY_BLE_DISCONNECT_TONE)) {
                // Replies OK and returns true without changing anything.
                Logger.info(TAG, "...Blink Deal Not Supported......");
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(GET_SPEED_DIAL_DATA)) {
                // The result goes out by running JavaScript through WebBridge rather than through
                // callbackContext, so no callback result is sent for this action. The array's JSON
                // text is spliced in as a literal: [{"a":1}] yields
                // javascript:AppSettingsCB.setSpeedDialDataCB([{"a":1}]), and a null array yields
                // setSpeedDialDataCB(null).
                JSONArray speeDialData = SettingsManager.getInstance().getSpeedDialData();

                Logger.info(TAG, "---------speeDialData --------" + speeDialData);
                String js = "javascript:AppSettingsCB.setSpeedDialDataCB(" + speeDialData + ")";
                WebBridge.getInstance().callJSFunction(js);
                return true;
            } else if (action.equals(SET_DEFAULT_SPEED_DIAL)) {
                String response = args.getString(0);
                // Stores args[0] as a string preference under the key "defaultSpeedDial";
                // getSpeedDialData above is the read side this plugin offers.
                SettingsManager.getInstance().setStringPreference("defaultSpeedDial", response);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(OPEN_UPGRADE_URL)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED OPEN_UPGRADE_URL Plugin");
                Logger.info(TAG, "OPEN_UPGRADE_URL Plugin");
                if (args != null) {
                    // Same nested shape as SHOW_TUTORIAL, [[{...}]], but the key read is
                    // "downloadUrl", and its value goes to startUpgradeDownload.
                    JSONArray arr = args.getJSONArray(0);
                    JSONObject temp = arr.getJSONObject(0);
                    String tutorialLink = temp.getString("downloadUrl");
                    UIController.getInstance().startUpgradeDownload(tutorialLink);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(SELF_MDN_TO_PLT)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SELF_MDN_TO_PLT Plugin");
                Logger.info(TAG, "GET_SELF_MDN Plugin");
                if (args != null) {
                    // Expects a flat array here, [{"selfmdn": "..."}], unlike the nested shape of
                    // the tutorial and upgrade actions; a missing key throws before the OK is
                    // sent. With null args no result is sent, yet true is returned.
                    JSONObject selfmdn = args.getJSONObject(0);
                    String mdn = selfmdn.getString("selfmdn");
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                }
                return true;
            } else if (action.equals(GET_IPA_TONEPLAY_MODE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_IPA_TONEPLAY_MODE Plugin");
                Logger.info(TAG, "GET_IPA_TONEPLAY_MODE Plugin");
                // IPA and MCA tone play modes follow one getter/setter pattern: the getters return
                // an int, while the setters store args[0] as a string and echo it back.
                int status = SettingsManager.getInstance().getIpaTonePlayMode();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(SET_IPA_TONEPLAY_MODE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED IPA_TONEPLAY_MODE Plugin");
                    Logger.info(TAG, "IPA_TONEPLAY_MODE Plugin");
                    SettingsManager.getInstance().setIpaTonePlayMode(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                    return true;
                }
            } else if (action.equals(GET_MCA_TONEPLAY_MODE)) {
                Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED GET_MCA_TONEPLAY_MODE Plugin");
                Logger.info(TAG, "GET_MCA_TONEPLAY_MODE Plugin");
                int status = SettingsManager.getInstance().getMcaTonePlayMode();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, status));
                return true;
            } else if (action.equals(SET_MCA_TONEPLAY_MODE)) {
                if (args != null) {
                    Logger.printPLTStep(Logger.PLT_STEP, Logger.PLT_PLUGIN, Logger.PLT_UI, "CALLED SET_MCA_TONEPLAY_MODE Plugin");
                    Logger.info(TAG, "SET_MCA_TONEPLAY_MODE Plugin");
                    SettingsManager.getInstance().setMcaTonePlayMode(args.getString(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getString(0)));
                    return true;
                }
            }
            // Shared fallback, reached by unknown actions, by guarded branches whose args were
            // null, and by branches with no return of their own; it sends ERROR with no message
            // and returns false.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
            return false;
        } catch (Exception e) {
            // Logs the exception through its toString, then replies ERROR with no message. Nothing
            // is rolled back, so any setting a branch changed before the throw stays changed.
            Logger.warn(TAG, "Exception in SettingsMgrPlugin execute() : " + e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
            return false;
        }
    }

    private void checkForCameraKeyAvailabilityInDevice(JSONArray args) {
        if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_CAMERA)) {
        }
    }
}
