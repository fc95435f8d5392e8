/*
 * Routes history actions from the web page. Listing threads pushes JSON into the page's
 * HistoryMgrCB. The delete actions pass their arguments and the callback to tasks on Cordova's
 * thread pool, and historyData loads a JSON array into SubLcdNotificationManager. Unknown or
 * unhandled actions and any exception end in an ERROR result and a false return.
 */
package com.fenmezo.jsplugin;

import obfuscated.CallShutdownTask;
import obfuscated.CallStatusTask;
import obfuscated.Logger;
import obfuscated.PttJson;
import obfuscated.ResultCode;
import obfuscated.SubLcdNotificationManager;
import obfuscated.ThreadRecordTask;
import obfuscated.WebBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class HistoryMgmtPlugin extends CordovaPlugin  {

	private static final String GET_HISTORY_THREADS = "getHistoryThreads";
	private static final String GET_HISTORY_THREAD_DETAIL = "getHistoryThreadDetail";
	public static final String DELETE_HISTORY_THREAD = "deleteHistoryThread";
	public static final String DELETE_HISTORY_THREAD_RECORD = "deleteHistoryThreadRecord";
	public static final String DELETE_ALL_HISTORY_THREADS = "deleteAllThreads";
	public static final String HISTORY_DATA = "historyData";
	private static final String TAG = "com.fenmezo.jsplugin.HistoryMgmtPlugin";
	public ResultCode errorType = null;

	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) {
		try {
			if (data != null) {
				Logger.logPltFormatted(TAG, "HistoryMgmtPlugin UI -> Platform JSON = "+ data.toString());
			}
			if (action.equals(GET_HISTORY_THREADS)) {
				Logger.logPltTagged(
						Logger.cuiTag,
						Logger.pluginPltTag,
						Logger.uiPltTag,
						"CALLED GET_HISTORY_THREADS Plugin");
				Logger.logPltFormatted(TAG, "GET_HISTORY_THREADS Plugin");
				// The threads reach the page through HistoryMgrCB; no plugin result is sent.
				WebBridge.getInstance().callJSFunction("javascript:HistoryMgrCB.updateHistoryThreadRecordsCB(" + PttJson.buildInitialHistoryJson() + ")");
				return true;
			} else if (action.equals(GET_HISTORY_THREAD_DETAIL)) {
				// Not handled here; falls through to the error result.
			} else if (action.equals(DELETE_HISTORY_THREAD)) {
				Logger.logPltTagged(
						Logger.cuiTag,
						Logger.csk2Tag,
						Logger.uiPltTag,
						"CALLED DELETE_HISTORY_THREAD Plugin");
				Logger.logPltFormatted(TAG, "DELETE_HISTORY_THREAD Plugin");
				// A null data still returns true but starts no task, so no result is ever sent;
				// otherwise the first element is taken as the thread id string.
				if (data != null ) {
					String id = data.getString(0);
					cordova.getThreadPool().execute(new CallStatusTask(this,id, callbackContext));                    
				}
				return true;
			} else if (action.equals(DELETE_HISTORY_THREAD_RECORD)) {
				Logger.logPltTagged(
						Logger.cuiTag,
						Logger.pluginPltTag,
						Logger.uiPltTag,
						"CALLED DELETE_HISTORY_THREAD_RECORD Plugin");
				Logger.logPltFormatted(TAG, "DELETE_HISTORY_THREAD_RECORD Plugin");
				if (data != null) {
					// The first element must itself be an array of records, handed whole to
					// ThreadRecordTask.
					JSONArray json = data.getJSONArray(0);
					cordova.getThreadPool().execute(new ThreadRecordTask(this,json, callbackContext));                    
				}
				return true;
			} else if (action.equals(DELETE_ALL_HISTORY_THREADS)) {
				Logger.logPltTagged(
						Logger.cuiTag,
						Logger.pluginPltTag,
						Logger.uiPltTag,
						"CALLED DELETE_ALL_HISTORY_THREADS Plugin");
				Logger.logPltFormatted(TAG,  "DELETE_ALL_HISTORY_THREADS Plugin");
				// data is only checked for null; none of its content reaches CallShutdownTask,
				// which gets just the plugin and callback.
				if (data != null ) {
					cordova.getThreadPool().execute(new CallShutdownTask(this, callbackContext));                    
				}
				return true;
			} else if(action.equals(HISTORY_DATA)) {
				// Unlike the delete branches, data is used without a check, so null data throws
				// and ends in ERROR; success sends no result.
				JSONArray json = data.getJSONArray(0);
				SubLcdNotificationManager.getInstance().loadHistory(json);
				return true;
			}
		} catch (Exception e) {
			Logger.logPltError(TAG, "Exception in HistoryMgmtPlugin execute() : "+ e);
		}

		// Reached by an unknown action, getHistoryThreadDetail or a caught exception.
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
		return false;
	}

}
