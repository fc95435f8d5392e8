package obfuscated;

import org.json.JSONObject;

/**
 * Remove a group from favorite list
 */
class RemoveTgscGroupRunnable implements Runnable {

	final UIController controller;
	final JSONObject data;

	RemoveTgscGroupRunnable(UIController controller, JSONObject data){
		this.controller = controller;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"------------removeTGScGroup------- ", new Object[0]);
			// Unlike the sibling TGSc operations, this casts to ContactDataSource. Exceptions are logged
			// with their message and not reported to the UI.
			if(((ContactDataSource)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).parseFavorite(data) != ResultCode.ENUM_SUCCESS){
				controller.onMessage("REMOVE");
			}
		} catch (Exception e) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"------------removeTGScGroup------- "+e.getMessage(), new Object[0]);
		}
	}
}
