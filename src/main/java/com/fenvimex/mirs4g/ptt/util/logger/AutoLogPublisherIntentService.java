/*
 * Collects log files from the app's private files directory, zips them into a PTT_LOGS subfolder,
 * and then either uploads the archive through OnDemandLoggingHandler or emails it through
 * EmailLogSender. onHandleIntent first makes sure PTT_LOGS exists and then chooses a path by
 * action. While the on-demand timer is active, manual publishes are dropped and every other action
 * is zipped as on-demand. The "OD" action is zipped and uploaded. Any other action is zipped and
 * mailed with a subject built from the action, phone number, device id and time. createZip uses
 * checkFiles for the file list and getCompressedFileName for the archive name.
 */
package com.fenvimex.mirs4g.ptt.util.logger;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import obfuscated.GlobalSettingsAgent;
import obfuscated.ApiManager;
import obfuscated.EmailLogSender;
import obfuscated.LogZipper;
import obfuscated.Logger;
import obfuscated.OnDemandLoggingHandler;

public class AutoLogPublisherIntentService extends IntentService {

	public AutoLogPublisherIntentService() {
		// IntentService runs onHandleIntent on a worker thread with this name, one intent at a
		// time.
		super("AutoLogPublisherIntentService");
		Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- AutoLogPublisherIntentService() >> : initialize -----", new Object[0]);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String action = intent.getAction();
			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- onHandleIntent() >> action= " + action + "-----", new Object[0]);
			if (action == null) {
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action is null-----", new Object[0]);
				return;
			}

			boolean status = false;
			String emailSubject = "";
			String emailBody = null;
			// Same directory as folder below, with a trailing slash, passed as the upload
			// directory.
			String currentFolder = getFilesDir().getAbsolutePath() + "/PTT_LOGS/";
			File folder = new File(getFilesDir().getAbsolutePath() + "/", "PTT_LOGS");
			if (folder.exists() == true) {
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER is already exist----", new Object[0]);
			} else {
				// mkdirs returns false both on failure and when the folder already exists, so
				// isDirectory and then exists are checked before giving up.
				status = folder.mkdirs();
				if (status == true || folder.isDirectory() == true) {
					Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER has been created-----", new Object[0]);
				} else {
					status = folder.exists();
					if (status == true) {
						Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER is already exist----", new Object[0]);
					} else {
						Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER does not exist----", new Object[0]);
						// Without the folder the archive has nowhere to be written, so the intent
						// is dropped.
						return;
					}
				}
			}

			// An active on-demand timer overrides the action: a manual publish is ignored, and any
			// other action is zipped and uploaded as on-demand.
			if (OnDemandLoggingHandler.isTimerActive() == true) {
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >> On demand timer is Active -----", new Object[0]);
				if (action.equalsIgnoreCase("manual_log_publish") == true) {
					Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >> On demand timer is Active so ignoring MANUAL_LOG_PUBLISH-----", new Object[0]);
					return;
				} else {
					String compressedFile = createZip("OD");
					// Only names from type "OD" start with "APP"; the fallback "PTT_LOGS.zip" does
					// not contain it, so that file is not uploaded.
					if (compressedFile.contains("APP")) {
						OnDemandLoggingHandler.uploadCompressedFile(currentFolder, compressedFile);
					}
				}
			} else if (action.equalsIgnoreCase("OD") == true) {
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action =  ON_DEMAND_LOGGING -----", new Object[0]);
				String compressedFile = createZip("OD");
				if (compressedFile.contains("APP")) {
					OnDemandLoggingHandler.uploadCompressedFile(currentFolder, compressedFile);
				}

			} else {
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "------ onHandleIntent() >> Emailling compressed logs -----", new Object[0]);
				String compressedFileToMail = createZip(action);
				// Actions other than the three named leave the subject prefix empty, so the final
				// subject starts with "/".
				if (action.equalsIgnoreCase("cde_log_rollover") == true) {
					emailSubject = "CDELogRollover";
				} else if (action.equalsIgnoreCase("ui_log_rollover") == true) {
					emailSubject = "UILogRollover";
				} else if (action.equalsIgnoreCase("manual_log_publish") == true) {
					// Only a manual publish carries a message body; the other email paths pass
					// null.
					emailBody = intent.getStringExtra("log_publish.massege_body");
					emailSubject = "Manual Log Publish";
				}

				Date date = new Date();
				DateFormat dateFormat = DateFormat.getDateTimeInstance();
				String stringDate = dateFormat.format(date);
				// Produces e.g. "UILogRollover/MSIDN:<number>/IMEI:<device id>/<date time>/", with
				// the date formatted in the device's default locale.
				String subject = emailSubject + "/" + "MSIDN:" + GlobalSettingsAgent.getInstance().getSelfMobileNumber() + "/" + "IMEI:"
						+ ApiManager.getInstance().getDeviceId() + "/" + stringDate + "/";
				sendEmail(subject, emailBody, compressedFileToMail);
			}

			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- onHandleIntent() >> exit -----", new Object[0]);
		} catch (Exception e) {
			Logger.logException("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", e);
		}

	}

	/**
	 * Starts a new thread for EmailLogSender and returns at once, so a send failure on that thread
	 * is not reported here; synchronized on the service instance.
	 */
	public synchronized void sendEmail(String emailSubject, String emailBody, String compressedFileToMail) {
		try {
			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- sendEmail() -----", new Object[0]);
			Thread emailLogSenderThread = new Thread(new EmailLogSender(this, emailSubject, emailBody, compressedFileToMail));
			emailLogSenderThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- sendEmail() >> Error! Could not send email " + e.getMessage(), new Object[0]);
		}
	}

	/**
	 * Lists only regular files directly in the files directory whose names contain none of ".amr",
	 * ".zip" or ".wav"; isFile skips subfolders such as PTT_LOGS. On an exception, the names
	 * gathered so far are returned.
	 */
	private Vector<String> checkFiles() {
		Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- checkFiles() >> Start -----", new Object[0]);
		String fileName = null;
		Vector<String> models = new Vector<String>();

		try {
			String applicationDataPath = getFilesDir().getAbsolutePath();
			File tmpFolder = new File(applicationDataPath);
			for (File f : tmpFolder.listFiles()) {
				String path = f.getAbsolutePath();
				// The name is the part of the absolute path after its last '/'.
				fileName = path.substring(path.lastIndexOf("/") + 1);
				if ((fileName != null) && (fileName.contains(".amr") == false)
						&& (fileName.contains(".zip") == false) && (fileName.contains(".wav") == false)) {
					if (f.isFile()) {
						Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- checkFiles() >> File NAME = " + fileName, new Object[0]);
						models.add(fileName);
					}
				}
			}

			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- checkFiles() >> End-----", new Object[0]);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- checkFiles() >> Error! " + e.getMessage(), new Object[0]);
		}
		return models;
	}

	/**
	 * Builds absolute paths for the files from checkFiles and constructs a LogZipper for them with
	 * a target inside PTT_LOGS. The name is returned even if zipping threw, because the catch only
	 * logs.
	 */
	private synchronized String createZip(String type) {
		Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- createZip() -----", new Object[0]);
		Vector<String> filesToZip = checkFiles();
		String finalCompressedFileName = null;
		finalCompressedFileName = getCompressedFileName(type);

		try {
			if (filesToZip == null) {
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- createZip() >> list of files Vector is null; Aborting! -----", new Object[0]);
				return null;
			}

			if ((finalCompressedFileName == null) || (finalCompressedFileName.equals(""))) {
				// send a generic name
				finalCompressedFileName = "PTT_LOGS.zip";
			}

			int size = filesToZip.size();
			String[] filePathsToBeZipped = new String[size];
			for (int i = 0; i < size; i++) {

				// Each entry becomes the files-directory path, a '/', and the bare name returned
				// by checkFiles.
				filePathsToBeZipped[i] = getFilesDir().getAbsolutePath() + "/" + filesToZip.elementAt(i);
				Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- createZip() >> File listed(" + i + ")" + filesToZip.elementAt(i) + "------" + filePathsToBeZipped[i], new Object[0]);

			}

			// The archive is produced by constructing LogZipper alone; no other call is made on
			// the object.
			new LogZipper(filePathsToBeZipped, getFilesDir().getAbsolutePath() + "/PTT_LOGS/"
					+ finalCompressedFileName);
		} catch (Exception e) {
			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- createZip() >> Error! " + e.getMessage(), new Object[0]);
		}
		// Clearing runs after the try/catch, so it happens whether or not zipping succeeded.
		filesToZip.clear();
		return finalCompressedFileName;
	}

	/**
	 * Builds "APP_<msisdn>_<yyyyMMdd>_<HHmmss>.zip" for type "OD" and uses an "AL" prefix for any
	 * other type, including null and empty. When there is no phone number, the device id takes its
	 * place.
	 */
	private String getCompressedFileName(String type) {
		String compressedFileName = "PTT_LOGS.zip";

		try {
			if (type == null) {
				compressedFileName = "AL";
			}

			else if (type.equals("")) {
				compressedFileName = "AL";
			} else if (type.equals("OD")) {
				compressedFileName = "APP";
			} else {
				compressedFileName = "AL";

			}

			String msisdn = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
			if ((msisdn == null) || (msisdn.equals(""))) {
				msisdn = ApiManager.getInstance().getDeviceId();
			}
			Date currentTime = new Date();
			// Locale.US keeps the digits ASCII whatever the device locale is, so names stay
			// stable.
			SimpleDateFormat formatterDate = new SimpleDateFormat("yyyyMMdd", Locale.US);
			SimpleDateFormat formatterTime = new SimpleDateFormat("HHmmss", Locale.US);
			compressedFileName = compressedFileName + "_" + msisdn + "_" + formatterDate.format(currentTime) + "_" + formatterTime.format(currentTime)
					+ ".zip";
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService", "----- getCompressedFileName() >> Error! " + e.getMessage(), new Object[0]);
		}

		// An exception after the prefix is chosen leaves only "AL" or "APP", with no ".zip"; this
		// check keeps such values unchanged.
		if ((compressedFileName == null) || (compressedFileName.equals(""))) {
			compressedFileName = "PTT_LOGS.zip";
		}
		return compressedFileName;
	}

}
