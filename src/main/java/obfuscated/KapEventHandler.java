/*
 * Turns accessory plugin events into app actions. Most events become a local broadcast whose
 * action names the event, connect and disconnect add or remove a PTT key type, and a PTT key press
 * may also bring the launcher activity forward. One shared instance is used, and init stores its
 * context in a static field. Until init is given a non-null context, both onKapBtMsgReceived and
 * the broadcast helper return early without doing anything. Handling is synchronized on the
 * instance, so only one event is processed at a time. Call setup events go through setUpPocCall2,
 * which adds call type, key index and URI as extras before broadcasting.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class KapEventHandler {
    /**
     * Created eagerly. The constructor is private, so init is the only way to reach it.
     */
    private static final KapEventHandler sInstance = new KapEventHandler();
    /**
     * Static and shared. It stays null until init runs, and each init call replaces it.
     */
    private static Context   cntx           = null;

    private KapEventHandler() {

    }
    
    /**
     * Each call overwrites the stored context, even with null, and a null context makes later
     * events abort after logging.
     */
    public static KapEventHandler init(Context cnx) {
        cntx = cnx;
        return sInstance;
    }

    /**
     * keyIndex and uri are read only for call setup and send-IPA events, and callType only for
     * call setup. A null ev, or a null callType on call setup, throws NullPointerException at the
     * switch.
     */
    public synchronized void onKapBtMsgReceived(PluginEvent ev, AccessoryCallType callType, int[] keyIndex,
            String uri) {
        Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                "-----OnKapBtMsgReceivedCB() >> Event = " + ev + "-----");

        if (cntx == null) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                    "-----OnKapBtMsgReceivedCB() >> Context is Null; Aborting! -----");
            return;
        }
        // The keyguard helper gets the context before the switch because the key-down path asks it
        // whether the device is locked.
        KeyguardState.getInstance().setContext(cntx);
        switch (ev) {
            case EVENT_INIT:

                // Both connect and disconnect pick the key type from speakerOn as it reads at the
                // moment of that event.
                if (GlobalSettingsAgent.speakerOn) {
                    PttKeyRegistry.getInstance().addKey(
                            PttKeyType.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION);
                } else {
                    PttKeyRegistry.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_BTRSM);
                }

                break;
            case EVENT_KAP_DISCONNECTED:

                if (GlobalSettingsAgent.speakerOn) {
                    PttKeyRegistry.getInstance().removeKey(
                            PttKeyType.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION);
                } else {
                    PttKeyRegistry.getInstance().removeKey(PttKeyType.ENUM_PTT_KEY_BTRSM);
                }
                break;

            case EVENT_JOG_DIAL_DOWN: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.ptt_jog_dial_down");
                sendEventActionBroadcast3(i);
                break;
            }

            case EVENT_JOG_DIAL_UP: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.ptt_jog_dial_up");
                sendEventActionBroadcast3(i);
                break;
            }
            case EVENT_PRESENCE_AVAILABLE: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.presence_available");
                sendEventActionBroadcast3(i);
                break;
            }
            case EVENT_PRESENCE_DND: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.presence_dnd");
                sendEventActionBroadcast3(i);
                break;

            }
            case EVENT_LOGOUT: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.logout");
                sendEventActionBroadcast3(i);
                break;
            }

            case EVENT_PTT_KEY_DOWN: {

                boolean pka;
                // Fetched before the PKA check but read only after it, for the ringing test.
                TelephonyManager telMgr = (TelephonyManager) cntx.getSystemService(Context.TELEPHONY_SERVICE);

                pka = PocMisc.getInstance().isPkaModeSet();
                // In PKA mode the press is broadcast at once with alert tones off, skipping the
                // ringing check and all launch logic below.
                if (true == pka) {
                    GlobalSettingsAgent.getInstance().setAlertTonesEnabled(false);
                    Intent i = new Intent();
                    i.setAction("poc.kap.action.ptt_key_down");
                    sendEventActionBroadcast3(i);

                    break;
                }
                // While the phone rings, the press is dropped completely: no broadcast, no tone
                // change, no launch.
                if (telMgr.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                    break;
                }

                // Records whether the app was in the foreground at the moment of the press.
                GlobalSettingsAgent.getInstance().setLaunchCallActivityAllowed(
                        ApiManager.getInstance().isAppInForeground());
                // Tones switched off here are switched back on only by the key-up event.
                GlobalSettingsAgent.getInstance().setAlertTonesEnabled(false);

                // On a sub-LCD flip phone with the flip closed, only key down is broadcast and
                // nothing is launched. Otherwise behaviour depends on the lock screen.
                if (GlobalSettingsAgent.subLcdSupported && !GlobalSettingsAgent.flipOpen) {
                    Intent i = new Intent();
                    i.setAction("poc.kap.action.ptt_key_down");
                    sendEventActionBroadcast3(i);
                } else {
                    // Behavior on lock screen (FG Launch)
                    // ===================================
                    if (KeyguardState.getInstance().isDeviceLocked()) {
                        Intent i = new Intent();
                        i.setAction("poc.kap.action.ptt_key_down");
                        sendEventActionBroadcast3(i);
                        // During a PTT call the press is still broadcast, but the app is
                        // not brought forward.
                        if (!GlobalSettingsAgent.pttCallActive) {
                            appForegroundLaunch();
                        }
                    } else {
                        // Reached only when the device is unlocked.
                        if (!(KeyguardState.getInstance().isDeviceLocked())) {
                            // When unlocked, the press is broadcast here if a call is active or
                            // the app is in the foreground. Example: no active call and app in the
                            // background means no broadcast here, and the block below handles it.
                            if (PocMisc.getInstance().isActiveCall()) {
                                Intent i = new Intent();
                                i.setAction("poc.kap.action.ptt_key_down");
                                sendEventActionBroadcast3(i);
                            } else {
                                if (!PocMisc.getInstance().isActiveCall()) {
                                    if (ApiManager.getInstance().isAppInForeground()) {
                                        Intent i = new Intent();
                                        i.setAction("poc.kap.action.ptt_key_down");
                                        sendEventActionBroadcast3(i);
                                    }
                                }
                            }
                            // App in background: it is launched, and first marked session-up if
                            // not connected, the UI state machine is not in state 5, and the call
                            // activity has not been launched.
                            if (!ApiManager.getInstance().isAppInForeground()) {
                                if ((!PocMisc.getInstance().isConnected())
                                        && (UIEventStateMachine.getInstance().getState() != 5)
                                        && (!GlobalSettingsAgent.callActivityLaunched)) {
                                    PocMisc.getInstance().setSessionUp(true);
                                }
                                appForegroundLaunch();
                                // The activity context must be a StartupActivity, or the cast
                                // throws. A null context skips the screen check below.
                                StartupActivity act = (StartupActivity) ApiManager
                                        .getInstance().getActivityContext();
                                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                                        "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------"
                                                + GlobalSettingsAgent.screenDisplayOff);
                                // The flag is only refreshed while it reads false, so within this
                                // code it can go from false to true but is never cleared. Example:
                                // flag false and screen not interactive sets it to true.
                                if (!GlobalSettingsAgent.screenDisplayOff && act != null) {
                                    GlobalSettingsAgent.screenDisplayOff = !act.isScreenInteractive();
                                }

                                // With the screen off, the background launch is paired with a
                                // key-down broadcast. With the screen on, only the launch happens.
                                if (GlobalSettingsAgent.screenDisplayOff) {
                                    Intent i = new Intent();
                                    i.setAction("poc.kap.action.ptt_key_down");
                                    sendEventActionBroadcast3(i);
                                }
                            }
                        }
                    }
                }
                break;
            }

            case EVENT_PTT_KEY_UP: {
                // Re-enables the alert tones that key-down turned off.
                GlobalSettingsAgent.getInstance().setAlertTonesEnabled(true);
                Intent i = new Intent();
                i.setAction("poc.kap.action.ptt_key_up");
                sendEventActionBroadcast3(i);
                break;
            }

            case EVENT_PTT_CALL_SETUP: {
                setUpPocCall2(callType, keyIndex, uri);
                break;
            }
            case EVENT_PTT_END_CALL: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.ptt_end_call");
                sendEventActionBroadcast3(i);
                break;
            }
            case EVENT_SPEAKER_ON: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.speaker_on");
                sendEventActionBroadcast3(i);
                break;
            }
            case EVENT_SPEAKER_OFF: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.speaker_off");
                sendEventActionBroadcast3(i);
                break;
            }

            case EVENT_EMERGENCY: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.ptt_emergency");
                sendEventActionBroadcast3(i);
                break;
            }

            case EVENT_SEND_IPA: {
                Intent i = new Intent();
                // Only the first key index is sent. An empty array throws
                // ArrayIndexOutOfBoundsException. The uri is put even when null.
                if (keyIndex != null) {
                    i.putExtra("accessory_key_index", keyIndex[0]);
                }
                i.putExtra("accessory_key_uri", uri);
                i.setAction("poc.kap.action.send_ipa");
                sendEventActionBroadcast3(i);
                break;
            }
            // Only the next-key assignment is broadcast. The previous-key and hot-function events
            // are accepted and ignored.
            case EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.multifunction.key_pressed");
                sendEventActionBroadcast3(i);
                break;
            }
            case EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY: {
                break;
            }
            case EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY: {
                break;

            }

            // Any other event is broadcast as an invalid action rather than being dropped.
            default: {
                Intent i = new Intent();
                i.setAction("poc.kap.action.invalid");
                sendEventActionBroadcast3(i);
            }
        }
    }

    private void sendEventActionBroadcast3(Intent i) {

        // Rechecked because setUpPocCall2 and the switch cases reach here without their own check.
        if (cntx == null) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                    "-----sendEventActionBroadcast() >> Context is Null; Aborting! -----");
            return;
        }
        if (i != null) {
            BroadcastUtils.sendLocalBroadcast(cntx, i);
        } else {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                    "----- sendEventActionBroadcast() >> Warning! intent = NULL -----");
        }
    }

    /**
     * One-to-one and group calls send the first key index as an int, while one-to-many sends the
     * whole array. The URI is added unchecked.
     */
    private void setUpPocCall2(AccessoryCallType callType, int[] keyIndex, String uri) {
        Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                "----- setUpPocCall() >> Call type = " + callType + "-----");
        Intent intent = new Intent();
        intent.setAction("poc.kap.action.ptt_call_setup");
        switch (callType) {
            case CALL_TYPE_URI_ONE2ONE:
                if (keyIndex != null) {
                    intent.putExtra("accessory_key_index", keyIndex[0]);
                }
                intent.putExtra("accessory_key_call_type", AccessoryCallType.CALL_TYPE_URI_ONE2ONE
                        .getValue());
                intent.putExtra("accessory_key_uri", uri);

                break;
            case CALL_TYPE_URI_GROUPCALL:
                if (keyIndex != null) {
                    intent.putExtra("accessory_key_index", keyIndex[0]);
                }
                intent.putExtra("accessory_key_call_type", AccessoryCallType.CALL_TYPE_URI_GROUPCALL
                        .getValue());
                intent.putExtra("accessory_key_uri", uri);

                break;

            case CALL_TYPE_URI_ONE2MANY:
                if (keyIndex != null) {
                    intent.putExtra("accessory_key_index", keyIndex);
                }
                intent.putExtra("accessory_key_call_type", AccessoryCallType.CALL_TYPE_URI_ONE2MANY
                        .getValue());
                intent.putExtra("accessory_key_uri", uri);
                break;

            // An unknown call type is still broadcast, carrying only the action and no extras.
            default:
                Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                        "----- setUpPocCall() >> Invalid Call type! -----");
        }
        sendEventActionBroadcast3(intent);
    }

    /**
     * The calls controller must be registered, or getStatus throws. A failed relaunch is
     * logged and the launch goes ahead.
     */
    private void appForegroundLaunch() {
        final ContactController controller = (ContactController) ServiceLocator.getInstance()
                .getInterface(InterfaceType.ENUM_CALLS_INTERFACE);
        int status = controller.getStatus();
        // Explicit intent for StartupActivity, built from the stored context. The caller has
        // already checked that it is non-null.
        Intent intent = new Intent(cntx, StartupActivity.class);
        // Only on the device models this check accepts, a nonzero controller status first
        // relaunches the current StartupActivity and adds flag_activity set to 0.
        if (DeviceUtils.isG925VOrG900VDevice()) {
            if (status != 0) {
                try {
                    // A failed cast or a null activity shows up as an exception here and is only
                    // logged.
                    StartupActivity sup = (StartupActivity) ApiManager.getInstance()
                            .getActivityContext();
                    StartupActivity.runRelaunchActivity(sup);

                } catch (Exception e) {
                    Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler", "---" + e.getMessage());
                }
                intent.putExtra("flag_activity", 0);
            }
        }
        Logger.logPltFormatted("com.fenmezo.kap.accessory.KapCdeEventHandler",
                "----- appForeGroundlaunch() >> Foreground -----");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK is required because the start comes from the application context, not an
        // activity. RESET_TASK_IF_NEEDED brings an existing task forward as a launcher tap would.
        // setFlags replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        cntx.getApplicationContext().startActivity(intent);

        }

}
