/*
 * Runs once on a timer to finish a forced sync. Unless the UI state machine reports 8, it reads
 * the stored contacts and groups, plus the TGSc lists when that feature is on, and sends each to
 * the web page as a JavaScript call. It then moves the UI state from 5 to 2. If the controller
 * marks a force sync as active, it shows pending alerts and may set the repeating alarm. It reads
 * and clears flags on the shared UIController and releases the controller's wake lock at the end.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver;

import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Timer task that ends a force sync: pushes the stored contacts, groups and
 * TGSc lists to the web client and presents pending alerts.
 */
class SyncEndTask extends TimerTask{
	
	final UIController controller;
	/**
	 * Slot 0 holds contacts and slot 1 holds groups between fetch and send.
	 */
	private JSONArray groupsAndContacts[] = null;
	/**
	 * Filled only when the TGSc feature is enabled.
	 */
	JSONArray tgscList[] = new JSONArray[1];
	
	public SyncEndTask(UIController controller) {
		this.controller = controller;
		groupsAndContacts = new JSONArray[2];
	}
	
	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "operationStatus: ENUM_OPERATION_FORCE_SYNC_END");

		// 8: activation failed
		if (UIEventStateMachine.getInstance().getState() == 8)
		{
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "SyncTimerTask: UI state is STATE_ACTIVATION_FAILED so returning!");
			return;
		}
		// A pending sync end first switches the state to 5 and tells the page a force sync began.
		// That way the begin callback precedes the collection callbacks below.
		if (controller.hasSyncEndCome == true) {
			controller.hasSyncEndCome = false;
			UIEventStateMachine.getInstance().setState(5);
			//Notify web-client that force sync has begun
			WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.forceSyncBeginCB()");

		}	
		ContactsManager contactsInterfaceObj = (ContactsManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE);
		GroupsManager groupsInterfaceObj = (GroupsManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
		groupsAndContacts[0] = contactsInterfaceObj.getStoredContacts2();	
		groupsAndContacts[1] = groupsInterfaceObj.getStoredGroups2();
		
		if (GlobalSettingsAgent.tgscFeatureEnabled) {
			CallSession cdeInterfaceObj = (CallSession) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			tgscList[0] = cdeInterfaceObj.getAllTgscLists();
		}
		WebBridge webBridge = WebBridge.getInstance();
		webBridge.callJSFunction("javascript: CdeLifeCycleCB.contactCollectionCB("+groupsAndContacts[0]+")");
		// Each slot is cleared right after its JSON text has been sent.
		groupsAndContacts[0] = null;
		
		Logger.writeUiLine("com.fenvimex.mirs4g.ptt.controller.UIController", "Contact Synced");
		webBridge.callJSFunction("javascript: CdeLifeCycleCB.groupCollectionCB("+groupsAndContacts[1]+")");
		groupsAndContacts[1] = null;
		
		// The sync-ended callback goes out after contacts and groups but before the TGSc lists.
		webBridge.callJSFunction("javascript: CdeLifeCycleCB.forceSyncEndedCB()");
		Logger.writeUiLine("com.fenvimex.mirs4g.ptt.controller.UIController", "Groups Synced");
		
		if (GlobalSettingsAgent.tgscFeatureEnabled) {
			webBridge.callJSFunction("javascript: CdeLifeCycleCB.tgscCollectionCB("+tgscList[0]+")");
			Logger.writeUiLine("com.fenvimex.mirs4g.ptt.controller.UIController", "TGSc Lists Synced");
		}
		
		controller.trackAppEvent2(AppEvent.ENUM_EVENT_APP_DATA_INIT);
		// The whole array is dropped here. The task is scheduled for a single run.
		groupsAndContacts = null;
		
		// Only a state of 5 advances to 2, and the restart state machine to 9. Any other state is
		// left as it is.
		if(UIEventStateMachine.getInstance().getState() == 5){
			UIEventStateMachine.getInstance().setState(2);
			AppRestartStateMachine.getInstance().setState(9);
		}
		
		// Pending alerts are shown only when a force sync was active. The repeating alarm is then
		// set if alerts remain and the display mode is 2, or the mode is 1 with a nonzero repeat
		// counter.
		if (controller.forceSyncActive) {
			controller.forceSyncActive = false;
			controller.displayPendingAlerts2(true);
			/* After the force sync end, set the repeating alarm if alerts are pending and the repeat counter != 0 */
			if(PocAlertQueue.getInstance().getCount()>0 && ((GlobalSettingsAgent.getInstance().getDisplayMode() ==2) || 
				((GlobalSettingsAgent.getInstance().getDisplayMode() ==1)&& (AlertRepeateReceiver.repeatCounter != 0)))){
				Logger.writeUiLine("com.fenvimex.mirs4g.ptt.controller.UIController", "-----Set repeatAlarm after ENUM_OPERATION_FORCE_SYNC_END");
				UIController.getInstance().setRepeatingAlarm();
			}
		}
		// Reached on every run that passes the state-8 check.
		controller.releaseWakeLock();
	}	
}
