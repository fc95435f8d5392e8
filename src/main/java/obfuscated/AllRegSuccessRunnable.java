/*
 * Runs once all registrations succeed and pushes app state into the web view through a fixed
 * sequence of WebBridge JavaScript calls: country codes, alert tones, speed dial, settings, self
 * number, groups, history, TGSc lists, usage, camping state, versions and subscription type.
 * Stored groups, initial history and, with the TGSc feature on, TGSc lists are gathered first. The
 * group and TGSc pushes are skipped once the controller is fullyRegistered. The run ends by taking
 * a wake lock and rearming the controller's shared transportTimer with a WaitExpiredTask. An
 * exception outside the two JSON builders stops the remaining steps and is printed and logged.
 */
package obfuscated;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllRegSuccessRunnable implements Runnable{

	final UIController controller;

	AllRegSuccessRunnable(UIController controller){
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			ApiManager.getInstance().stopMonitoring();

			// One-slot arrays let each payload be dropped by setting slot 0 to null after its
			// JavaScript string is built.
			final JSONArray[] tgscCallsList = {null};
			final JSONArray[] contactsData = {null};
			final JSONArray[] historyData = {null};

			contactsData[0] = ((GroupsManager)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).getStoredGroups2();
			historyData[0] = PttJson.buildInitialHistoryJson();

			// Left null when the feature is off; it is only read under the same flag.
			if(GlobalSettingsAgent.tgscFeatureEnabled){
				tgscCallsList[0] = ((CallSession)ServiceLocator.getInstance().
						getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getAllTgscLists();
			}

			/**
			 * Reset Subscriber Identity
			 */
			GlobalSettingsAgent.getInstance().setSelfMobileNumber((String)null);
			WebBridge l_JB = WebBridge.getInstance();
			// The engine's client type is stored globally, and the donor-radio type also notifies
			// ApiManager.
			ClientType clienttypestats =((CallSession)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getClientType();
			GlobalSettingsAgent.getInstance().setClientType2(clienttypestats);
			if(clienttypestats==ClientType.ENUM_INTER_OP_DONOR_RADIO)
			{
				ApiManager.getInstance().onDonorRadio();
			}

			JSONObject countryCode = new JSONObject();
			// A JSONException is swallowed, so the UI still gets an object holding whatever keys
			// went in before it.
			try{
				countryCode.put("countryCode",PhoneNumberFormatter.getInstance().getCdePrefix());
				countryCode.put("countryIDD",PhoneNumberFormatter.getInstance().getCdeAltPrefix());
				countryCode.put("countryNDD",PhoneNumberFormatter.getInstance().getCdeExtra());

			}catch(JSONException e){
				/*nothing*/
			}
			l_JB.callJSFunction("javascript: PlatformSpec.setCountryCode("+countryCode+")");

			//Reload Device Info
			controller.loadDeviceInfoAsync();

			//Update Alert Tones List
			l_JB.callJSFunction("javascript: AppSettingsCB.setAlertToneData("+
					GlobalSettingsAgent.getInstance().getAlertTones()+")");

			//update SpeedDial  (send data to webview)
			JSONArray speeDialData = SettingsManager.getInstance().getSpeedDialData();
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"---------speeDialData --------" + speeDialData, new Object[0]);

			String func = "javascript:AppSettingsCB.setSpeedDialDataCB("+speeDialData+")";

			WebBridge.getInstance().callJSFunction(func);

			//update Settings Data
			l_JB.callJSFunction("javascript:AppSettingsCB.setSettingsData("+
					SettingsManager.getInstance().getSettingsData()+")");

			//update self Name or Number
			l_JB.callJSFunction("javascript: ContactMgrCB.selfMdn("+
					GlobalSettingsAgent.getInstance().getSelfMobileNumber()+")");

			//update Groups
			if(!controller.fullyRegistered){
				// Skipped once fullyRegistered is set, and in that case the fetched array is only
				// cleared by the later reset.
				String action1 = "javascript: CdeLifeCycleCB.groupCollectionCB("+contactsData[0]+")";
				contactsData[0] = null;
				l_JB.callJSFunction(action1);
			}
			//update Histroy Data
			String action2 = "javascript:HistoryMgrCB.updateHistoryThreadRecordsCB("+historyData[0]+")";
			historyData[0] = null;
			l_JB.callJSFunction(action2);

			// TGSc lists need both the feature flag and a controller that is not yet
			// fullyRegistered.
			if(GlobalSettingsAgent.tgscFeatureEnabled && !controller.fullyRegistered){

				String action3 = "javascript: CdeLifeCycleCB."+"tgscCollectionCB("+tgscCallsList[0]+")";
				l_JB.callJSFunction(action3);

			}
			// Written whether or not a list was sent.
			Logger.writeUiLine("com.fenvimex.mirs4g.ptt.controller.UIController", "TGSc Lists Synced" );

			l_JB.callJSFunction("javascript:AppSetting.onSuccessUsageInfo("+
			SettingsManager.getInstance().getUsageInfo2()+")");

			PttDeviceRegistry.getInstance().configurePttKey(ApiManager.getInstance().getDeviceModel());

			//Update POC Status
			if(GlobalSettingsAgent.pocEnabled){
				l_JB.callJSFunction("javascript: AppSettingsCB.updateTalkGroupCB("+PttJson.buildCampingStateJson()+")");
			}

			// update platform version info to UI.
			JSONObject obj = new JSONObject();
			try{
				obj.put("platform",PlatformApiAgent.getInstance().getPlatformVersionTag());
				obj.put("engine",PlatformApiAgent.getInstance().getCdeVersion());
				obj.put("version",PlatformApiAgent.getInstance().getAppVersion());

			}catch(JSONException e){
				/*nothing*/
			}
			l_JB.callJSFunction("javascript:AppSettingsCB.setAppVersion("+obj+")");

			l_JB.callJSFunction("javascript:CdeLifeCycleCB.subscriptionTypeCB("+
			CdeLifecycleManager.getInstance().getSubscriptionType().getValue()+")");

			// historyData is already null here; contactsData is still set only when the group push
			// was skipped.
			contactsData[0] = null;
			historyData[0] = null;
			if(ApiManager.getInstance().isDeviceOnCall()) {
				WebBridge.getInstance().callJSFunction("javascript:PocAlert.setDeviceOnGsmCall(true)");
			}

			// After the UI has its data, the TGSc mode status is sent and refreshFromCde runs.
			if(GlobalSettingsAgent.tgscFeatureEnabled){
				controller.sendTgscModeStatus();
				controller.refreshFromCde();
			}

			int deviceListCount = ContactsManager.getInstance().getContactCount();
			controller.acquireWakeLock(1,0L);
			// Cancelling the old Timer also drops its pending task, so an earlier wait cannot fire
			// alongside the new one.
			if(controller.transportTimer != null){
				controller.transportTimer.cancel();
				controller.transportTimer = null;
			}
			if(controller.transportTask != null){
				controller.transportTask.cancel();
				controller.transportTask = null;
			}
			controller.transportTimer = new Timer();
			controller.transportTask = new WaitExpiredTask(controller);
			// The delay is one second per whole ten contacts. For example, 250 contacts give 25 s
			// (25000 ms), while fewer than 10 give 0 ms and the task runs at once.
			controller.transportTimer.schedule(controller.transportTask,
					((deviceListCount/10) * 1000));
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"ENUM_OPERATION_ALL_REG_SUCCESS " +
					"Wait Task expire time in Sec= "+(deviceListCount/10), new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController",
					"---------- Exception ENUM_OPERATION_ALL_REG_SUCCESS----", new Object[0]);
		}
	}
}
