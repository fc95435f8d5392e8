/*
 * Tells the engine whether the app is in the foreground or background, using the two non-call app
 * states. The call is skipped when the locator returns no engine interface.
 */
package obfuscated;

import com.kn.jni.KN_APP_STATE;

class CallStateThread extends Thread {

	final UIController controller;

	CallStateThread(UIController controller){
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		// This INVALID default is always overwritten by one of the branches below.
		KN_APP_STATE l_app_state = KN_APP_STATE.KN_APP_STATE_INVALID;
		if(!ApiManager.getInstance().isAppInForeground()){
			l_app_state = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
		}else{
			l_app_state = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
		}
		CallSession l_cde=(CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
		if(l_cde!=null){
			l_cde.setAppState(l_app_state);
		}
	}
}
