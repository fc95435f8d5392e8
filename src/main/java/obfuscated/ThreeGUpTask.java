/*
 * Sends event code 29 through JNIBridge.receivedEventString, logging the notifier ID on entry and
 * a message on exit.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class ThreeGUpTask implements Runnable {
    final ApiEventHandler handler;
    /**
     * Used only in the entry log line.
     */
    final long whoNotified;

    ThreeGUpTask(ApiEventHandler apievent, long notified) {
        this.whoNotified = notified;
        this.handler = apievent;
    }

    @Override
    public void run() {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "Entering 3G UP: ID who notified =" + this.whoNotified, new Object[0]);
        // An exception from the bridge call is caught and logged here, so it never reaches the
        // thread running this task and the exit line is still written.
        try {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- sleeping  Logic starts ---------", new Object[0]);
            // The restriction state is queried but does not change what is sent.
            if (GlobalSettingsAgent.getInstance().isImsRestrictionOn() != 1) {
            }
            JNIBridge.receivedEventString(29, "", "");
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- 3G Up thread failed---------", new Object[0]);
        }
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Exiting 3G up---------", new Object[0]);
    }
}
