/*
 * Asks the groups interface to set TGSc mode to the given flag. Any non-success result is logged
 * and reported through controller.onMessage as "TGSC_MODE".
 */
package obfuscated;

/**
 * Set TGSc mode On/Off.
 */
class SetTgscModeRunnable implements Runnable {

	final UIController controller;
	final boolean mode;

	SetTgscModeRunnable(UIController controller, boolean mode){
		this.controller = controller;
		this.mode = mode;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-- setTGScMode ---", new Object[0]);
		try {
			if(((GroupsManager)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).setTgscMode(mode) != ResultCode.ENUM_SUCCESS){
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
						"-- setTGScMode Failed---", new Object[0]);
				controller.onMessage("TGSC_MODE");
			}
		} catch (Exception e) {
			// An exception is only printed, with no TGSC_MODE message sent to the UI.
			e.printStackTrace();
		}
	}
}
