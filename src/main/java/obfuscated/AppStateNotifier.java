/*
 * Runs on its own thread and asks ApiManager whether the app is in the foreground. It then passes
 * the matching non-call app state to the interface registered under ENUM_CDE_INTERFACE.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.kn.jni.KN_APP_STATE;

public class AppStateNotifier extends Thread
{
    final StartupActivity activity;
    
    public AppStateNotifier(final StartupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The INVALID starting value is always replaced by one of the two branches below, so only
        // the foreground or background state is ever sent.
        KN_APP_STATE invalid = KN_APP_STATE.KN_APP_STATE_INVALID;
        if (!ApiManager.getInstance().isAppInForeground()) {
            invalid = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
        }
        else {
            invalid = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
        }
        final CallSession cdeInterface = (CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
        if (cdeInterface != null) {
            cdeInterface.setAppState(invalid);
        }
    }
}
