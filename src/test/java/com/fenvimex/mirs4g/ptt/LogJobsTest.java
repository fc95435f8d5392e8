/*
 * Checks log publishing end to end. AppHost.mailServer starts a GreenMail server before each test,
 * and it is stopped after the host closes. savemailconfig stores the sender account. A manual
 * sendmail, a UI log rollover and an on-demand logging window each lead to a mail or an upload.
 * Background work is awaited with sleeps, drains and GreenMail's waitForIncomingEmail, not with
 * fixed assertions on timing.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kn.jni.CdeApiJNI;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Log publishing: the logs zipped by the publisher service and mailed through MailSender to a mail server
 * served on loopback (the SMTP host setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogJobsTest {

    final AppHost host = new AppHost();
    GreenMail mail;

    @Before
    public void mailServer() {
        mail = AppHost.mailServer();
    }

    @After
    public void close() {
        host.close();
        mail.stop();
    }

    @Test
    public void sendmailMailsTheZippedLogs() throws Exception {
        host.launch();
        host.exec("SecretOptionPlugin", "savemailconfig", "[[{\"emailId\":\"tester@localhost\",\"psswrd\":\"secret\"}]]");
        // The page is told the saved address (newEmailID). The zip and the mail are built in the
        // background, hence the sleep and drain before waiting up to ten seconds for the message.
        host.exec("SecretOptionPlugin", "sendmail", "[\"calls drop after login\"]");
        assertTrue(host.take().toString().contains("\"newEmailID\":\"tester@localhost\""));
        Thread.sleep(300);
        host.drain();
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        MimeMessage got = mail.getReceivedMessages()[0];
        assertTrue(got.getSubject(), got.getSubject().startsWith("Manual Log Publish/MSIDN:"));
        // Part 0 holds the user's text. Part 1 is the zip, named AL_ followed by a segment, then
        // eight digits and six digits.
        Multipart parts = (Multipart) got.getContent();
        assertEquals("calls drop after login", GreenMailUtil.getBody(parts.getBodyPart(0)).trim());
        assertTrue(parts.getBodyPart(1).getFileName().matches("AL_.*_\\d{8}_\\d{6}\\.zip"));
    }

    private static String[] pendingUploads(File folder) {
        return folder.list((dir, name) -> name.startsWith("APP") && name.endsWith(".zip"));
    }

    @Test
    public void rolledOverLogIsMailedAndOnDemandLogsAreUploaded() throws Exception {
        // Reset before launch, so recorded engine state from earlier tests does not affect this
        // test.
        CdeApiJNI.reset();
        host.launch();
        host.loggedIn();
        host.exec("SecretOptionPlugin", "savemailconfig", "[[{\"emailId\":\"tester@localhost\",\"psswrd\":\"secret\"}]]");
        host.exec("SecretOptionPlugin", "autopublish", "[\"2\"]");
        host.take();

        // the UI log left by an earlier session is past its 5 MB limit when logging is switched on
        File files = host.app.getFilesDir();
        try (RandomAccessFile big = new RandomAccessFile(new File(files, "poc_ui_logs.txt"), "rw")) {
            // One byte over the limit: 5 × 1024 × 1024 + 1 = 5242881 bytes. Switching logging on
            // then rolls the file over to poc_ui_logs_old.txt and mails it.
            big.setLength(5 * 1024 * 1024 + 1);
        }
        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        MimeMessage rolled = mail.getReceivedMessages()[0];
        assertTrue(rolled.getSubject(), rolled.getSubject().startsWith("UILogRollover/MSIDN:"));
        assertTrue(new File(files, "poc_ui_logs_old.txt").length() > 5 * 1024 * 1024);
        host.exec("SecretOptionPlugin", "logEnable", "[false]");
        host.take();

        // the server asks for one second of logs; a zip from an earlier window still waits for upload
        File zips = new File(files, "PTT_LOGS");
        // A leftover APP zip. The upload must clear this one as well as the zip made for the new
        // window.
        new File(zips, "APP_15555550100_20200101_000000.zip").createNewFile();
        CdeApiJNI.injectEnableLogging(1);
        host.drain();
        assertTrue(host.take().contains("javascript: SecretMenuCB.updateLoggerStateCB([{\"loggerenable\":true}])"));
        Thread.sleep(1200);
        // Polls up to 50 times at 100 ms intervals, about five seconds, until no APP zip is left
        // in PTT_LOGS.
        for (int i = 0; i < 50 && pendingUploads(zips).length > 0; i++) {
            host.sleep(100);
        }
        assertEquals(0, pendingUploads(zips).length);

        // the window's end as the timer alarm delivers it: the page's switch goes off
        host.broadcast("action.timer.expired", "{\"extra.timer.expired\":\"data.ondemand\"}");
        List<String> ended = host.take();
        assertTrue(ended.toString(), ended.contains("javascript: SecretMenuCB.updateLoggerStateCB([{\"loggerenable\":false}])"));
    }
}
