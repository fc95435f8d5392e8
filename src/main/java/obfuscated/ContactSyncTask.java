/*
 * Runs as an AsyncTask: doInBackground builds the contacts JSON on a worker thread, and
 * onPostExecute, on the UI thread, turns that result into one JavaScript callback, either the
 * phone-book success call carrying the array or the failure call when the result is null.
 */
package obfuscated;

import android.os.AsyncTask;

import org.json.JSONArray;

/**
 * Loads the native contacts in the background and delivers the contact array
 * to javascript through WebBridge.
 */
class ContactSyncTask extends AsyncTask <Void, Void, JSONArray> {
	
	final UIController controller;
	
	ContactSyncTask (UIController controller) {
		this.controller = controller;
	}
	
	@Override
	protected JSONArray doInBackground(Void... inVoid){
		JSONArray ContactsJson = null;
		ContactsJson = PttJson.buildContactsJson(ContactsReader.getInstance().loadAllContacts());
		// The reader is cleared only after its contacts have been turned into JSON.
		ContactsReader.getInstance().clear();
		return ContactsJson;
	}
	
	@Override
	protected void onPostExecute(JSONArray nativeContactsJson) {
		super.onPostExecute(nativeContactsJson);
		if (nativeContactsJson != null) {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "---------------Native Contact list:"+nativeContactsJson.toString());
			// The array's JSON text is inserted directly as the argument of the JavaScript call.
			String contactCBFunctionCall = "javascript: ContactMgrCB.onPhoneBookSuccessCB("
					+ nativeContactsJson + ")";
			WebBridge.getInstance().callJSFunction(contactCBFunctionCall);
		}
		else {
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.controller.UIController", "contact Sync JSONArray is NULL");
			WebBridge.getInstance().callJSFunction("javascript: ContactMgrCB.onPhoneBookFailureCB()");

		}
	}

}
