package obfuscated;

/**
 * Clears the dialtone flag and stops monitoring once fully registered.
 */
class DialtoneResetRunnable implements Runnable {

	final UIController controller;

	DialtoneResetRunnable(UIController controller){
		this.controller = controller;
	}

	@Override
	public void run() {
		// Does nothing until fully registered. The dialtone flag is static, so clearing it affects
		// every user of it.
		if(controller.fullyRegistered) {
			GlobalSettingsAgent.dialtoneEnabled = false;
			ApiManager.getInstance().stopMonitoring();
		}
	}
}
