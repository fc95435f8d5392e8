/*
 * Decides what a PTT key press does from the client type, the call and connection state, the
 * keyguard lock and whether the app is in the foreground. Depending on the case it ignores the
 * press, sends a pttKeyPressed call with a JSON payload to the web layer, or brings
 * StartupActivity to the front. Some paths also mark the session as up. The single instance is
 * created by getInstance on first use.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PttKeyHandler
{
    private final String logTag = "com.fenvimex.mirs4g.ptt.pttkeyhandler.PTTKeyAppEventHandler";

    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static PttKeyHandler instance = null;

    private PttKeyHandler()
    {
    }

    public static PttKeyHandler getInstance()
    {
        if (instance == null)
        {
            instance = new PttKeyHandler();
        }
        return instance;
    }

    public void handlePttKeyEvent(Context context)
    {
        // When the UI state machine reports -1, the API manager and keyguard singletons receive
        // the application context before any of their queries below run.
        int nUIStateMachineState = UIEventStateMachine.getInstance().getState();
        Intent countDownIntent;
        if (nUIStateMachineState == -1)
        {
            ApiManager.getInstance().setContext(context.getApplicationContext());
            KeyguardState.getInstance().setContext(context.getApplicationContext());
        }
        // The donor radio client ignores the press during a call or while in the foreground, and
        // otherwise only launches StartupActivity, with no flag_activity extra.
        if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO)
        {
            Logger.logPltFormatted(logTag, "-----------------PDR Client-------------");

            if (ApiManager.getInstance().isCallActive())
            {

            }
            else if (ApiManager.getInstance().isAppInForeground())
            {

            }
            else
            {
                countDownIntent = new Intent(context, StartupActivity.class);
                countDownIntent.setAction("android.intent.action.MAIN");
                countDownIntent.addCategory("android.intent.category.LAUNCHER");
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                countDownIntent.setFlags(270532608);
                context.getApplicationContext().startActivity(countDownIntent);
            }

        }
        else
        {
            Logger.logPltFormatted(logTag, "-----------------knHandlePTTKeyEvent & Not a ENUM_INTER_OP_DONOR_RADIO-------------");
            // The press is ignored only when all four hold: an active call, a connected session,
            // UI state 5 and a launched call activity. If any one fails, the branches below run.
            if (ApiManager.getInstance().isCallActive() && PocMisc.getInstance().isConnected() && UIEventStateMachine.getInstance().getState() == 5 && GlobalSettingsAgent.callActivityLaunched)
            {
                Logger.logPltFormatted(logTag, "Ignoring key pressed. Either device is on call or Sync is in progress or Call activity is already launched");
            }
            else if (KeyguardState.getInstance().isDeviceLocked())
            {
                // On a locked device a foreground app forwards the press to the web layer and a
                // background app marks the session up. Both then launch StartupActivity, unless
                // the calls interface status is 0.
                if (ApiManager.getInstance().isAppInForeground())
                {
                    // A status of 0 returns at once, so neither the JavaScript call nor the
                    // activity launch below happens.
                    if (((ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).getStatus() == 0)
                    {
                        Logger.logPltFormatted(logTag, "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                        return;
                    }
                    Logger.logPltFormatted(logTag, "----------Inside acquireFloor()------");
                    // The payload is a one-element array, e.g.
                    // [{"isPhoneScreenLocked":true,"accessoryType":1}], with an empty "index"
                    // added only while subLcdSupported is set. If a put fails, the array is sent
                    // empty as [].
                    JSONArray arrayData = null;
                    try
                    {
                        arrayData = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isPhoneScreenLocked", true);
                        jsonObject.put("accessoryType", 1);
                        if (GlobalSettingsAgent.subLcdSupported)
                        {
                            jsonObject.put("index", "");
                        }
                        arrayData.put(jsonObject);
                        Logger.logPltFormatted(logTag, " JSON array data = " + arrayData);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED acquireFloor");
                    // The array's JSON text is spliced directly into the script string passed to
                    // WebBridge.callJSFunction.
                    String strJavaScriptTAG = "javascript: PlatformSpec.pttKeyPressed(" + arrayData + ")";
                    WebBridge.getInstance().callJSFunction(strJavaScriptTAG);
                }
                else
                {
                    Logger.logPltFormatted(logTag, "Keyguard is ON. App is in Background");
                    PocMisc.getInstance().setSessionUp(true);
                }
                // This launch runs after both the foreground and background locked branches;
                // flag_activity ends up as 1 before the intent is started.
                Intent onCallStartIntent = new Intent(context, StartupActivity.class);
                try
                {
                    // On the devices DeviceUtils matches, the current StartupActivity is finished
                    // first. A failure, such as the activity context not being a StartupActivity,
                    // is only logged and the launch still goes ahead.
                    if (DeviceUtils.isG925VOrG900VDevice())
                    {
                        ((StartupActivity) ApiManager.getInstance().getActivityContext()).finish();
                        onCallStartIntent.putExtra("flag_activity", 0);
                    }
                }
                catch (Exception e)
                {
                    Logger.logPltFormatted(logTag, "----" + e.getMessage());
                }
                onCallStartIntent.setAction("android.intent.action.MAIN");
                onCallStartIntent.addCategory("android.intent.category.LAUNCHER");
                onCallStartIntent.putExtra("flag_activity", 1);
                onCallStartIntent.setFlags(270532608);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK, which the flag value includes.
                context.getApplicationContext().startActivity(onCallStartIntent);
            }
            else if (ApiManager.getInstance().isAppInForeground())
            {
                // With the keyguard off and the app in front, the press can only reach the web
                // layer; no activity is launched and the session flag is left alone.
                JSONArray arrayData = null;
                Logger.logPltFormatted(logTag, "Keyguard is OFF. App is in Foreground");
                // With the keyguard off and the app in front, a press does nothing unless
                // screenDisplayOff is set. The payload then matches the locked branch,
                // isPhoneScreenLocked included.
                if (GlobalSettingsAgent.screenDisplayOff)
                {
                    // A status of 0 here only logs; unlike the locked branch, there is no launch
                    // after it to skip.
                    if (((ContactController) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).getStatus() == 0)
                    {
                        Logger.logPltFormatted(logTag, "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                    }
                    else
                    {
                        Logger.logPltFormatted(logTag, "Keyguard is ON. App is in Foreground and Screen display is OFF");
                        Logger.logPltFormatted(logTag, "----------Inside acquireFloor()------");
                        try
                        {
                            arrayData = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isPhoneScreenLocked", true);
                            jsonObject.put("accessoryType", 1);
                            if (GlobalSettingsAgent.subLcdSupported)
                            {
                                jsonObject.put("index", "");
                            }
                            arrayData.put(jsonObject);
                            Logger.logPltFormatted(logTag, " JSON array data = " + arrayData);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED acquireFloor");
                        String strJavaScriptTAG = "javascript: PlatformSpec.pttKeyPressed(" + arrayData + ")";
                        WebBridge.getInstance().callJSFunction(strJavaScriptTAG);
                    }
                }
            }
            else
            {
                // Keyguard off and app in background: the session is marked up and StartupActivity
                // is brought forward with flag_activity 1, without any JavaScript call.
                Logger.logPltFormatted(logTag, "Keyguard is OFF. App is in Background");
                PocMisc.getInstance().setSessionUp(true);
                Intent showBringToFGIntent = new Intent(context, StartupActivity.class);
                showBringToFGIntent.setAction("android.intent.action.MAIN");
                showBringToFGIntent.addCategory("android.intent.category.LAUNCHER");
                showBringToFGIntent.putExtra("flag_activity", 1);
                showBringToFGIntent.setFlags(270532608);
                context.getApplicationContext().startActivity(showBringToFGIntent);
            }
        }
    }
}
