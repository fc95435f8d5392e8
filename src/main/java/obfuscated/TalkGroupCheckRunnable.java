/*
 * Checks a talk group action against the groups interface according to its action code. Only when
 * the check fails does it send buildTgsStatusJson(1) to AppSettingsCB.updateTalkGroupFailuerCB.
 */
package obfuscated;

/**
 * Applies a talk group action and reports a failure to the UI.
 */
class TalkGroupCheckRunnable implements Runnable {

	final UIController controller;
	final String mdn;
	final int action;

	TalkGroupCheckRunnable(UIController controller, String mdn, int action){
		this.controller = controller;
		this.mdn = mdn;
		this.action = action;
	}

	@Override
	public void run() {
		boolean success = false;
		// A null mdn counts as success, as does any unknown action code.
		if(mdn != null){
			ContactDataSource groups = (ContactDataSource)ServiceLocator.getInstance().
					getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
			String storedGroup = GlobalSettingsAgent.getInstance().getCampGroupId();
			// Actions 1 and 2 look up the stored camp group id; an empty id passes without a
			// lookup.
			if(action == 2 || action == 1){
				if(!storedGroup.equals("")){
					success = groups.findEntryById(storedGroup) == ResultCode.ENUM_SUCCESS;
				}else{
					success = true;
				}
			}else if(action == 0 || action == 3){
				// Actions 0 and 3 look up the mdn itself.
				success = groups.findEntryById(mdn) == ResultCode.ENUM_SUCCESS;
			}else if(action == 4){
				// Action 4 looks up the ON camping record in speaker mode and the OFF record
				// otherwise.
				success = (PocMisc.getInstance().isSpeakerMode()
						? groups.findEntryByRecord(CampingState.ENUM_CAMPING_STATE_ON)
						: groups.findEntryByRecord(CampingState.ENUM_CAMPING_STATE_OFF)) == ResultCode.ENUM_SUCCESS;
			}else{
				success = true;
			}
		}else{
			success = true;
		}
		if(!success){
			String func = "javascript: AppSettingsCB.updateTalkGroupFailuerCB("+PttJson.buildTgsStatusJson(1)+")";
			WebBridge.getInstance().callJSFunction(func);
		}
	}
}
