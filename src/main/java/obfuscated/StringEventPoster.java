/*
 * Runnable that, when run, passes its stored string to JNIBridge.receivedEventString with code 12
 * and an empty third argument.
 */
package obfuscated;

import com.fenmezo.jni.JNIBridge;

class StringEventPoster implements Runnable {
    final String event;
    final PlatformApiAgent agent;

    StringEventPoster(PlatformApiAgent apiAgent, String str) {
        this.agent = apiAgent;
        this.event = str;
    }

    @Override
    public void run() {
        JNIBridge.receivedEventString(12, this.event, "");
    }
}
