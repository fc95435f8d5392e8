/*
 * Carries requests from the web UI to the platform side, chosen by action name in one long execute
 * method. Some actions queue a background task with the callback and return without replying.
 * Others act at once: they read or set shared static flags on GlobalSettingsAgent, query the
 * ApiManager and PlatformApiAgent singletons, or call methods on the StartupActivity taken from
 * ApiManager, then reply OK, sometimes with a payload. Failures in activity calls are logged
 * inside their own try blocks, so OK is still sent. An unknown action or any exception in the
 * outer try ends in an ERROR result and false.
 */
package com.fenmezo.jsplugin;

import android.content.Intent;
import android.net.Uri;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ApiManager;
import obfuscated.CallableScreenTraversalTask;
import obfuscated.ContactSelectedTask;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.PlatformApiAgent;
import obfuscated.PocAlertQueue;
import obfuscated.PocMisc;
import obfuscated.PostCallKeepAliveTask;
import obfuscated.ScreenTraversalTask;
import obfuscated.SubLcdNotificationManager;
import obfuscated.UIController;
import obfuscated.AppEvent;
import obfuscated.ActionType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is channel b/w UI(JS) and Platform(JAVA). It handles all the
 * request/response from the UI(JS)-> Platform(JAVA) side.
 * 
 * */
public class GenericPlugin extends CordovaPlugin
{
    /**
     * Passed as the tag to Logger calls in this class so its log lines can be found together.
     */
    private static final String TAG = "com.fenmezo.jsplugin.GenericPlugin";
    // Action Name constants list

    private final static String TAB_TRAVERSAL = "tabTraversal";
    /**
     * Matched below, but its branch only logs and returns true without sending any plugin result.
     */
    private final static String TAB_SCREEN_TRAVERSAL = "tabScreenTraversal";
    private final static String CALL_SCREEN_TRAVERSAL = "callScreenTraversal";
    private final static String CALL_SCREEN_CONTACT_SELECTED = "callableContactSelected";
    private final static String POST_CALL_KEEP_ALIVE = "sendKeepAlive";
    private final static String GET_APP_VERSION = "getAppVersion";
    private final static String IS_TAB_SCREEN_SHOWN = "isTabScreen";
    private final static String DISMISS_SOFT_KEYBOARD = "dismissSoftKeyboard";
    private final static String HOME_MCC = "homeMCC";
    private final static String HOME_MNC = "homeMNC";
    private final static String TRACK_APP_EVENT = "trackAppEvent";

    /**
     * Excluded with AUDITUI_LOGS from the raw JSON dump at the top of execute, because these
     * actions carry log text that is written out in their own branches.
     */
    private final static String WEBUI_LOGS = "webUILogs";

    private final static String AUDITUI_LOGS = "auditUILogs";

    private final static String OPEN_PTT_APP = "openPttApp";

    private final static String CLEAR_IPA_QUEUE = "dismissAllAlert";

    private final static String SUB_LCD_ERROR_MSG = "setPttBusy";

    private final static String GET_NETWORK_STATE = "getNetworkState";

    private final static String OPEN_THIRD_PARTY_MAP = "openThirdpartyMapApp";

    private final static String REGISTER_FOR_WEBVIEWTOUCH = "registerforWebViewTouch";

    private final static String DE_REGISTER_FOR_WEBVIEWTOUCH = "deRegisterforWebViewTouch";

    private final static String SEND_CONTACTS_GROUPS_DATA = "sendContactsGroupsData";

    private final static String EULA_CHANGE = "eulaChangeDetected";

    /**
     * Argument expected as [{"str": "..."}]; the text is handed to PlatformApiAgent for the system
     * clipboard.
     */
    private final static String SET_CLIPBOARD_TEXT = "setClipboardText";

