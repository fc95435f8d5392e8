/*
 * Sends event code 34 through JNIBridge.receivedEventString between entry and exit log lines.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class WifiUpTask implements Runnable {
    final ApiEventHandler handler;

    WifiUpTask(ApiEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Entering wifi Up---------", new Object[0]);
        // Exceptions are caught and logged, so the exit log is written even when the send fails.
        try {
            JNIBridge.receivedEventString(34, "", "");
        } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- WiFi Up thread failed---------", new Object[0]);
        }
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Exiting wifi Up---------", new Object[0]);
    }
}
