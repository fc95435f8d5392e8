/*
 * Emails one log attachment from a background Runnable, then deletes that file. run checks, in
 * order, the account id from GlobalSettingsAgent.getLogFolder(), the password from getLogPath()
 * and the attachment name. It stops with a log line at the first null or empty one, before any
 * mail or file work. A missing subject or body gets a placeholder text, MailSender sends the mail,
 * and the attachment file is then looked up and removed.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.util.logger.AutoLogPublisherIntentService;

import java.io.File;

public class EmailLogSender implements Runnable {

	/**
	 * The service is both the context handed to MailSender and the source of the files directory
	 * used in the deletion step.
	 */
	final AutoLogPublisherIntentService service;
	final String subject;
	final String body;
	final String attachmentName;

	public EmailLogSender(AutoLogPublisherIntentService service, String subject, String body, String attachmentName) {
		this.service = service;
		this.subject = subject;
		this.body = body;
		this.attachmentName = attachmentName;
	}

	@Override
	public void run() {

		final String TAG = "com.fenvimex.mirs4g.ptt.AutoLogPublisherIntentService";

		String mailSubject = this.subject;
		String mailBody = this.body;
		String senderId = GlobalSettingsAgent.getInstance().getLogFolder();
		String senderPassword = GlobalSettingsAgent.getInstance().getLogPath();
		
		if ((senderId == null) || (senderId.equals(""))) {
			Logger.logPltFormatted(TAG, "----- sendEmail() >> Sender's email Id is null; Aborting! -----", new Object[0]);
		} else if ((senderPassword == null) || senderPassword.equals("")) {
			Logger.logPltFormatted(TAG, "----- sendEmail() >> Sender's password is null; Aborting! -----", new Object[0]);
		} else if ((attachmentName == null) || attachmentName.equals("")) {
			Logger.logPltFormatted(TAG, "----- sendEmail() >> Attachement is not available; Aborting! -----", new Object[0]);
		} else {
			if ((mailSubject == null) || mailSubject.equals("")) {
				mailSubject = "No Subject";
			}
			if ((mailBody == null) || mailBody.equals("")) {
				mailBody = "No Message Body";
			}

			try {
				MailSender sender = new MailSender(service, senderId, senderPassword);
				// The account id is the only recipient and also the sender, so the mail goes back
				// to the account that sends it.
				sender.setRecipients(new String[] { senderId });
				sender.setFrom(senderId);
				sender.setSubject(mailSubject);
				sender.setBody(mailBody);

				// Only the attachment name is passed; a false result is logged and the run still
				// goes on to the deletion step.
				boolean _success = sender.send(this.attachmentName);
				if (_success) {
					Logger.logPltFormatted(TAG, "----- sendEmail() >> Email sent successfully ------", new Object[0]);
				} else {
					Logger.logPltFormatted(TAG, "----- sendEmail() >> Email not sent -----", new Object[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logPltFormatted(TAG, "----- sendEmail() >> Error! " + e.getMessage(), new Object[0]);
				// The attachment is deleted below even if sending failed.
			}

			// Removing attachment
			try {
				// The attachment is resolved as a child of PTT_LOGS under the service's internal
				// files directory, so attachmentName is treated as a file name inside that folder.
				File attachmentFile = new File(service.getFilesDir().getAbsolutePath() + "/PTT_LOGS/", this.attachmentName);
				if (attachmentFile.exists()) {
					if (attachmentFile.delete()) {
						Logger.logPltFormatted(TAG, "----- sendEmail() >> " + this.attachmentName + " deleted -----", new Object[0]);
					} else {
						Logger.logPltFormatted(TAG, "----- sendEmail() >> " + this.attachmentName + " could not delete!----", new Object[0]);
					}
				} else {
					Logger.logPltFormatted(TAG, "----- sendEmail() >> " + this.attachmentName + " does not exist -----", new Object[0]);
				}

			} catch (Exception e) {
				Logger.logPltFormatted(TAG, "----- sendEmail() >> Error! --" + e.getMessage(), new Object[0]);
				e.printStackTrace();
			}
		}
	}
}
