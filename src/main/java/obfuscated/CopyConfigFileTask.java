/*
 * Runs owner.copyConfigFiles() on an AsyncTask background thread and logs any exception rather
 * than letting it escape. onPostExecute then logs completion on the UI thread, whether or not the
 * copy threw, and reports nothing back to the caller.
 */
package obfuscated;

import android.os.AsyncTask;

class CopyConfigFileTask extends AsyncTask<Void, Void, Void> {
	
	final PttSettingsManager owner;
	
	CopyConfigFileTask(PttSettingsManager owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "-------copyConfigFiletoSDCARD.doInBackground()-----", new Object[0]);
		try{
			// Any exception from the copy ends up in the catch below, so the task still finishes
			// normally.
			owner.copyConfigFiles();
		}
		catch(Exception e)
		{
			Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "-------copyConfigFiletoSDCARD.doInBackground()-----", e);
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "-------copyConfigFiletoSDCARD.doInBackground(): file copying completed -----", new Object[0]);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
