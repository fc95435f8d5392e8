/*
 * Turns local broadcasts about the BLE PTT accessory into key-registry updates and press or
 * release calls into the web layer. Connect and disconnect actions add or remove the BLE key in
 * PttKeyRegistry and set BleManager's connected flag. Button actions carry a key code, 1 for down
 * and 0 for up, routed by foreground state, client type, GSM call, active call per PocMisc, PKA
 * mode and lock state. Each press or release goes through handleCallFloor, which sets BleManager's
 * pressed flag and calls PlatformSpec.pttKeyPressed or pttKeyReleased. Screen-off state is read
 * and written through the static GlobalSettingsAgent.screenDisplayOff.
 */
package com.fenmezo.ble;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import obfuscated.ActionType;
import obfuscated.ApiManager;
import obfuscated.BleManager;
import obfuscated.ClientType;
import obfuscated.GlobalSettingsAgent;
import obfuscated.WebBridge;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.PttKeyRegistry;
import obfuscated.PttKeyType;
import obfuscated.SubLcdNotificationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEPTTEventReceiver extends BroadcastReceiver{

    private final static String logTag=BLEPTTEventReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String action = intent.getAction();
            // Actions are compared case-insensitively; a null action throws here, and the outer
            // catch logs it.
            if(action.equalsIgnoreCase("com.fenvimex.mirs4g.ptt.action.ble_ptt_connected")){
                Logger.logPltFormatted(logTag, "------------ACTION_BLE_PTT_CONNECTED---------------");
                PttKeyRegistry.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_BLE);
                // The key is registered before BleManager is marked connected; the disconnect
                // branch below removes the key and then clears the flag.
                BleManager.getInstance().setConnected(true);
            } else if(action.equalsIgnoreCase("com.fenvimex.mirs4g.ptt.action.ble_ptt_disconnected")){
                Logger.logPltFormatted(logTag, "------------ACTION_BLE_PTT_DISCONNECTED ---------------");
                PttKeyRegistry.getInstance().removeKey(PttKeyType.ENUM_PTT_KEY_BLE);
                BleManager.getInstance().setConnected(false);
                // After a BLE key disconnect, a release is sent only while floorAcquired is
                // set.
                if(GlobalSettingsAgent.floorAcquired)
                    handleCallFloor(false, isDeviceLocked(context));
            } else if(action.equalsIgnoreCase("com.fenvimex.mirs4g.ptt.action.ble_ptt_button")){
                Logger.logPltFormatted(logTag, "------------BLE PTT  Key Action ---------------");
                // A missing extra gives -1, which matches neither 1 nor 0. In the foreground
                // nothing is sent; in the background the key != -1 check skips all handling.
                int key = intent.getIntExtra("com.fenvimex.mirs4g.ptt.extra.ble_ptt_data", -1);
                Logger.logPltFormatted(logTag, "Key Received ====" + key);
                boolean isApplicationInForeground = ApiManager.getInstance().isAppInForeground();
                boolean isGsmCallActive = PocMisc.getInstance().isDeviceOnGsmCall();
                // When the client type is ENUM_INTER_OP_DONOR_RADIO, the BLE key triggers no floor
                // action in either the foreground or the background branch.
                boolean isPDRClient = GlobalSettingsAgent.getInstance().getClientType() == (ClientType.ENUM_INTER_OP_DONOR_RADIO);
                Logger.logPltFormatted(logTag, "is in Foreground=" + isApplicationInForeground + " is GSM Call active " + isGsmCallActive + " Is PDR client " + isPDRClient);

                // If the activity context is not a StartupActivity, the cast throws and the outer
                // catch drops the whole event. A null context skips the screen check below.
                StartupActivity activity=(StartupActivity)ApiManager.getInstance().getActivityContext();
                Logger.logPltFormatted(logTag, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------" + GlobalSettingsAgent.screenDisplayOff);

                if (!GlobalSettingsAgent.screenDisplayOff && activity != null) { //Do screen check only when we don't get event for display off
                    // The flag is only refreshed while it is false, so once set to true it is not
                    // cleared by this code.
                    GlobalSettingsAgent.screenDisplayOff = !activity.isScreenInteractive();
                }

                // Example: keyguard unlocked but screenDisplayOff true gives true, and that value
                // is what handleCallFloor reports as isPhoneScreenLocked.
                boolean isDeviceLocked = isDeviceLocked(context) || GlobalSettingsAgent.screenDisplayOff;
                Logger.logPltFormatted(logTag, "is LockScreen state=" + isDeviceLocked);

                // In the foreground, GSM and active-call state are not consulted; only non-PDR
                // clients map key 1 to press and key 0 to release.
                if(isApplicationInForeground){
                    Logger.logPltFormatted(logTag, "App is in Foreground");
                    if(!isPDRClient){
                        Logger.logPltFormatted(logTag, "----- key code is: " + key);
                        if(key == 1){
                            Logger.logPltFormatted(logTag, "Key DOWN Code: " + key);
                            handleCallFloor(true, isDeviceLocked);
                        } else if(key == 0){
                            Logger.logPltFormatted(logTag, "Key UP Code: " + key);
                            handleCallFloor(false, isDeviceLocked);
                        }
                    }
                } else {
                    Logger.logPltFormatted(logTag, "App is in Background");
                    if(key != -1) {
                        if (!isGsmCallActive && !isPDRClient) {
                            // During an active call, keys map straight to press and release with
                            // no lock or PKA checks.
                            if (PocMisc.getInstance().isActiveCall()) { //POC in Call
                                Logger.logPltFormatted(logTag, "POC call is active Key action is " + key);
                                if (key == 1) {
                                    handleCallFloor(true, isDeviceLocked);
                                    Logger.logPltFormatted(logTag, "Floor acquired from BLE");
                                } else if (key == 0) {
                                    handleCallFloor(false, isDeviceLocked);
                                    Logger.logPltFormatted(logTag, "Floor released from BLE");
                                }
                            } else { //POC Not in Call
                                if (key == 1) {
                                    Logger.logPltFormatted(logTag, "POC call is not active  and PTT key down Key action is " + key);
                                    // A press outside a call goes straight to handleCallFloor only
                                    // with PKA mode set and a default action other than
                                    // ENUM_ACTION_NORMAL; otherwise the else branch launches the
                                    // app.
                                    if (PocMisc.getInstance().isPkaModeSet() && GlobalSettingsAgent.defaultAction != ActionType.ENUM_ACTION_NORMAL) {
                                        Logger.logPltFormatted(logTag, "----- pttKeyAssignmentSupported ---");
                                        handleCallFloor(true, isDeviceLocked);
                                    } else {
                                        Logger.logPltFormatted(logTag, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 2-----------" + GlobalSettingsAgent.screenDisplayOff);
                                        // Example: locked phone, no call, no PKA: the press is
                                        // sent to JS, the session is marked up and StartupActivity
                                        // is launched. When unlocked, only the session flag and
                                        // the launch happen. The screenDisplayOff test repeats
                                        // what isDeviceLocked already includes.
                                        if (isDeviceLocked || GlobalSettingsAgent.screenDisplayOff) {
                                            handleCallFloor(true, isDeviceLocked);
                                        }
                                        // The session flag is set before launchApp starts the
                                        // activity.
                                        PocMisc.getInstance().setSessionUp(true);
                                        launchApp(ApiManager.getInstance().getContext());
                                        Logger.logPltFormatted(logTag, "App brings to foreground ");
                                    }
                                } else if (key == 0) {
                                    Logger.logPltFormatted(logTag, "POC call is not active  and PTT key up Key action is " + key);
                                    // Without PKA mode, a release is sent only while the phone
                                    // counts as locked, matching the press path that sent a press
                                    // only when locked; with PKA mode, every release is sent.
                                    if (!PocMisc.getInstance().isPkaModeSet()) {
                                        if (isDeviceLocked || GlobalSettingsAgent.screenDisplayOff) {
                                            handleCallFloor(false, isDeviceLocked);
                                        }
                                    } else {
                                        Logger.logPltFormatted(logTag, "----- pttKeyAssignmentSupported ---");
                                        handleCallFloor(false, isDeviceLocked);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception ex){
            // Any failure in routing, including a failed StartupActivity cast, is logged, and the
            // event is dropped.
            Logger.logPltFormatted(logTag, "Exception on BLEPTTEventReceiver ex="+ex.toString());
        }
    }

    /**
     * Starts StartupActivity as a launcher MAIN intent from the application context;
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity outside an activity context,
     * and RESET_TASK_IF_NEEDED brings an existing task forward.
     */
    private void launchApp(Context context){
        Logger.logPltFormatted(logTag, "-----------------Application in Backgroud Launching the app-------------");
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * The pressed flag is set first, so BleManager follows the key even if building the JSON or
     * calling JS fails. index is added only while subLcdSupported is on.
     */
    private void handleCallFloor(boolean acquire, boolean isDeviceLocked){
        try {
            Logger.logPltFormatted(logTag, "----------Inside handleCallFloor()------");
            BleManager.getInstance().setPttKeyPressed(acquire);
            // Payload example with subLcdSupported on and selected index 2:
            // [{"isPhoneScreenLocked":true,"accessoryType":4,"index":2}]; if a put throws, the
            // array may stay empty and is still sent.
            JSONArray jsonParam = null;
            try {
                jsonParam = new JSONArray();
                JSONObject json = new JSONObject();
                json.put("isPhoneScreenLocked", isDeviceLocked);
                json.put("accessoryType", 4);
                if(GlobalSettingsAgent.subLcdSupported) {
                    int selectedIndex = SubLcdNotificationManager.getInstance().getSelectedIndex();
                    Logger.logPltFormatted(logTag, "Selected Index Value is " +selectedIndex);
                    json.put("index", selectedIndex);
                }
                jsonParam.put(json);
            } catch (JSONException e) {
                Logger.logPltFormatted(logTag, "handleCallFloor-> PTT_KEY_PRESSED_PHONE Exception while making Json data to send it to UI ex="
                        + e.toString());
            }
            // acquire picks pttKeyPressed or pttKeyReleased; both receive the same payload shape.
            if (acquire) {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED acquireFloor");
                WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.pttKeyPressed(" + jsonParam + ")");
            } else {
                Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag, Logger.pltUiTag, "CALLED releaseFloor");
                WebBridge.getInstance().callJSFunction("javascript: PlatformSpec.pttKeyReleased(" + jsonParam + ")");
            }
        }catch(Exception e){
            Logger.logPltFormatted(logTag, "handleCallFloor() -> " +e.toString());
        }
    }

    /**
     * Returns KeyguardManager.isKeyguardLocked, which is true while the keyguard is showing, even
     * without a secure lock.
     */
    private boolean isDeviceLocked(Context context){
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = myKM.isKeyguardLocked();
        Logger.logPltFormatted(logTag, "----------------isDeviceLock ::---------------"+locked);
        return locked;
    }
}
