/*
 * Runs one PTT key intent from the receiver. It reads the KeyEvent and the optional selected index
 * from the extras, asks the receiver whether the device is locked, and picks a status. It then
 * requests or releases the call floor, shows sub-LCD notifications or opens history. The
 * receiver's selectedIndex persists between intents, and the static batteryLow flag links a key
 * down that requested the floor to a later key up that releases it.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver;

/**
 * Handles one PTT key intent. It picks a status from the PTT call, error text, alert, lock and
 * roaming state, then acts on key down or up according to that status.
 */
public class PttKeyIntentTask implements Runnable
{
    final PttKeyIntentReceiver receiver;
    final Intent intent;
    final Context context;

    public PttKeyIntentTask(PttKeyIntentReceiver receiver, Intent intent, Context context) {
        super();
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // A missing KEY_EVENT extra or a null extras bundle raises an exception that the outer
            // catch logs, so the key is dropped.
            KeyEvent event = (KeyEvent)this.intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            Bundle extra = this.intent.getExtras();
            // The index is only overwritten when the extra is present, so a value from an earlier
            // intent stays on the receiver.
            if (extra.containsKey("EXTRA_PTT_SELECTED_INDEX")) {
                this.receiver.selectedIndex = extra.getInt("EXTRA_PTT_SELECTED_INDEX");
            }

            boolean deviceLocked = PttKeyIntentReceiver.relayDeviceLocked(this.receiver, this.context);
            // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP. Requiring repeatCount 0 acts on
            // the first event only and ignores auto-repeat while the key is held.
            int repeatCount = event.getRepeatCount();
            int action = event.getAction();
            AlertRecord alertrecord = PocAlertQueue.getInstance().getLast();
            int nui_state = UIEventStateMachine.getInstance().getState();
            // Checks run in priority order; e.g. a PTT call wins over a pending alert. A
            // locked device returns with nothing done unless one of the first three checks
            // matched.
            int status;
            String eventErrorText = SubLcdNotificationManager.getInstance().getErrorText();
            if (GlobalSettingsAgent.pttCallActive) {
                // During a PTT call the press is handled as a call (1), unless an error text is
                // showing and the data path is not ready, which gives 4.
                if (eventErrorText == null || (eventErrorText.length() <= 0) || PlatformApiAgent.getInstance().isDataPathReady()) {
                    status = 1;
                }
                else {
                    status = 4;
                }
            }
            else if ((eventErrorText != null && (eventErrorText.length() > 0) && nui_state == 2 && !deviceLocked)) {
                // An error text in UI state 2 on an unlocked device takes precedence over alerts
                // and roaming.
                status = 4;
            }
            else if ((alertrecord != null) && (nui_state == 2)) {
                status = 2;
            }
            else if (deviceLocked) {
                return;
            }
            else if ((nui_state == 2) && (nui_state != 5) && (GlobalSettingsAgent.roamingActive)) {
                // Roaming in UI state 2 gives 3. Failing that, an initialized app gives 5 and an
                // uninitialized one 0, which matches no case and only records the status.
                status = 3;
            }
            else if (PocMisc.getInstance().isAppInitialized()) {
                status = 5;
            }
            else {
                status = 0;
            }

            switch (status) {
                case 1:
                    Logger.logPltFormatted(
                            "[SUB-LCD]com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver",
                            "...POC Call Active....");
                    // Key down requests the floor and key up releases it, each only on a
                    // non-repeat event.
                    if ((action == 0) && (repeatCount == 0)) {
                        PttKeyIntentReceiver.relayCallFloor(this.receiver, true, deviceLocked);
                    }
                    else if ((action == 1) && (repeatCount == 0)) {
                        PttKeyIntentReceiver.relayCallFloor(this.receiver, false, deviceLocked);
                    }
                    break;

                case 2:
                    // Unless callMuted is set, the press only notifies the pending alert and
                    // returns before setLastStatus, so the recorded status is not updated.
                    if (!GlobalSettingsAgent.callMuted) {
                        PlatformApiAgent.getInstance().notifyPendingAlert();
                        return;
                    }
                    else if (action == 0 && repeatCount == 0) {
                        Logger.logPltFormatted(
                                "com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver",
                                ".....Intiating PTT call to  Posted Alert....");
                        PttKeyIntentReceiver.relayCallFloor(this.receiver, true, deviceLocked);
                        // batteryLow is raised so that the matching key up, checked after the
                        // switch, releases the floor.
                        GlobalSettingsAgent.batteryLow = true;
                    }
                    break;

                case 3:
                    // With no selection (-1), key down shows history, launches the app if it is in
                    // the background and sends the web layer to its home screen. With a selection
                    // of 0 or more, key down requests the floor instead.
                    if ((this.receiver.selectedIndex == -1) && (action == 0)
                            && (repeatCount == 0)) {
                        SubLcdNotificationManager.getInstance().showHistory();
                        if (!ApiManager.getInstance().isAppInForeground()) {
                            PttKeyIntentReceiver.relayLaunchApp(this.receiver, this.context);
                        }
                        String script = "javascript: PlatformSpec.moveToHomeScreen()";
                        WebBridge.getInstance().callJSFunction(script);
                    }
                    else if (this.receiver.selectedIndex >= 0 && action == 0 && repeatCount == 0) {
                        Logger.logPltFormatted(
                                "com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver",
                                ".....Intiate PTT call to selected index ...."
                                        + this.receiver.selectedIndex);
                        if (action == 0 && repeatCount == 0) {
                            PttKeyIntentReceiver.relayCallFloor(this.receiver, true, deviceLocked);
                            GlobalSettingsAgent.batteryLow = true;
                        }
                    }
                    break;

                case 4:
                    if (action == 0 && repeatCount == 0) {
                        // Only the first key down shows notification 4; key up leaves the display
                        // unchanged.
                        SubLcdNotificationManager.getInstance().showNotification(4);
                    }
                    break;

                case 5:
                    // Every event in this state, down, up or repeat, shows the busy notification.
                    SubLcdNotificationManager.getInstance().showBusyNotification();
                    break;
            }

            // Example: in status 3 with selectedIndex 2, a key down requests the floor and sets
            // batteryLow. The next non-repeat key up that reaches this point clears the flag and
            // releases the floor.
            if ((GlobalSettingsAgent.batteryLow) && (action == 1)
                    && (repeatCount == 0)) {
                GlobalSettingsAgent.batteryLow = false;
                PttKeyIntentReceiver.relayCallFloor(this.receiver, false, deviceLocked);
            }
            // The early returns above for a locked device or an unmuted alert skip this update.
            SubLcdNotificationManager.getInstance().setLastStatus(status);
        }
        catch (Exception e) {
            Logger.logError("com.fenvimex.mirs4g.ptt.receivers.PttKeyIntentReceiver",
                    "...Exception in handling PTT key in flip closed state...."
                            + e.toString());
        }
    }
}
