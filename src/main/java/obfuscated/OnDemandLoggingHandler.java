/*
 * Runs on-demand log capture as one timed session at a time. On API 23 and later,
 * startLoggingTimer arms an in-process Timer backed by a partial wake lock, and LogTimerTask later
 * calls stopLoggingTimer. On older levels it sets an AlarmManager broadcast to TimerExpiryReceiver
 * instead. A zero duration compresses at once, and compression itself is handed to
 * AutoLogPublisherIntentService. Uploads of compressed files go one at a time through
 * uploadCompressedFile: a static gate flag is closed on each submission and reopened only by
 * onLogUploadCompleted, which deletes the finished file and starts the next pending zip on a new
 * thread. All state is static, and the two flags are volatile, so writes from one thread are seen
 * by the others.
 */
package obfuscated;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.fenvimex.mirs4g.ptt.receivers.TimerExpiryReceiver;
import com.fenvimex.mirs4g.ptt.util.logger.AutoLogPublisherIntentService;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_UploadLogDetails;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;

import java.io.File;
import java.util.Timer;

public class OnDemandLoggingHandler {

	/**
	 * True from a successful start until cancelTimer or stopLoggingTimer clears it; while it is
	 * set, startLoggingTimer refuses to begin a second session.
	 */
	private static volatile boolean mIsTimerActive;
	/**
	 * Upload gate: it starts true, uploadCompressedFile sets it false on each submission, and only
	 * onLogUploadCompleted sets it true again, so one upload is submitted at a time.
	 */
	private static volatile boolean mIsUploadLogsAllowed;

	private static Timer mTimer = null;
	private static LogTimerTask mTimerTask = null;
	/**
	 * Created once and then reused; each acquire uses a timeout, so the lock lapses by itself even
	 * if cancelTimer never releases it.
	 */
	private static PowerManager.WakeLock mWakeLock = null;

	static {
		mIsTimerActive = false;
		mIsUploadLogsAllowed = true;
	}

	public static boolean isTimerActive() {
		return mIsTimerActive;
	}

