/*
 * Runnable that forwards an event code and a notifier ID to JNIBridge.receivedEvent, with a log
 * line before and after.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class DefaultEventTask implements Runnable {
    final long whoNotified;
    final ApiEventHandler handler;
    final int whatNotified;

    DefaultEventTask(ApiEventHandler handler, long whoNotified, int whatNotified) {
        this.handler = handler;
        this.whoNotified = whoNotified;
        this.whatNotified = whatNotified;
    }

    @Override
    public void run() {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Entering onReceiveEvent default case ---------" + this.whoNotified, new Object[0]);
        // The code goes first and the ID second, the reverse of the constructor's parameter order.
        JNIBridge.receivedEvent(this.whatNotified, this.whoNotified);
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- Exiting onReceiveEvent default case ---------" + this.whoNotified, new Object[0]);
    }
}
