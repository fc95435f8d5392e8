/*
 * Sends event code 35 through JNIBridge.receivedEventString between entry and exit log lines.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class WifiDownTask implements Runnable {
    final ApiEventHandler handler;

    WifiDownTask(ApiEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Entering wifi Down ---------", new Object[0]);
        // No exception is caught here, unlike in WifiUpTask, so a failure skips the exit log.
        JNIBridge.receivedEventString(35, "", "");
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Exiting wifi Down---------", new Object[0]);
    }
}