	/**
	 * set whether on-demand logging timer is active or not
	 *
	 * @param isTimerActive
	 *            Timer active status
	 */
	private static void setIsTimerActive(boolean isTimerActive) {
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
				"----- setIsTimerActive() >>  mIsTimerActive = " + mIsTimerActive + "; isTimerActive = " + isTimerActive,
				new Object[0]);
		mIsTimerActive = isTimerActive;
	}

	private static boolean isUploadLogsAllowed() {
		return mIsUploadLogsAllowed;
	}

	/**
	 * set whether log file upload is allowed or not
	 *
	 * @param isUploadLogsAllowed
	 *            upload logs allowed
	 */
	private static void setUploadLogsAllowed(boolean isUploadLogsAllowed) {
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
				"----- setIsUploadLogsAllowed() >> Is log upload allowed = " + isUploadLogsAllowed + "-----",
				new Object[0]);
		mIsUploadLogsAllowed = isUploadLogsAllowed;
	}

	/**
	 * start timer
	 *
	 * @param timerDuration
	 *            timer duration in milliseconds
	 */
	public static synchronized void startLoggingTimer(long timerDuration) {
		// Both timer paths need a Context for system services and intents, so nothing is armed
		// without one.
		Context context = ApiManager.getInstance().getContext();
		if (context == null) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- startLoggingTimer() >> context os NULL; Aborting!-----", new Object[0]);
			return;
		}
		// After this log, a positive duration arms a timer, zero compresses at once, and a
		// negative duration matches no branch and does nothing.
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
				"----- startLoggingTimer() >> On-demand logging timer duration = " + timerDuration + " -----",
				new Object[0]);

		// check timer duration
		if (timerDuration > 0) {
			// start only when it is not active
			if (isTimerActive()) {
				Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
						"----- startLoggingTimer() >> On-demand logging timer is already running; Aborting!-----",
						new Object[0]);
				return;
			}

			// set active true
			setIsTimerActive(true);

			// On API 23 (M) and later an in-process Timer is used instead of an alarm, and the
			// partial wake lock keeps the CPU running until it fires.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				if (mWakeLock == null) {
					mWakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Andoid M wakelock");
				}
				if (!mWakeLock.isHeld()) {
					// Example: a 60000 ms timer holds the lock for 63000 ms, which leaves the task
					// three seconds after it fires.
					long wakeLockTimeout = 3000 + timerDuration;
					mWakeLock.acquire(wakeLockTimeout);
				}
				// Each start makes a new Timer and replaces mTimer; LogTimerTask runs on that
				// Timer's background thread after timerDuration ms.
				mTimer = new Timer();
				mTimerTask = new LogTimerTask();
				mTimer.schedule(mTimerTask, timerDuration);
				Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
						"----- startLoggingTimer() >> On-demand logging timer scheduled in Android M -----" + timerDuration,
						new Object[0]);
			} else {
				// get the alarm manager
				AlarmManager am = null;
				// get the intent
				Intent intent = new Intent(context.getApplicationContext(), TimerExpiryReceiver.class);
				// set the intent action
				intent.setAction("action.timer.expired");
				// set to help receiver to identify notification
				intent.putExtra("extra.timer.expired", "data.ondemand");

				// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching
				// PendingIntent; cancelTimer builds the same intent so that its cancel call hits
				// this alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// ELAPSED_REALTIME counts from boot and does not wake the device, so the broadcast
				// can arrive late while the device sleeps.
				am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + timerDuration, pendingIntent);
			}

		} else if (timerDuration == 0) {
			// zero duration: compress the current logs right away
			compressLogFiles();
		}
	}

	/**
	 * cancel the timer
	 */
	public static void cancelTimer() {
		// Tears down both mechanisms whichever one startLoggingTimer armed, so it works on any API
		// level.
		Context context = ApiManager.getInstance().getContext();
		if (context == null) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- cancleTimer() >> context os NULL; Aborting!-----", new Object[0]);
			return;
		}
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
				"----- cancleTimer() >> Cancelling currently running on-demand logging timer -----", new Object[0]);

		// set active false
		setIsTimerActive(false);

		// Cancelling the Timer drops its pending LogTimerTask, so no compression starts from it.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// isHeld is checked because releasing a lock that is not held, for example after its timed
		// acquire has run out, throws.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}

		// AlarmManager.cancel finds the alarm only if this intent matches the one from
		// startLoggingTimer in component and action; extras play no part in that match.
		Intent intent = new Intent(context.getApplicationContext(), TimerExpiryReceiver.class);

		intent.setAction("action.timer.expired");

		intent.putExtra("extra.timer.expired", "data.ondemand");

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pendingIntent);
	}

	/**
	 * stop the timer and start log file compression and upload
	 *
	 */
	public static void stopLoggingTimer() {
		// Called on expiry, for example by LogTimerTask; the flag is cleared before compression is
		// requested, so a new session can start while compression runs.
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler", "----- stopLoggingTimer() -----",
				new Object[0]);

		// stopping means time is expired so set active to false
		setIsTimerActive(false);

		compressLogFiles();
	}

	/**
	 * upload compressed file to CDE
	 */
	public static synchronized void uploadCompressedFile(String path, String fileName) {

		// Static synchronized, so it shares the class lock with startLoggingTimer, and the
		// check-and-close of the upload gate below cannot interleave between two callers.
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler", "----- uploadCompressedFile() -----",
				new Object[0]);

		// A null path or name returns before the gate is touched, so the gate stays open.
		if (path == null) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- uploadCompressedFile() >> PATH is null; Aborting!-----", new Object[0]);
			return;
		}
		if (fileName == null) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- uploadCompressedFile() >> FILE NAME is null; Aborting!-----", new Object[0]);
			return;
		}
		// upload only after the previous upload has completed
		if (!isUploadLogsAllowed()) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- uploadCompressedFile() >> Upload-complete-callback not received from CDE; Aborting!-----",
					new Object[0]);
			return;
		}
		// Closed before the native call; it opens again only when onLogUploadCompleted runs,
		// either from the failure branch below or from another caller of that public method.
		setUploadLogsAllowed(false);

		// A new native error slot is allocated for each call; KN_UploadCompressedLog fills it, and
		// it is read back below.
		SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();

		KN_UploadLogDetails uploadLogDetails = new KN_UploadLogDetails();
		uploadLogDetails.setFileName(fileName);
		uploadLogDetails.setPFilePath(path);

		CdeApi.KN_UploadCompressedLog(uploadLogDetails, errorCode);

		// On failure, completion runs at once: the file is deleted, the gate opens again, and the
		// next pending zip may start. On success the gate stays closed until onLogUploadCompleted
		// is called.
		if ((KN_ERROR.KN_SUCCESS != KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorCode)))) {
			// compressed file not uploaded so delete it
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- uploadCompressedFile() >> KN_ERROR != success; So Deleting the compressed file -----",
					new Object[0]);
			onLogUploadCompleted(path, fileName, false);
		}

	}

	/**
	 * this will call an intent service to compress log files
	 */
	private static void compressLogFiles() {
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler", "----- compressLogFiles() -----",
				new Object[0]);

		Context context = ApiManager.getInstance().getContext();
		if (context == null) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- compressLogFiles() >> mContext is NULL; Aborting!-----", new Object[0]);
			return;
		}

		// start the log message service
		Intent compressldgFldrIntent = new Intent(context, AutoLogPublisherIntentService.class);
		// startService returns immediately; compression runs in AutoLogPublisherIntentService, not
		// on the caller's thread.
		compressldgFldrIntent.setAction("OD");
		context.startService(compressldgFldrIntent);
	}

	/**
	 * Ends an upload: it deletes the file whatever the outcome, opens the upload gate, then looks
	 * in the same directory for one more pending zip and starts it on a new thread. Opening the
	 * gate before that thread starts lets its uploadCompressedFile call pass the gate check.
	 */
	public static void onLogUploadCompleted(String logPath, String latestFile, boolean isDeleteLatestFile) {

		// delete the file whether or not the upload succeeded
		if (!isDeleteLatestFile) {
			// The flag only decides whether a failure is logged; both branches delete the same
			// file.
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- onLogUploadCompletedCb() >> CDE failed to upload compressed logs; FileName = " + latestFile + "-----",
					new Object[0]);
			deleteFile(logPath, latestFile);
		} else {
			deleteFile(logPath, latestFile);
		}

		// look if another log file is pending
		String anotherFile = getOneOfPendingCompressedFile(logPath);

		// allow to upload
		setUploadLogsAllowed(true);

		// if another log file is available then upload it
		if (anotherFile == null) {
			// Null means the directory could not be listed or no file matched, so nothing more is
			// uploaded.
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- onLogUploadCompletedCb() >> anotherFile is NULL!", new Object[0]);
		} else if (anotherFile.equals("")) {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- onLogUploadCompletedCb() >> anotherFile is EMPTY!", new Object[0]);
		} else {
			// upload the file
			(new Thread(new LogUploadTask(logPath, anotherFile))).start();
		}
	}

	/**
	 * Scans the direct children of logPath in listFiles order and returns the bare name of the
	 * first regular file whose name contains both "APP" and ".zip", or null when none does.
	 */
	private static String getOneOfPendingCompressedFile(String logPath) {
		String file = null;
		Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
				"----- getOneOfPendingCompressedFile() -----", new Object[0]);

		// get the directory pointed to by this abstract path
		File directory = new File(logPath);

		// get all children of this directory
		File[] children = directory.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read.
		if (children != null) {
			int power = children.length;
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- getOneOfPendingCompressedFile() >> File count = " + power, new Object[0]);
			for (int x = 0; x < power; x++) {
				String name = children[x].getAbsolutePath();
				// offset +1 is for last '/'

				name = name.substring(name.lastIndexOf("/") + 1);
				Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
						"----- getOneOfPendingCompressedFile() >> File NAME = " + name, new Object[0]);
				// Matching is by substring, not suffix, and directories are skipped even when
				// their names match.
				if ((name.contains("APP") && name.contains(".zip")) && children[x].isFile()) {
					return name;
				}
			}

			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- getOneOfPendingCompressedFile() >> No pending compressed files are available!-----",
					new Object[0]);
		} else {
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- getOneOfPendingCompressedFile() >> children is NULL-----", new Object[0]);
		}
		// Reached only when nothing matched; file is never reassigned, so this returns null.
		return file;
	}

	/**
	 * delete the compressed file
	 *
	 * @param filePath
	 *            file path
	 * @param fileName
	 *            file name
	 */
	private static void deleteFile(String filePath, String fileName) {
		File file = null;
		boolean fileDeleted;

		// Any exception from the checks, exists or delete is printed and logged, then swallowed,
		// so callers such as onLogUploadCompleted carry on.
		try {
			if (filePath == null) {
				Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
						"----- deleteFile() >> File path is NULL; Aborting!-----", new Object[0]);
				return;
			}
			if (fileName == null) {
				Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
						"----- deleteFile() >> File name is NULL; Aborting!-----", new Object[0]);
				return;
			}
			// create file instance
			file = new File(filePath, fileName);
			if (file.exists()) {
				// delete the file
				fileDeleted = file.delete();

				// delete reports failure by returning false rather than throwing.
				if (fileDeleted) {
					Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
							"----- deleteFile() >> " + filePath + fileName + " deleted -----", new Object[0]);
				} else {
					Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
							"----- deleteFile() >> Unable to delete " + filePath + fileName + " -----", new Object[0]);
				}
			} else {
				Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
						"----- deleteFile() >> " + filePath + fileName + " does not exist -----", new Object[0]);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Logger.logPlt("com.fenvimex.mirs4g.ptt.util.logger.OnDemandLoggingHandler",
					"----- deleteFile() >> Error! " + exception.getMessage(), new Object[0]);
		}
	}

}
