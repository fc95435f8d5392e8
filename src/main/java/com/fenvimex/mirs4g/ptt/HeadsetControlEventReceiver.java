/*
 * Turns headset and media-button broadcasts into push-to-talk actions. onReceive reads the
 * KeyEvent, ignores every key except headset hook, play/pause and media next, and branches on key
 * down versus key up. On key down it may pass the press to PttKeyHandler and, when
 * UIEventStateMachine reports state 2, relays a local "down key pressed" broadcast. On key up in
 * state 2 it either calls acquireOrReleaseFloor, which hands a JSON payload to a JavaScript
 * function through WebBridge, or relays a local "up key pressed" broadcast. Static flags in
 * GlobalSettingsAgent and ApiManager's background state decide which path runs.
 */
package com.fenvimex.mirs4g.ptt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import obfuscated.PttKeyHandler;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.BroadcastUtils;
import obfuscated.SubLcdNotificationManager;
import obfuscated.UIEventStateMachine;
import obfuscated.WebBridge;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.ContactController;
import obfuscated.DeviceUtils;
import obfuscated.ApiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadsetControlEventReceiver extends BroadcastReceiver {

    public HeadsetControlEventReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                "-----------HeadsetControlEventReceiver--------------- " );
        try {
            // The key event travels in the EXTRA_KEY_EVENT extra; a broadcast without it is
            // dropped before any state is read.
            KeyEvent event = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }
            // Any other key code falls through and is ignored without logging.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE  || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The first clause reduces to "foreground and toggle mode off", since (!toggle
                    // || background) equals !toggle once background is false. So the down path
                    // runs either then or whenever headset PTT is disabled. For example, with
                    // toggle mode on, the app in front and headset PTT enabled, key down does
                    // nothing and the key-up branch does the work.
                    if ((!ApiManager.getInstance().isAppInBackground()
                            && (!GlobalSettingsAgent.headsetToggleMode || ApiManager.getInstance().isAppInBackground()))
                            || !DeviceUtils.isHeadsetPttEnabled()) {
                        // The PTT handler is skipped when isPkaModeSet returns true, but the local
                        // broadcast below is still decided separately.
                        if(!PocMisc.getInstance().isPkaModeSet()) {
                            PttKeyHandler.getInstance().handlePttKeyEvent(context);
                        }
                        // The down broadcast only goes out in UI state 2; in any other state the
                        // press is just logged with the state number.
                        if (UIEventStateMachine.getInstance().getState() == 2) {
                            Intent downKeyDownIntent = new Intent();
                            downKeyDownIntent.setAction("com.fenvimex.mirs4g.ptt.action.headset_down_key_pressed");
                            BroadcastUtils.sendLocalBroadcast(context, downKeyDownIntent);
                            Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                                    "-----------sendLocalBroadcast ACTION_HEADSET_DOWN_KEYPRESSED--------------- ");
                        } else {
                            Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                                    "-----------UIEventStateMachine getState()--------------- " + UIEventStateMachine.getInstance().getState());
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Key up is ignored entirely unless the UI is in state 2.
                    if (UIEventStateMachine.getInstance().getState() == 2) {
                        // The floor request needs headset PTT enabled, no key repeat, and either
                        // toggle mode with the app in front or separateHeadsetKeyEvents off. When
                        // headset PTT is disabled the else branch runs, so the up broadcast is
                        // sent.
                        if (DeviceUtils.isHeadsetPttEnabled()
                                && ((GlobalSettingsAgent.headsetToggleMode && !ApiManager.getInstance().isAppInBackground())
                                || !GlobalSettingsAgent.separateHeadsetKeyEvents)
                                && event.getRepeatCount() == 0) {
                            acquireOrReleaseFloor();
                        } else {
                            Intent upKeyDownIntent = new Intent();
                            upKeyDownIntent.setAction("com.fenvimex.mirs4g.ptt.action.headset_up_key_pressed");
                            BroadcastUtils.sendLocalBroadcast(context, upKeyDownIntent);
                            Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                                    "-----------sendLocalBroadcast ACTION_HEADSET_UP_KEYPRESSED--------------- ");
                        }
                    }
                } else {
                    // Reached for actions other than down or up, such as ACTION_MULTIPLE.
                    Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                            "-----------UIEventStateMachine getState()--------------- " + UIEventStateMachine.getInstance().getState());
                }
            }
        } catch (Exception e) {
            // Every failure, including a bad cast of the extra, is logged here so the receiver
            // returns normally.
            Logger.logPltThrowable("com.fenmezo.demo.HeadsetControlEventReceiver", e);
        }
    }

    /**
     * Sends a PTT press or release to the web UI unless the calls interface reports status 0, in
     * which case it only logs. The payload is a one-element JSON array holding the lock state,
     * accessoryType 1 and, with sub-LCD support, the selected notification index.
     */
    private void acquireOrReleaseFloor() {
        if(((ContactController)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).getStatus() == 0)
        {
            Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                    "---------accuqireOrRelaseFloor -----------History is NULL" );
        }
        else {
            Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                    "---------accuqireOrRelaseFloor PTT press or release events to UI -----------" );
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject screenData = new JSONObject();
                // Taken from KeyguardState so the UI knows whether the phone screen is locked at
                // the moment of the key event.
                screenData.put("isPhoneScreenLocked", KeyguardState.getInstance().isDeviceLocked());
                // send accessory type as headset
                screenData.put("accessoryType", 1);
                if(GlobalSettingsAgent.subLcdSupported)
                {
                    // send selected notification index
                    int index = SubLcdNotificationManager.getInstance().getSelectedIndex();
                    Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                            "Selected Index Value is " + index);
                    // Only added when subLcdSupported is set, so the "index" key is absent
                    // otherwise.
                    screenData.put("index", index);
                }
                jsonArray.put(screenData);

                Logger.logPltFormatted(  "com.fenmezo.demo.HeadsetControlEventReceiver",
                        " JSON array data = " + jsonArray);

                // The array is concatenated through its toString, so the script receives a JSON
                // literal such as [{"isPhoneScreenLocked":false,"accessoryType":1}] (key order not
                // fixed).
                String funName = "javascript: PlatformSpec.pttKeyPressed(" + jsonArray + ")";
                // The release function replaces the press function only when toggle mode and
                // sendReleaseOnToggle are both set.
                if(GlobalSettingsAgent.headsetToggleMode && GlobalSettingsAgent.sendReleaseOnToggle) {
                    funName = "javascript: PlatformSpec.pttKeyReleased(" + jsonArray + ")";
                }
                WebBridge.getInstance().callJSFunction(funName);
            } catch (JSONException e) {
                // A JSONException from put skips the JavaScript call, yet the "CALLED
                // acquireFloor" log below still runs.
                e.printStackTrace();
            }
            Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
                    Logger.pltUiTag, "CALLED acquireFloor");
        }
    }
}
