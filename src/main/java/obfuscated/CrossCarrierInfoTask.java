/*
 * Saves the home MCC, MNC, SID, NID and device type as strings in the "SECRET" SharedPreferences
 * in one commit. It then tells the page through SecretMenuCB.onSuccessSetCrossCarrierInfo. The
 * commit result is not checked, so the success callback fires either way.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

class CrossCarrierInfoTask implements Runnable{
	
	final PttSettingsManager owner;

	final String mcc;
	final String mnc;
	final String sid;
	final String nid;
	final String deviceType;

	String pendingScript;
	
	CrossCarrierInfoTask(PttSettingsManager owner, String mcc, String mnc, String sid, String nid, String deviceType) {
		this.owner = owner;
		this.mcc = mcc;
		this.mnc = mnc;
		this.sid = sid;
		this.nid = nid;
		this.deviceType = deviceType;
		pendingScript = null;
	}

	@Override
	public void run() {		 
			 SharedPreferences prefSettings =  owner.context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
			 prefSettings.edit().putString("home.mcc", mcc).putString("home.mnc", mnc).
			 putString("home.sid", sid).putString("home.nid", nid).
			 putString("device_Type", deviceType).commit();

			 Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "----- setCrossCarrierInfo() >> Cross Carrier info set as MCC = "+mcc+", MNC = "+mnc+", SID = "+sid+", NID = "+nid+", DeviceType = "+deviceType+" -----", new Object[0]);

			 // Builds javascript:SecretMenuCB.onSuccessSetCrossCarrierInfo("") and passes one
			 // empty string as the argument.
			 pendingScript = (new StringBuilder()).append("javascript:SecretMenuCB.onSuccessSetCrossCarrierInfo(").append("\"\")").toString();
			 WebBridge.getInstance().callJSFunction(pendingScript);
			 // pendingScript holds the script only during the call and is cleared right after.
			 pendingScript = null;
	}
	
}
