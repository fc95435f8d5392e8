/*
 * Acts as an ACRA report sender. When a crash report arrives and auto-publishing is on, it emails
 * the report text together with a zip of the app's log files. send() starts a thread running
 * AdbLogTask, which calls writeAdbLogs() to copy the logcat dump into adb.txt in the files
 * directory. It then pauses five seconds, builds a text body from the report fields, makes sure
 * the PTT_LOGS folder exists, and calls createZip(). createZip() gathers plain files through
 * checkFiles(), names the archive with buildZipName() and writes it through LogZipper into
 * PTT_LOGS. sendEmail() then mails that zip through MailSender and deletes it afterwards.
 */
package obfuscated;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class CrashEmailSender implements ReportSender {
    /**
     * Context captured at construction. writeAdbLogs, checkFiles, createZip and sendEmail resolve
     * the files directory and PTT_LOGS through it, while send() builds the same folder from the
     * context ACRA passes in.
     */
    private Context appContext = null;
    /**
     * send() replaces this instance before starting any thread, so this one is never started.
     */
    private Thread writerThread = new Thread(new AdbLogTask(this));

    public CrashEmailSender(Context context) {
        this.appContext = context;
    }

    @Override // org.acra.sender.ReportSender
    public void send(Context context, CrashReportData crashReportData) {
        // A value of 0 from the settings switches the whole sender off, and no logs are written,
        // zipped or mailed.
        if (GlobalSettingsAgent.getInstance().getAutoLogPublishState3() == 0) {
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> Auto crash log publisher disabled; Aborting!-----", new Object[0]);
            return;
        }
        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> Starting crash Emailling process -----", new Object[0]);
        try {
            // A Thread can be started only once, so each send() starts a fresh writer thread.
            this.writerThread = new Thread(new AdbLogTask(this));
            this.writerThread.start();
            try {
                // The writer thread is not joined, and this fixed five-second pause is the only
                // wait before files are listed. The zip therefore holds adb.txt as far as the
                // thread has written it by then.
                Thread.sleep(5000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String body = buildBody(crashReportData);
            // PTT_LOGS under the files directory is where the zip is written; createZip and
            // sendEmail build the same folder path from appContext.
            File file = new File(context.getFilesDir().getAbsolutePath() + "/", "PTT_LOGS");
            if (file.exists()) {
                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> COMPRESSED_FILE_FOLDER is already exist----", new Object[0]);
            } else {
                // True only when mkdirs() failed and the path is still not a directory. If
                // something now exists at the path, the flow goes on; otherwise send() returns
                // before zipping or mailing.
                if (!(!file.mkdirs() ? file.isDirectory() : true)) {
                    if (file.exists()) {
                        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> COMPRESSED_FILE_FOLDER is already exist----", new Object[0]);
                    } else {
                        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> COMPRESSED_FILE_FOLDER does not exist----", new Object[0]);
                        return;
                    }
                } else {
                    Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> COMPRESSED_FILE_FOLDER has been created-----", new Object[0]);
                }
            }
            // createZip returns a bare file name, not a path; sendEmail and MailSender both
            // resolve it against PTT_LOGS.
            String zipName = createZip();
            Date date = new Date();
            String format = DateFormat.getDateTimeInstance().format(date);
            // The subject has the shape Crash Logs/MSIDN:<number>/IMEI:<id>/<date time>/ with a
            // locale-dependent date format. A null number or id appears as the text null through
            // string concatenation.
            sendEmail("Crash Logs/MSIDN:" + GlobalSettingsAgent.getInstance().getSelfMobileNumber() + "/IMEI:" + ApiManager.getInstance().getDeviceId() + "/" + format + "/", body, zipName);
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> exit -----", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- send() >> Could not send email" + e.getMessage(), new Object[0]);
        }
    }

    /**
     * Builds one FIELD=value line per report field, in the configured order. When the ACRA config
     * lists no custom fields, the library's default mail fields are used instead. A field missing
     * from the report is appended as the text null. For example, fields APP_VERSION_CODE and
     * STACK_TRACE give exactly two lines, each ending in a newline.
     */
    private String buildBody(CrashReportData crashReportData) {
        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- buildBody() >> start -----", new Object[0]);
        ReportField[] fields = ACRA.getConfig().customReportContent();
        if (fields.length == 0) {
            fields = ACRAConstants.DEFAULT_MAIL_REPORT_FIELDS;
        }
        StringBuilder builder = new StringBuilder();
        for (ReportField field : fields) {
            builder.append(field.toString()).append("=");
            builder.append(crashReportData.get(field));
            builder.append("\n");
        }
        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- buildBody() >> exit -----", new Object[0]);
        return builder.toString();
    }

    /**
     * Runs on the writer thread started by send(). It runs logcat -d, which prints the current log
     * buffer and exits, and copies each output line into adb.txt in the files directory. Any
     * earlier copy is overwritten because the writer opens with append set to false. Each line is
     * prefixed with the current Date.toString() with no separator. An IOException is logged, and
     * the file keeps whatever was written up to that point.
     */
    final void writeAdbLogs() {
        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- writeADBLogs() >> Start -----", new Object[0]);
        try {
            File file = new File(this.appContext.getFilesDir().getAbsolutePath() + "/adb.txt");
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("logcat -d").getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    bufferedWriter.write(new Date().toString() + readLine);
                    bufferedWriter.newLine();
                } else {
                    // Both streams are closed once readLine returns null at the end of the logcat
                    // output.
                    bufferedWriter.close();
                    bufferedReader.close();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- writeADBLogs() >> Error! in writting ADB logs to private file -----" + e.getMessage(), new Object[0]);
        }
    }

    /**
     * Mails the zip named attachmentName through MailSender, then deletes it from PTT_LOGS whether
     * or not the send succeeded. The two settings values act as credentials: logFolder is the SMTP
     * user name and also the sender and only recipient, and logPath is the password. If either is
     * empty or null, or the attachment name is, the method aborts with only a log line.
     * Synchronized on the instance, so it shares a monitor with createZip.
     */
    public synchronized void sendEmail(String subject, String body, String attachmentName) {
        try {
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() -----", new Object[0]);
            String logFolder = GlobalSettingsAgent.getInstance().getLogFolder();
            String logPath = GlobalSettingsAgent.getInstance().getLogPath();
            if (logFolder != null && !logFolder.equals("")) {
                if (logPath != null && !logPath.equals("")) {
                    if (attachmentName != null && !attachmentName.equals("")) {
                        // An empty subject or body gets fixed text here, so MailSender's own
                        // non-empty checks do not reject the message.
                        if (subject == null || subject.equals("")) {
                            subject = "Crash Logs";
                        }
                        if (body == null || body.equals("")) {
                            body = "No Message Body";
                        }
                        try {
                            MailSender mailSender = new MailSender(this.appContext, logFolder, logPath);
                            mailSender.setRecipients(new String[]{logFolder});
                            mailSender.setFrom(logFolder);
                            mailSender.setSubject(subject);
                            mailSender.setBody(body);
                            // send() returns false without mailing when a required value is empty.
                            // It throws for address or connection errors, which the catch below
                            // logs.
                            if (mailSender.send(attachmentName)) {
                                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Email sent successfully ------", new Object[0]);
                            } else {
                                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Email not sent -----", new Object[0]);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Error! " + e2.getMessage(), new Object[0]);
                        }
                        // Deletion runs after both success and failure, so each zip is removed
                        // once a send has been attempted.
                        try {
                            File file = new File(this.appContext.getFilesDir().getAbsolutePath() + "/PTT_LOGS/", attachmentName);
                            if (file.exists()) {
                                if (file.delete()) {
                                    Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> " + attachmentName + " deleted -----", new Object[0]);
                                } else {
                                    Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> " + attachmentName + " could not delete!----", new Object[0]);
                                }
                            } else {
                                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> " + attachmentName + " does not exist -----", new Object[0]);
                            }
                        } catch (Exception e3) {
                            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Error! --" + e3.getMessage(), new Object[0]);
                            e3.printStackTrace();
                        }
                    } else {
                        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Attachement is not available; Aborting! -----", new Object[0]);
                    }
                } else {
                    Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Sender's password is null; Aborting! -----", new Object[0]);
                }
            } else {
                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Sender's email Id is null; Aborting! -----", new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- sendEmail() >> Error! Could not send email " + e.getMessage(), new Object[0]);
        }
    }

    // Lists the plain files in the app's files folder, skipping recordings and archives
    private Vector<String> checkFiles() {
        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- checkFiles() >> Start -----", new Object[0]);
        Vector<String> fileNames = new Vector<>();
        try {
            // listFiles() returns null when the directory can't be read; iterating that throws,
            // the catch logs it, and an empty list is returned.
            for (File file : new File(this.appContext.getFilesDir().getAbsolutePath()).listFiles()) {
                String absolutePath = file.getAbsolutePath();
                // Keeps the text after the last slash, the bare file name.
                String fileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                // Matching is by substring, so a name containing .zip, .amr or .wav anywhere is
                // skipped. isFile() leaves out directories such as PTT_LOGS. adb.txt from the
                // writer thread is included here.
                if (fileName != null && !fileName.contains(".amr") && !fileName.contains(".zip") && !fileName.contains(".wav") && file.isFile()) {
                    Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- checkFiles() >> File NAME = " + fileName, new Object[0]);
                    fileNames.add(fileName);
                }
            }
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- checkFiles() >> End-----", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- checkFiles() >> Error! " + e.getMessage(), new Object[0]);
        }
        return fileNames;
    }

    /**
     * Turns each bare name from checkFiles back into a full path under the files directory. It
     * then has LogZipper write those files into PTT_LOGS under the name from buildZipName. The
     * name is returned in either case, since the catch below only logs.
     */
    private synchronized String createZip() {
        Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- createZip() -----", new Object[0]);
        Vector<String> files = checkFiles();
        String zipName = buildZipName();
        try {
            if (files == null) {
                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- createZip() >> list of files Vector is null; Aborting! -----", new Object[0]);
                return null;
            }
            String[] filePaths = new String[files.size()];
            for (int i = 0; i < filePaths.length; i++) {
                filePaths[i] = this.appContext.getFilesDir().getAbsolutePath() + "/" + files.elementAt(i);
                Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- createZip() >> File listed(" + i + ")" + files.elementAt(i) + "------" + filePaths[i], new Object[0]);
            }
            // LogZipper does all its work in its constructor, so creating the object is enough and
            // the instance is not kept.
            new LogZipper(filePaths, this.appContext.getFilesDir().getAbsolutePath() + "/PTT_LOGS/" + zipName);
        } catch (Exception e) {
            Logger.logPltFormatted("com.example.ptt.util.CustomEmailIntentSender", "----- createZip() >> Error! " + e.getMessage(), new Object[0]);
        }
        files.clear();
        return zipName;
    }

    /**
     * Names the archive <id>CL<timestamp>.zip. The id is the device's own mobile number or, when
     * that is null or empty, the device id. The timestamp is 14 digits in the pattern
     * yyyyMMddHHmmss with the US locale, so a name has the shape <number>CL followed by 14 digits
     * and .zip.
     */
    private String buildZipName() {
        String selfMobileNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
        if (selfMobileNumber == null || selfMobileNumber.equals("")) {
            selfMobileNumber = ApiManager.getInstance().getDeviceId();
        }
        Date date = new Date();
        try {
            return selfMobileNumber + "CL" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date) + ".zip";
        } catch (NullPointerException | IllegalArgumentException e) {
            // The fallback keeps the same shape, with fourteen x characters in place of the
            // digits.
            return selfMobileNumber + "CLxxxxxxxxxxxxxx.zip";
        }
    }
}
