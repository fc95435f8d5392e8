/*
 * Runs when a registration wait timer fires, and does nothing unless the UI state machine reports
 * 2. It sends the stored contacts and any buffered presence updates held on the shared
 * UIController to the web page. Before full registration, it schedules a SyncEndTask if a sync end
 * is pending. While the state is still 2, it marks the controller fully registered, asks the page
 * for its default screen, wires the alert queue to the controller and shows pending alerts.
 * Presence buffers and wake-lock handling on the controller are consumed here.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs when the registration wait expires: pushes the stored contacts and any
 * pending presence to the web client and, while logged in, shows the default
 * screen and presents pending alerts.
 */
class WaitExpiredTask extends TimerTask {
	private JSONArray contactsArray = null;
	final UIController controller;
	
	WaitExpiredTask (UIController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "-----WaitTask expired ---------");
		
		// 2: logged in
		if(UIEventStateMachine.getInstance().getState() != 2){
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "PLT State is not logged-in, so not calling ShowDefaultScreen");
			return;
		}
		
		// Marks the presence wait as busy. This is reset below only when a presence array gets
		// sent.
		controller.waitTaskInProgress = true;
		GlobalSettingsAgent.presenceUpdateWaitOver = true;
		
		ContactsManager contactsInterface = (ContactsManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CONTACTS_INTERFACE );
		
		contactsArray = contactsInterface.getStoredContacts2();
		// The array's JSON text is embedded as the argument of the JavaScript call, and the
		// reference is dropped right after.
		WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.contactCollectionCB("+contactsArray+")");
		contactsArray = null;
		
		// The last buffered presence entry gets realPresences attached and is appended to the
		// presence array before that array is sent.
		if (controller.waitTaskPresenceBit != null) {
			try {
				controller.waitTaskPresenceBit.put("realPresence", controller.realPresences);
				controller.waitTaskPresences.put(controller.waitTaskPresenceBit);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (controller.waitTaskPresences != null) {
			Logger.logPltTagged(Logger.cuiTag, Logger.pluginUiTag, Logger.pltUiTag, "CALLED CONTACT_UPDATE_PRESENCE_RES");
			String contactUpdatePresenceFunctionCall = "javascript: ContactMgrCB.updateContactPresence(" + controller.waitTaskPresences + ")";
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "AFTER CONTACT_UPDATE_PRESENCE_RES presenceJsonArray length= " + controller.waitTaskPresences.length());
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "AFTER CONTACT_UPDATE_PRESENCE_RES presenceJsonArray ToString()= " + controller.waitTaskPresences.toString());
			WebBridge.getInstance().callJSFunction(contactUpdatePresenceFunctionCall);
			
			// The buffers are cleared only after a send. When no presence array exists,
			// waitTaskInProgress stays true.
			controller.waitTaskPresences = null;
			controller.waitTaskPresenceBit = null;
			controller.realPresences = null;
			controller.waitTaskInProgress = false;
		}
		
		if (!controller.fullyRegistered) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "If there is a Pending Sync End, Start the sync timer " + controller.hasSyncEndCome);
			// Any earlier timer and sync task are cancelled first, so only this new SyncEndTask is
			// pending. It runs 2000 ms later, under the wake lock acquired here, which SyncEndTask
			// releases.
			if (controller.hasSyncEndCome) {
				controller.acquireWakeLock(1, 0L);
				if (controller.repeatTimer != null) {
					controller.repeatTimer.cancel();
					controller.repeatTimer = null;
				}
				if (controller.forceSyncTask != null) {
					controller.forceSyncTask.cancel();
					controller.forceSyncTask = null;
				}
				controller.repeatTimer = new Timer();
				controller.forceSyncTask = new SyncEndTask(controller);
				controller.repeatTimer.schedule(controller.forceSyncTask, 2000L);
			}
			
			KeyguardState.getInstance().setAppState(false);
			// The first time the avatar design flag is found false, it is set true and the
			// image-color upgrade flag is set false. Later runs leave both alone.
			if(GlobalSettingsAgent.getInstance().isAvatarDesignChanged() == false)
			{
				GlobalSettingsAgent.getInstance().setAvatarDesignChanged(true);
				GlobalSettingsAgent.getInstance().setDoImageColorUpgrade(false);
			}
		}
		
		controller.allRegistered = false;
		// When a sync end is pending, the wake lock stays held and SyncEndTask releases it.
		if(!controller.hasSyncEndCome){
			controller.releaseWakeLock();
		}
		
		// The state is checked again here. If it is no longer 2, only a log line follows.
		if(UIEventStateMachine.getInstance().getState() == 2){
			try {
				controller.fullyRegistered = true;
				JSONObject jobj = new JSONObject();
			    // isFirstTimeActivation is true only while the tutorial flag is unset, and that
			    // flag is set here. The first such call sends true, and every later one sends
			    // false.
			    if (GlobalSettingsAgent.getInstance().isTutorialShown() == false)
			    {
			    	jobj.put("isFirstTimeActivation", true);
			    	GlobalSettingsAgent.getInstance().setTutorialShown(true);
			    }
			    else
			    {
					jobj.put("isFirstTimeActivation", false);
			    }
			    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "tokenId set:"+(GlobalSettingsAgent.getInstance().getGcmTokenId() != null));
				WebBridge.getInstance().callJSFunction("javascript: CdeLifeCycleCB.callToDefaultScreen("+jobj+")");
				if(GlobalSettingsAgent.contactsSynced)
				{
					controller.handleAppRestartState();
				}
			} catch (JSONException e) {
				Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.controller.UIController", "JSONException", e);
			}
			
			// The alert queue gets the controller's context and state listener before pending
			// alerts are displayed.
			PocAlertQueue pocAlertQueue = PocAlertQueue.getInstance();
			pocAlertQueue.setContext(controller.context);
			pocAlertQueue.setListener(controller.stateListener);
			UIController.getInstance().setPocAlertQueue(pocAlertQueue);	
			controller.displayPendingAlerts2(true);
			// If alerts remain after display, the last one is shown. For display mode 2, or mode 1
			// with a nonzero repeat counter, the repeating alarm is then set.
			if(PocAlertQueue.getInstance().getCount()>0)
			{
			    PocAlertQueue.getInstance().showLastAlert();
			    if(PocAlertQueue.getInstance().getCount()>0 && (GlobalSettingsAgent.getInstance().getDisplayMode() ==2 || ((GlobalSettingsAgent.getInstance().getDisplayMode() ==1)&& (AlertRepeateReceiver.repeatCounter != 0)))){
					UIController.getInstance().setRepeatingAlarm();
				}
			}
			PttSettingsManager.getInstance().setLauncherApkEnabled(false);
		} else{
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "Platform State is not logged-in, so not calling ShowDefaultScreen");
		}
	}
}
