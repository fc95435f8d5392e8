/*
 * Runs on the thread that AppDataInitTimer.onFinish starts. It logs, then reports the
 * ENUM_EVENT_APP_DATA_INIT event to the engine interface through trackAppEvent.
 */
package obfuscated;

class AppDataInitRunnable implements Runnable {

	final AppDataInitTimer timer;

	AppDataInitRunnable(AppDataInitTimer timer){
		this.timer = timer;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-----------Thread got scheduled ENUM_EVENT_APP_DATA_INIT ", new Object[0]);
		((CallSession)ServiceLocator.getInstance().
				getInterface(InterfaceType.ENUM_CDE_INTERFACE)).
				trackAppEvent(AppEvent.ENUM_EVENT_APP_DATA_INIT);
	}
}