    @Override
    public boolean execute(String action, JSONArray data,
            CallbackContext callbackContext)
    {
        // One try covers every branch, so a missing index, a wrong JSON type or a failed singleton
        // call becomes an ERROR reply rather than an uncaught exception.
        try
        {
            // verbose logging for messages from JS to Java
            // some of the messages get really spammy, so ignoring for
            // readability
            if (data != null && !action.equals(WEBUI_LOGS)
                    && !action.equals(AUDITUI_LOGS))
            {
                Logger.logPltFormatted(TAG,
                        "GenericPlugin UI -> Platform JSON = " + data.toString()+"------action"+action);
            }

            if (action.equals(TAB_TRAVERSAL))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED TAB_TRAVERSAL Plugin");
                Logger.logPltFormatted(TAG, "TAB_TRAVERSAL Plugin");

                // The callback goes to the task and no result is sent here, so the JavaScript
                // callback fires only when the task replies.
                cordova.getThreadPool().execute(
                        new ScreenTraversalTask(this, callbackContext));
                return true;

            }
            else if (action.equals(TAB_SCREEN_TRAVERSAL))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED TAB_SCREEN_TRAVERSAL Plugin");
                Logger.logPltFormatted(TAG, "TAB_SCREEN_TRAVERSAL Plugin");
                return true;
            }
            else if (action.equals(CALL_SCREEN_TRAVERSAL))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED CALL_SCREEN_TRAVERSAL Plugin");
                // Cleared on the calling thread before the task is queued, so the shared flag is
                // already false whenever the task starts.
                GlobalSettingsAgent.clientStatus = false;
                Logger.logPltFormatted(TAG, "CALL_SCREEN_TRAVERSAL Plugin");

