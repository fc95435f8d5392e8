package obfuscated;

import org.json.JSONArray;

/**
 * Creating a new favorite list on the server.
 */
class CreateTgscListRunnable implements Runnable {

	final UIController controller;
	final JSONArray jsonUri;

	CreateTgscListRunnable(UIController controller, JSONArray jsonUri){
		this.controller = controller;
		this.jsonUri = jsonUri;
	}

	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
				"-- createNewTGScList ---", new Object[0]);
		try {
			// A null return counts as failure. Exceptions are printed and also reported to
			// the UI.
			if(((GroupsManager)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).createTgscList(jsonUri) == null){
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
						"-- createNewTGScList Failed---", new Object[0]);
				controller.onMessage("CREATE");
			}
		} catch (Exception e) {
			e.printStackTrace();
			controller.onMessage("CREATE");
		}
	}
}
