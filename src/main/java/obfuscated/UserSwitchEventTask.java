/*
 * Forwards one native event, code 1 with value -1, each time it is run; it differs from the
 * alternate task only in that code.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.receivers.UserSwitchReceiver;
import com.fenmezo.jni.JNIBridge;

public class UserSwitchEventTask implements Runnable {
    final UserSwitchReceiver receiver;

    public UserSwitchEventTask(UserSwitchReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        JNIBridge.receivedEvent(1, -1L);
    }
}