                cordova.getThreadPool().execute(
                        new CallableScreenTraversalTask(this, callbackContext));
                return true;
            }
            else if (action.equals(CALL_SCREEN_CONTACT_SELECTED))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag,
                        "CALLED CALL_SCREEN_CONTACT_SELECTED Plugin");
                Logger.logPltFormatted(TAG, "CALL_SCREEN_CONTACT_SELECTED Plugin");

                // Unlike the favourite plugin, the whole argument array is passed on rather than
                // its first element.
                cordova.getThreadPool().execute(
                        new ContactSelectedTask(this, data, callbackContext));
                return true;
            }
            else if (action.equals(POST_CALL_KEEP_ALIVE))
            {
                // The only action handled without any logging, which keeps frequent keep-alive
                // calls out of the log.
                cordova.getThreadPool().execute(
                        new PostCallKeepAliveTask(this, callbackContext));
                return true;
            }
            else if (action.equals(GET_APP_VERSION))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED GET_APP_VERSION Plugin");
                Logger.logPltFormatted(TAG, "GET_APP_VERSION Plugin");
                Logger.logPltFormatted(TAG, "platform :: "
                        + PlatformApiAgent.getInstance()
                                .getPlatformVersionTag());
                Logger.logPltFormatted(TAG, "engine :: "
                        + PlatformApiAgent.getInstance().getCdeVersion());
                Logger.logPltFormatted(TAG, "version :: "
                        + PlatformApiAgent.getInstance().getAppVersion());

                // The reply object has the keys platform, engine and version; each getter is
                // called twice, once for the log and once for the object.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("platform", PlatformApiAgent.getInstance()
                        .getPlatformVersionTag());
                jsonObj.put("engine", PlatformApiAgent.getInstance()
                        .getCdeVersion());
                jsonObj.put("version", PlatformApiAgent.getInstance()
                        .getAppVersion());
                callbackContext.sendPluginResult(new PluginResult(Status.OK,
                        jsonObj));
                return true;
            }
            else if (action.equals(IS_TAB_SCREEN_SHOWN))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED IS_TAB_SCREEN_SHOWN Plugin");
                Logger.logPltFormatted(TAG, "IS_TAB_SCREEN_SHOWN Plugin");
                // Throws when index 0 is missing or not a boolean, giving ERROR; false skips the
                // orientation change but still replies OK.
                if (data.getBoolean(0) == true)
                {

                    // The inner catch means a failed cast or activity call is only logged and OK
                    // is still sent.
                    try
                    {
                        ((StartupActivity) ApiManager.getInstance()
                                .getActivityContext()).setPortraitOrientation();
                    }
                    catch (Exception ex)
                    {
                        Logger.logPltFormatted(TAG, "---" + ex.getMessage());
                    }
                }
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(DISMISS_SOFT_KEYBOARD))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED DISMISS_SOFT_KEYBOARD Plugin");
                Logger.logPltFormatted(TAG, "DISMISS_SOFT_KEYBOARD Plugin");

                try
                {
                    ((StartupActivity) ApiManager.getInstance()
                            .getActivityContext()).hideSoftKeyboard();
                }
                catch (Exception ex)
                {
                    Logger.logPltFormatted(TAG, "---" + ex.getMessage());
                }
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(HOME_MCC))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED HOME_MCC Plugin");
                Logger.logPltFormatted(TAG, "HOME_MCC Plugin");

                // The home code is returned as the plain string payload of an OK result.
                String mcc = ApiManager.getInstance().getHomeMcc();
                callbackContext.sendPluginResult(new PluginResult(Status.OK,
                        mcc));
                return true;

            }
            else if (action.equals(HOME_MNC))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.csk2Tag,
                        Logger.uiPltTag, "CALLED HOME_MNC Plugin");
                Logger.logPltFormatted(TAG, "HOME_MNC Plugin");

                String mnc = ApiManager.getInstance().getHomeMnc();
                callbackContext.sendPluginResult(new PluginResult(Status.OK,
                        mnc));
                return true;

            }
            else if (action.equals(TRACK_APP_EVENT))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED TRACK_APP_EVENT Plugin");

                Logger.logPltFormatted(TAG, "TRACK_APP_EVENT plugin");
                // Stays the default unless the incoming integer equals the ordinal of
                // ENUM_EVENT_APP_UI_READY. For example, if that ordinal is k, sending k tracks UI
                // ready and sets roamingActive, while any other value, such as -1, tracks the
                // default event and leaves the flag unchanged.
                AppEvent eventType = AppEvent.ENUM_EVENT_APP_NTWK_WAIT;
                int eventValue = data.getInt(0);

                Logger.logPltFormatted(TAG, "TRACK_APP_EVENT Call with Value "
                        + eventValue);
                if (eventValue == AppEvent.ENUM_EVENT_APP_UI_READY.ordinal())
                {
                    eventType = AppEvent.ENUM_EVENT_APP_UI_READY;
                    GlobalSettingsAgent.roamingActive = true;
                }

                UIController.getInstance().trackAppEvent2(eventType);
                callbackContext.sendPluginResult(new PluginResult(Status.OK));

                return true;
            }
            else if (action.equals(WEBUI_LOGS))
            {
                // Expects data shaped [[{"logStr": "..."}]]; the variable named address holds the
                // log text passed to logUi.
                String address = data.getJSONArray(0)
                        .getJSONObject(0).getString("logStr");
                Logger.logUi("[HTML5LOG]", address);
                callbackContext.sendPluginResult(new PluginResult(Status.OK));

                return true;
            }
            else if (action.equals(AUDITUI_LOGS))
            {
                // Same nesting as the web log branch but reads auditLogStr, and logs it under an
                // empty tag.
                String address = data.getJSONArray(0)
                        .getJSONObject(0).getString("auditLogStr");
                Logger.logUi("", address);
                callbackContext.sendPluginResult(new PluginResult(Status.OK));

                return true;
            }
            else if (action.equals(OPEN_PTT_APP))
            {
                Logger.logPltFormatted("TAG", "Call to PLT : open PTT Application");
                // When the mode is set, the device is locked and the default action is not open
                // PTT, the app is raised with argument 1. Otherwise it is raised with 21 only if
                // it is in the background and the device is unlocked, so a locked device whose
                // default action is open PTT gets no change. OK is sent in every case.
                if (PocMisc.getInstance().isPkaModeSet()
                        && KeyguardState.getInstance().isDeviceLocked()
                        && GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_OPEN_PTT)
                {
                    UIController.getInstance().bringAppToForeground(1);
                }
                else
                {
                    if(!PlatformApiAgent.getInstance().isPocAppOnForeground2()&&
                    		!KeyguardState.getInstance().isDeviceLocked()){
                    	Logger.logPltFormatted(TAG, "-----------------Application in Backgroud and Not Locked Launching the app -------------");
                    	UIController.getInstance().bringAppToForeground(21);
                    }
                }
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;

            }
            else if (action.equals(CLEAR_IPA_QUEUE))
            {
                Logger.logPltFormatted(TAG, "-----------------called clear IPA Queue -------------");
                // The queue is emptied before the activity is told, and a failure in that call is
                // only logged, so the queue stays cleared and OK is still sent.
                PocAlertQueue.getInstance().clear();
                try
                {
                    ((StartupActivity) ApiManager.getInstance()
                            .getActivityContext()).onAlertDialogRemoved(false, false);
                }
                catch (Exception ex)
                {
                    Logger.logPltFormatted(TAG, "---" + ex.getMessage());
                }

                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(SUB_LCD_ERROR_MSG))
            {
                Logger.logPltFormatted(TAG, "-----------------called sub LCD error msg -------------");
                // Expects [{"msg": "..."}]. The text is stored whatever the flip state; the checks
                // below affect only the notification.
                String msg = ((JSONObject) data.getJSONObject(0)).getString("msg");
                SubLcdNotificationManager.getInstance().setErrorText(msg);

                // With the flip closed, a non-empty message shows notification 4, while an empty
                // one cancels it and tells PlatformApiAgent to deliver a pending alert. With the
                // flip open, only the stored text changes.
                if (!GlobalSettingsAgent.flipOpen
                		&& !msg.isEmpty()&&msg.length() > 0){
                	SubLcdNotificationManager.getInstance().showNotification(4);
                }
                else if(!GlobalSettingsAgent.flipOpen&&msg.length() == 0){
                	SubLcdNotificationManager.getInstance().cancel(4);
                	PlatformApiAgent.getInstance().notifyPendingAlert();
                }
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(GET_NETWORK_STATE))
            {
                Logger.logPltFormatted(TAG, "-----------------called GET_NETWORK_STATE-------------");
                // Readiness is reported through the result status alone, with no payload, and the
                // method returns true in both cases.
                if (ApiManager.getInstance().isReady())
                {
                    callbackContext.sendPluginResult(new PluginResult(Status.OK));
                }
                else
                {
                    callbackContext.sendPluginResult(new PluginResult(
                            Status.ERROR));
                }
                return true;
            }
            else if (action.equals(OPEN_THIRD_PARTY_MAP))
            {
                Logger.logPltFormatted(TAG, "-----------------called OPEN_THIRD_PARTY_MAP-------------");
                // Expects [{"mapAddr": "..."}]. OK is sent even if the map app fails to open,
                // because the helper catches its own exceptions.
                launchThirdpartyMapApp(((JSONObject) data.getJSONObject(0))
                        .getString("mapAddr"));
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(REGISTER_FOR_WEBVIEWTOUCH))
            {
                Logger.logPltFormatted(TAG, "-----------------called REGISTER_FOR_WEBVIEWTOUCH-------------");
                // Sets the shared static flag that DE_REGISTER_FOR_WEBVIEWTOUCH clears; other code
                // reading voiceCallHold sees whichever call came last.
                GlobalSettingsAgent.voiceCallHold = true;
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(DE_REGISTER_FOR_WEBVIEWTOUCH))
            {
                Logger.logPltFormatted(TAG, "-----------------called DE_REGISTER_FOR_WEBVIEWTOUCH-------------");
                GlobalSettingsAgent.voiceCallHold = false;
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(SEND_CONTACTS_GROUPS_DATA))
            {
                Logger.logPltFormatted(TAG, "-----------------called SEND_CONTACTS_GROUPS_DATA-------------");
                // The argument data is ignored and the request is only acknowledged; EULA_CHANGE
                // below behaves the same way.
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(EULA_CHANGE))
            {

                Logger.logPltFormatted(TAG, "-----------------called EULA_CHANGE-------------");
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }
            else if (action.equals(SET_CLIPBOARD_TEXT))
            {
                Logger.logPltFormatted(TAG, "-----------------called SET_CLIPBOARD_TEXT-------------");
                String clipboardStr = ((JSONObject) data.getJSONObject(0))
                        .getString("str");
                PlatformApiAgent.getInstance().copyToClipboard(clipboardStr);
                callbackContext.sendPluginResult(new PluginResult(Status.OK));
                return true;
            }

        }
        catch (Exception ex)
        {
            Logger.logPltWarn(TAG, "Exception in GenericPlugin execute() : "
                    + ex);
        }

        // Reached for an unknown action or after an exception in the outer try; queued tasks and
        // handled actions return before this point.
        callbackContext.sendPluginResult(new PluginResult(Status.ERROR));
        return false;
    }

    /**
     * Starts an ACTION_VIEW intent for the given address from the activity context, so whichever
     * installed app handles that URI scheme, such as a geo: URI, opens it. A null address is
     * logged and ignored. Any exception, including no app being able to handle the URI, is logged
     * and swallowed, so the caller's OK reply is not affected.
     */
    private void launchThirdpartyMapApp(String strMapaddr)
    {
        Logger.logPltFormatted(TAG, "GenericPlugin.launchThirdpartyMapApp() >> Launching thirdparty Map application.");
        if (strMapaddr == null)
        {
            Logger.logPltFormatted(TAG, "GenericPlugin.launchThirdpartyMapApp() >> Aborting! Geo address URI is null");
            return;
        }
        try
        {

            // Uri.parse does not validate its input, so a malformed address still yields a Uri and
            // any failure shows up at startActivity, inside the try.
            Uri uri = Uri.parse(strMapaddr);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            ApiManager.getInstance().getActivityContext()
                    .startActivity(mapIntent);

        }
        catch (Exception ex)
        {
            Logger.logPltWarn(TAG, "GenericPlugin.launchThirdpartyMapApp() >> Exception" + ex);
            ex.printStackTrace();
        }
    }
}
