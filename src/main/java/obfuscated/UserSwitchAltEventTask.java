/*
 * Forwards one native event, code 23 with value -1, each time it is run; it does no other work.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.receivers.UserSwitchReceiver;
import com.fenmezo.jni.JNIBridge;

public class UserSwitchAltEventTask implements Runnable {
    final UserSwitchReceiver receiver;

    public UserSwitchAltEventTask(UserSwitchReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        JNIBridge.receivedEvent(23, -1L);
    }
}
