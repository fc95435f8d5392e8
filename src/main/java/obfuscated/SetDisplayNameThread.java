/*
 * Sends a new subscriber display name to the call session on its own thread. A null or empty name
 * does nothing, and any result other than ENUM_SUCCESS is reported to UIController as a failed
 * self-name update.
 */
package obfuscated;

class SetDisplayNameThread extends Thread{

	final SettingsManager settingsManager;
	final String displayName;
			
	SetDisplayNameThread(SettingsManager settingsmanager, String name)
	{
		super();
		settingsManager = settingsmanager;		
		displayName = name;
	}

	@Override
	public void run()
	{
				
		CallSession sessionObj=(CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
		if(displayName != null && displayName.length() > 0){
			ResultCode errorCode = sessionObj.setSubscriberName(displayName);
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.SettingsMgr", "---- setDispayName errorCode :: " + errorCode, new Object[0]);
			if(errorCode != ResultCode.ENUM_SUCCESS){
				UIController.getInstance().onClientEvent(ClientEvent.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_FAILURE);
			}
		}
	}
}
