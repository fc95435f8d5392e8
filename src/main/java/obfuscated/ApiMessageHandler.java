/*
 * Dispatches messages on the given looper for a PlatformApiAgent, choosing an agent, UI or native
 * call by msg.what. The cases cover alarm start, cancel and restart, a wake-lock call with
 * alarm-event routing, a heartbeat reset, display-mode changes, cell updates, app-state updates
 * and a refresh. Codes with no case fall through to Handler's default handling. Senders must put
 * the payload each case expects into msg.obj or msg.arg1, because the casts are unchecked.
 */
package obfuscated;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellLocation;

import com.fenmezo.PocApplication;
import com.fenmezo.jni.JNIBridge;

import java.util.List;

class ApiMessageHandler extends Handler {
    final PlatformApiAgent agent;

    ApiMessageHandler(PlatformApiAgent apiAgent, Looper mainLooper) {
        // Every case runs on the thread of the looper passed in here, so agent calls coming from
        // different senders are handled one at a time.
        super(mainLooper);
        agent = apiAgent;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.log("com.fenmezo.platform.APIAgent", " --- mHandler --- msg.what :-" + msg.what, new Object[0]);
        switch (msg.what) {
            case 1:
                if (msg != null) {
                    // Case 1 expects msg.obj to be a Long interval. Any other type throws
                    // ClassCastException, and a null obj throws NullPointerException on unboxing.
                    agent.startLocationUpdateAlarm(((Long) msg.obj).longValue());
                    return;
                }
                return;
            case 2:
                agent.cancelLocationUpdateAlarm();
                return;
            case 3:
                // Case 3 uses the agent's stored locationUpdateIntervalMs rather than a value
                // carried in the message.
                agent.restartAlarm(agent.locationUpdateIntervalMs);
                return;
            case 4:
                // The wake-lock call with argument 2 runs before the event id is read, so it
                // happens for every case-4 message whatever id it carries.
                agent.manageWakeLock(2);
                if (msg != null) {
                    long eventId = ((Long) msg.obj).longValue();
                    // Ids 12345 and 679910 to 679913 are handled in Java; every other id goes to
                    // the native layer. For example, id 42 ends in
                    // JNIBridge.receivedAlarmEvent(42).
                    if (eventId == 12345) {
                        OnDemandLoggingHandler.stopLoggingTimer();
                        return;
                    } else if (eventId == 679910) {
                        UIController.getInstance().handleAlertRepeat();
                        return;
                    } else if (eventId == 679911) {
                        agent.notifyLocationThresholdElapsed();
                        return;
                    } else if (eventId == 679912) {
                        agent.removeLocationUpdates();
                        return;
                    } else if (eventId == 679913) {
                        agent.removeLocationListeners();
                        return;
                    } else {
                        JNIBridge.receivedAlarmEvent(eventId);
                        return;
                    }
                }
                return;
            case 5:
                if (msg != null) {
                    agent.resetCdeHeartBeatAlarm();
                    return;
                }
                return;
            case 6:
                if (msg != null) {
                    boolean setDefault = false;
                    int mode = UIEventStateMachine.getInstance().getState();
                    // The display mode is only changed while the UI state machine is in state 2 or
                    // 5; in any other state the message has no effect.
                    if (mode == 2 || mode == 5) {
                        // arg1 0 picks the default mode and 1 the reduced mode. Any other value
                        // changes nothing, leaves setDefault false and only reaches the callback
                        // below.
                        switch (msg.arg1) {
                            case 0:
                                setDefault = ((PocApplication) agent.context.getApplicationContext()).changeDrxMode(DisplayMode.ENUM_DEFAULT_MODE.getValue());
                                break;
                            case 1:
                                setDefault = ((PocApplication) agent.context.getApplicationContext()).changeDrxMode(DisplayMode.ENUM_REDUCED_MODE.getValue());
                                break;
                        }
                        if (GlobalSettingsAgent.dialtoneEnabled) {
                            UIController.getInstance().drxChangeCallBack(setDefault);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                agent.onCellInfoChanged((List) msg.obj);
                msg.obj = null;
                return;
            case 9:
                agent.onCellLocationChanged2((CellLocation) msg.obj);
                msg.obj = null;
                return;
            case 16:
                // arg1 0 passes false; any non-zero arg1 passes true.
                if (msg.arg1 == 0) {
                    agent.updateNonCallAppState(false);
                    return;
                } else {
                    agent.updateNonCallAppState(true);
                    return;
                }
            case 17:
                agent.refreshCbLite();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
