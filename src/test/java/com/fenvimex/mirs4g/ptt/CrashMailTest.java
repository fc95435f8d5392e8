/*
 * Crashes a worker thread and uses an in-process GreenMail server to check that the app mails the
 * crash report only while auto-publish is on. The mailed report is a message with the report text
 * and a zip attachment. A default uncaught-exception handler, installed once for the class,
 * records each throwable in ENDED. crash() polls that list to learn that the crash has gone all
 * the way through the chain. Each test starts its own mail server and stops it together with the
 * host.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Crash mail: an uncaught exception reaches ACRA, whose sender mails the report and the zipped files when
 * auto-publish is on, and nothing when it is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CrashMailTest {

    /** The runtime's own handler, which ACRA hands the crash to after its report: here it only records it. */
    static final List<Throwable> ENDED = new CopyOnWriteArrayList<>();

    final AppHost host = new AppHost();
    GreenMail mail;

    @BeforeClass
    public static void runtimeHandler() {
        // The handler is set before any launch, so it is already the default when the app starts.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ENDED.add(e));
    }

    @Before
    public void mailServer() {
        mail = AppHost.mailServer();
    }

    @After
    public void close() {
        host.close();
        mail.stop();
    }

    /**
     * An exception thrown on a fresh thread is uncaught, so it goes through the installed
     * handlers. After join, the loop waits up to 150 × 100 ms for ENDED to hold an entry.
     */
    private void crash(String message) throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        worker.start();
        worker.join();
        for (int i = 0; i < 150 && ENDED.size() < 1; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void crashIsMailedOnlyWithAutoPublishOn() throws Exception {
        System.out.println("HANDLER " + Thread.getDefaultUncaughtExceptionHandler());
        host.launch();
        // The mail account is saved before auto-publish is switched on.
        host.exec("SecretOptionPlugin", "savemailconfig", "[[{\"emailId\":\"tester@localhost\",\"psswrd\":\"secret\"}]]");
        host.exec("SecretOptionPlugin", "autopublish", "[\"1\"]");
        crash("engine state lost");
        assertEquals(1, ENDED.size());
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        MimeMessage got = mail.getReceivedMessages()[0];
        assertTrue(got.getSubject(), got.getSubject().startsWith("Crash Logs/MSIDN:"));
        Multipart parts = (Multipart) got.getContent();
        String body = GreenMailUtil.getBody(parts.getBodyPart(0));
        assertTrue(body, body.contains("STACK_TRACE=java.lang.IllegalStateException: engine state lost"));
        // The attachment name is any digits, then "CL", then exactly 14 digits, then ".zip".
        assertTrue(parts.getBodyPart(1).getFileName().matches("\\d*CL\\d{14}\\.zip"));

        // ENDED is cleared so that the second crash is counted from zero.
        ENDED.clear();
        host.exec("SecretOptionPlugin", "autopublish", "[\"0\"]");
        crash("second fault");
        assertEquals(1, ENDED.size());
        // Waiting a second for a total of two messages has to time out, which shows the second
        // crash sent nothing.
        assertFalse(mail.waitForIncomingEmail(1000, 2));
    }
}
