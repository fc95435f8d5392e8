package obfuscated;

import java.util.Vector;

class AddContactsRunnable implements Runnable {

	final UIController controller;
	final Vector contacts;

	AddContactsRunnable(UIController controller, Vector contacts){
		this.controller = controller;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		try {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"--- addContacts  Start ---", new Object[0]);
			ResultCode l_updateReturn;
			// The pending contacts are recorded before the update. Only a non-success result is
			// reported here; an exception is only logged.
			controller.pendingContacts = contacts;

			// The engine's answer reaches onClientEvent, which holds the controller, so it waits
			// until the entries carry the uris the engine gave them.
			synchronized (controller) {
				l_updateReturn = ((GroupManager)ServiceLocator.getInstance().
						getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE)).updateGroup(contacts);
			}
			if(l_updateReturn!=ResultCode.ENUM_SUCCESS){
				controller.onClientEvent(ClientEvent.ENUM_OPERATION_ADD_CONTACTS, l_updateReturn);
			}
		} catch (Exception e) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"--- addContacts  Failed ---"+e.getMessage(), new Object[0]);
		}
	}
}
