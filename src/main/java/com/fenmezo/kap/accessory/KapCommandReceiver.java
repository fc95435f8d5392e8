/*
 * Handles accessory command broadcasts by dispatching each action to a presence change, a
 * JavaScript call into the web UI through WebBridge, or an app stop. Before dispatching, it builds
 * a one-element JSON array for every intent that has an action. The array describes accessory type
 * 2, whether the phone screen counts as locked and, when a sub display is supported and no PTT
 * call is active, the selected sub-display index. Only the PTT key press and release handlers pass
 * this array to the page. Presence changes are started on their own thread so onReceive does not
 * wait for them.
 */
package com.fenmezo.kap.accessory;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ApiManager;
import obfuscated.AvailabilityStatus;
import obfuscated.GlobalSettingsAgent;
import obfuscated.WebBridge;
import obfuscated.Logger;
import obfuscated.SelfPresenceTask;
import obfuscated.SubLcdNotificationManager;
import obfuscated.UIController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KapCommandReceiver extends BroadcastReceiver {

    /**
     * Static, so the KeyguardManager is looked up on the first broadcast and then reused by every
     * instance of this receiver.
     */
    private static KeyguardManager keyguardManager = null;

    /**
     * Overwritten on each onReceive before the JSON is built, so its value comes only from the
     * current broadcast.
     */
    private boolean isScreenLocked = false;

    /**
     * Runs SelfPresenceTask on a thread named "kap_cmd_rcvr_set_presence". Only failures to create
     * or start that thread are caught here; errors inside the task are not seen by this method.
     */
    private void setPresence2(AvailabilityStatus status) {
        try {
            Thread t = new Thread(new SelfPresenceTask(this, status));
            t.setName("kap_cmd_rcvr_set_presence");
            t.start();
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- setPresence() >> Error! while executing thread to set self presence to " + status + "-----" + e.getMessage(), new Object[0]);
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            String accessoryAction = intent.getAction();
            if (accessoryAction == null) {
                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- onReceive() >> Warning! action string is NULL; ABORTING!! ", new Object[0]);
                return;
            }

            if (keyguardManager == null) {
                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----------------ManageKeyguard initialize---------------", new Object[0]);
                keyguardManager = (KeyguardManager)context.getSystemService(context.KEYGUARD_SERVICE);
            }

            // A context of another type throws ClassCastException. A null context throws at
            // isScreenInteractive when that call is reached. In either case the outer catch logs
            // it and no action runs.
            StartupActivity startupActivity = (StartupActivity)ApiManager.getInstance().getActivityContext();
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver","--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------"+GlobalSettingsAgent.screenDisplayOff, new Object[0]);

            // This receiver only ever sets the flag to true and never clears it, so once the
            // screen is seen off the flag stays set here.
            if (!GlobalSettingsAgent.screenDisplayOff) {
                GlobalSettingsAgent.screenDisplayOff = !startupActivity.isScreenInteractive();
            }

            // The screen counts as locked when the keyguard is in restricted input mode or the
            // display-off flag is set.
            if (keyguardManager.inKeyguardRestrictedInputMode() || GlobalSettingsAgent.screenDisplayOff) {
                isScreenLocked = true;
            } else {
                isScreenLocked = false;
            }

            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("accessoryType", 2);
            object.put("isPhoneScreenLocked", isScreenLocked);

            // The index is included only when a sub display is supported and no PTT call is
            // active; otherwise the object carries just the type and lock state.
            if (GlobalSettingsAgent.subLcdSupported && !GlobalSettingsAgent.pttCallActive) {
                int index = SubLcdNotificationManager.getInstance().getSelectedIndex();
                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "Selected Index Value is " + index, new Object[0]);
                object.put("index", index);

            }
            array.put(object);

            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "-----" + "JSONArray" + "------  " + array, new Object[0]);
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- onReceive() >> Action = " + accessoryAction, new Object[0]);

            if(accessoryAction.equals("poc.kap.action.presence_dnd")) {
                setPresence2(AvailabilityStatus.ENUM_DND);
            }else if(accessoryAction.equals("poc.kap.action.presence_available")) {
                setPresence2(AvailabilityStatus.ENUM_AVAILABLE);
            }else if(accessoryAction.equals("poc.kap.action.send_ipa")) {

            }else if(accessoryAction.equals("poc.kap.action.ptt_jog_dial_up")) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ACCESSORY_ACTION_PTT_JOG_DIAL_UP");
                WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.joggerUp()");

            }else if(accessoryAction.equals("poc.kap.action.ptt_jog_dial_down")) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ACCESSORY_ACTION_PTT_JOG_DIAL_DOWN");
                WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.joggerDown()");

            }else if(accessoryAction.equals("poc.kap.action.ptt_key_up")) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ACCESSORY_ACTION_PTT_KEY_UP");

                // The array's string form is inserted as a JavaScript literal, for example
                // pttKeyReleased([{"accessoryType":2,"isPhoneScreenLocked":false}]).
                String javaScript = "javascript: PlatformSpec.pttKeyReleased(" + array + ")";
                WebBridge.getInstance().callJSFunction(javaScript);

            }else if(accessoryAction.equals("poc.kap.action.ptt_key_down")) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ACCESSORY_ACTION_PTT_KEY_DOWN");

                // When the app is in the background, the page is first asked to move to its home
                // screen and then the key press is reported.
                if(!ApiManager.getInstance().isAppInForeground()) {
                    WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.moveToHomeScreen()");
                }

                String javaScript = "javascript: PlatformSpec.pttKeyPressed(" + array + ")";
                WebBridge.getInstance().callJSFunction(javaScript);

            }else if(accessoryAction.equals("poc.kap.action.multifunction.key_pressed")) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ACCESSORY_ACTION_PTT_MULTI_FUNCTION_KEY_PRESS");

                WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.multiFunctionKeyPress(0)");

            }else if(accessoryAction.equals("poc.kap.action.ptt_end_call")) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED ACCESSORY_ACTION_PTT_END_CALL");

                WebBridge.getInstance().callJSFunction("javascript: AppCallHandler.endCall()");

            }else if(accessoryAction.equals("poc.kap.action.logout")) {
                // Logout stops the whole app through UIController with argument 0.
                UIController.getInstance().stopApp(0);
            }else if(accessoryAction.equals("poc.kap.action.ptt_call_setup")) {
                // Call setup is considered only when no call activity has been launched; otherwise
                // a warning is logged and nothing else happens.
                boolean isCallActivityLaunched = GlobalSettingsAgent.callActivityLaunched;
                if (!isCallActivityLaunched) {

                    int mCallType = intent.getIntExtra("accessory_key_call_type", 0);
                    switch (mCallType) {
                        default:
                            break;
                    }
                } else {
                    Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver","----- onReceive() >> Warning! Already on poc call; Aborting!! ---", new Object[0]);
                }
            }else {
                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- onReceive() >> Warning! Invalid accessory action---", new Object[0]);
            }
        }catch (JSONException e) {
            // A JSONException from building the array is only printed as a stack trace and does
            // not go through Logger.
            e.printStackTrace();
        }catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- onReceive() >> Error!! ---" + e.getMessage(), new Object[0]);
            e.printStackTrace();
        }
    }
}
