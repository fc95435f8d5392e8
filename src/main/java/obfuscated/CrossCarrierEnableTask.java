/*
 * Writes the enabled flag to the "SECRET" SharedPreferences under "fake.crosscarrier" and logs
 * whether the write succeeded. Nothing happens when owner.context is null, and exceptions are only
 * logged.
 */
package obfuscated;

import android.content.SharedPreferences;

class CrossCarrierEnableTask implements Runnable{

	final PttSettingsManager owner;
	
	final boolean enabled;
	
	CrossCarrierEnableTask(PttSettingsManager owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		if(owner.context != null)
		{
			try
			{
				SharedPreferences settings = owner.context.getSharedPreferences("SECRET",0);
				SharedPreferences.Editor editor = settings.edit();
				// commit() writes synchronously and returns whether it succeeded, which the log
				// line reports. apply() would return nothing.
				boolean isCommitSuccess = editor.putBoolean("fake.crosscarrier", enabled).commit();
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------------ setCrossCarrierSettingsEnabled(): -------- set Is enabled = "+enabled + "  Is commit success? " + isCommitSuccess, new Object[0]);
			}
			catch(Exception e)
			{
				Logger.logPltWarnThrowable("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------------ setCrossCarrierSettingsEnabled(): Exception while setting cross carrier settings enabled pref-----", e);
			}			
		}
	}
	
}
