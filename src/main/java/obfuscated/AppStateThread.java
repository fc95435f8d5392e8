/*
 * Thread that checks whether the app is in the foreground and reports the matching call-state
 * value to the call session interface; nothing is reported when no such interface is registered.
 */
package obfuscated;

import com.kn.jni.KN_APP_STATE;

/**
 * Thread executing logic when application state changes
 * 
 */
class AppStateThread extends Thread
{
    final UIController controller;
    
    AppStateThread(UIController controller)
    {
        this.controller = controller;
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run()
	{
		KN_APP_STATE state = KN_APP_STATE.KN_APP_STATE_INVALID;
		// The INVALID value above is always replaced here, so only BACKGROUND or FOREGROUND is
		// ever passed on.
		state = (ApiManager.getInstance().isAppInForeground() == false) ? KN_APP_STATE.KN_APP_STATE_BACKGROUND
				: KN_APP_STATE.KN_APP_STATE_FOREGROUND;
		CallSession ci = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
		if (ci != null)
		{
			ci.setAppState(state);
		}

	}
}
