/*
 * Recreates the PTT folder under ApiManager's root path, then copies each name in owner.fileNames
 * into it through owner.copyFile2(). The background copy and the UI-thread callback share the
 * copyFailed field. AsyncTask runs onPostExecute only after doInBackground returns, so the flag
 * holds the final result when it is read.
 */
package obfuscated;

import android.os.AsyncTask;

import java.io.File;

/**
 * Copies every name in owner.fileNames into <root>/PTT/ on a background thread. Afterwards it
 * calls the page's success callback on the UI thread, or its failure callback if a copy failed.
 */
class CopyPttFilesTask extends AsyncTask<Void, Void, Void> {
	
	final PttSettingsManager owner;

	private boolean copyFailed;

	CopyPttFilesTask(PttSettingsManager owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------CopyPttFilesAsyncTask.doInBackground()------", new Object[0]);
		try
		{
			String dirPath =ApiManager.getInstance().getRootPath()+"/" + "PTT" + "/"; 
			File logDir = new File(dirPath);
			// File.delete() removes only an empty directory, so a folder that already holds files
			// stays. The failure is only logged, and the copy goes on into it.
			if(logDir.exists())
			{
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------ CopyPttFilesAsyncTask.doInBackground(): The directory is already exists; deleting the Directory ------", new Object[0]);
				if(!logDir.delete())
				{
					Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------ CopyPttFilesAsyncTask.doInBackground(): Unable to delete directory ------", new Object[0]);
				}
			}
			// mkdirs() returns false when the folder already exists, so its result is not used and
			// isDirectory() is checked instead. That check only logs; copying is still tried.
			logDir.mkdirs();

			if(!logDir.isDirectory())
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------ CopyPttFilesAsyncTask.doInBackground(): Directory may not exist------", new Object[0]);

			// With an empty list the loop runs zero times, copyFailed stays false, and the success
			// callback fires.
			int count = owner.fileNames.size();

			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------- CopyPttFilesAsyncTask.doInBackground(): Number of Files = "+count+"-------", new Object[0]);
			for (int i = 0; i < count; i++) {
				Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "---- CopyPttFilesAsyncTask.doInBackground(): Copying File <"+i+">, File Name = "+dirPath+owner.fileNames.elementAt(i)+"------", new Object[0]);
				// A false return marks the whole task failed but does not stop the loop. For
				// example, with three names where the second fails, the first and third are still
				// copied and the failure callback fires.
				if (!owner.copyFile2(owner.context,owner.fileNames.elementAt(i),
						dirPath+owner.fileNames.elementAt(i)))
					copyFailed = true;
			}
			Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------ CopyPttFilesAsyncTask.doInBackground(): Copying of files Completed ------ ", new Object[0]);
		}
		catch (Exception ex) {
			Logger.logPltWarn("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------ CopyPttFilesAsyncTask.doInBackground(): error in copying files ------" + ex);
			// Any exception, such as from building the path or from the copy loop, also sends the
			// page to the failure callback.
			copyFailed = true;
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr", "------CopyPttFilesAsyncTask.onPostExecute(): ------", new Object[0]);
		if (!copyFailed) {
			WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.onSuccessCopyLogFilesCB()");
		} else {
			WebBridge.getInstance().callJSFunction("javascript:AppSettingsCB.onFailureCopyLogFilesCB()");
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
