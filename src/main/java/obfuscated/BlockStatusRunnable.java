/*
 * Reads isSelfNameBlocked from the engine interface, logs it, and passes it to
 * AppSettingsCB.selfNameBlockingStatusCB in the web view.
 */
package obfuscated;

/**
 * Reports the self name blocking status to the UI.
 */
class BlockStatusRunnable implements Runnable {

	final UIController controller;

	BlockStatusRunnable(UIController controller){
		this.controller = controller;
	}

	@Override
	public void run() {
		boolean callstatus = ((CallSession)ServiceLocator.getInstance().
				getInterface(InterfaceType.ENUM_CDE_INTERFACE)).isSelfNameBlocked();
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"------block status-----"+callstatus, new Object[0]);
		// The boolean concatenates to true or false, which is a valid JavaScript argument.
		String func = "javascript:AppSettingsCB.selfNameBlockingStatusCB("+callstatus+")";
		WebBridge.getInstance().callJSFunction(func);
	}
}
