/*
 * Logs a normal SMS failure and tells the web view by calling CdeLifeCycleCB.activationFailureCB,
 * which takes no arguments.
 */
package obfuscated;

class SmsFailedRunnable implements Runnable {

	final UIController controller;

	SmsFailedRunnable(UIController controller){
		this.controller = controller;
	}

	@Override
	public void run() {

		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"--- Normal SMS failed -----", new Object[0]);
		WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.activationFailureCB()");
	}
}
