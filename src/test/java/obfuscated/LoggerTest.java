/*
 * Tests the file logger through SecretOptionPlugin actions sent with AppHost.exec. logEnable
 * starts and stops the PLT and UI log files in the app's files directory. logLevel filters lines
 * and is saved in the SECRET preferences. A PLT file over 5 MB rolls over to poc_plt_logs_old.txt
 * on the next write, and with autopublish set that roll-over can start
 * AutoLogPublisherIntentService. fakeMenuSettings serves as a probe action: its "UI -> Platform
 * JSON" line shows whether a write reached the file.
 */
package obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvimex.mirs4g.ptt.AppHost;
import com.fenvimex.mirs4g.ptt.RecordingWebView;
import com.fenvimex.mirs4g.ptt.util.logger.AutoLogPublisherIntentService;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The log files as the secret menu switches them: on and off, the level, and the roll-over that publishes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class LoggerTest {

    private final AppHost host = new AppHost();
    private File plt;

    @Before
    public void setUp() throws Exception {
        host.launch();
        // the publisher mails what it zips: the mail host setting points at this machine, where nothing answers
        host.app.getSharedPreferences("SECRET", 0).edit()
                .putString("com.fenvimex.mirs4g.ptt.autolog.publisher.smtp.host", "127.0.0.1")
                .putString("com.fenvimex.mirs4g.ptt.autolog.publisher.smtp.port", "1").commit();
        // The PLT log file that every check reads back.
        plt = new File(host.app.getFilesDir(), "poc_plt_logs.txt");
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        // The log streams live as long as the process: the next test's process opens its own files.
        for (String name : new String[] {"pltPrintStream", "uiPrintStream"}) {
            // Closing the stream releases its file handle, and nulling the static field keeps the
            // closed stream out of Logger.
            Field field = Logger.class.getDeclaredField(name);
            field.setAccessible(true);
            ((java.io.PrintStream) field.get(null)).close();
            field.set(null, null);
        }
    }

    private String pltLog() throws Exception {
        // Returns an empty string when the file is missing, so contains checks fail instead of
        // throwing.
        return plt.exists() ? new String(Files.readAllBytes(plt.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void fileLoggingFollowsTheLogEnableSwitch() throws Exception {
        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        // Enabling logging writes a session header to the PLT file and creates the UI log file as
        // well.
        assertTrue(pltLog().contains("New Log Session"));
        assertTrue(new File(host.app.getFilesDir(), "poc_ui_logs.txt").exists());

        host.exec("SecretOptionPlugin", "logEnable", "[false]");
        // The file length at switch-off; a logged action afterwards must leave it unchanged.
        long off = plt.length();
        host.exec("SecretOptionPlugin", "fakeMenuSettings", "[true]");
        assertEquals(off, plt.length());

        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        host.exec("SecretOptionPlugin", "fakeMenuSettings", "[true]");
        assertTrue(pltLog().contains("UI -> Platform JSON = [true]"));
    }

    @Test
    public void theLevelFiltersTheLines() throws Exception {
        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        host.exec("SecretOptionPlugin", "logPrintConsole", "[true]");
        host.exec("SecretOptionPlugin", "logLevel", "[4]");
        // level 4 keeps the error lines only: the plugin's info line is dropped, setLogLevel's error line is kept
        host.exec("SecretOptionPlugin", "logLevel", "[4]");
        String log = pltLog();
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences: one match gives two pieces, which gives 1. Only the first call's info line
        // got through, while both calls wrote the LOG_LEVEL_WARN line.
        assertEquals(1, log.split("UI -> Platform JSON = \\[4\\]", -1).length - 1);
        assertEquals(2, log.split("Log level = LOG_LEVEL_WARN", -1).length - 1);
        // The level is stored under "log.level" in the SECRET preferences as 4.
        assertEquals(4, host.app.getSharedPreferences("SECRET", 0).getInt("log.level", 0));

        // Level 1 lets the info line through again.
        host.exec("SecretOptionPlugin", "logLevel", "[1]");
        host.exec("SecretOptionPlugin", "fakeMenuSettings", "[true]");
        assertTrue(pltLog().contains("UI -> Platform JSON = [true]"));
    }

    @Test
    public void theRollOverStartsLogPublishingWhenAutoPublishIsOn() throws Exception {
        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        // At 5 MB plus one byte, the next write moves the contents to the old file and starts a
        // new PLT file holding just that write, under 4096 bytes.
        overfill();
        host.exec("SecretOptionPlugin", "fakeMenuSettings", "[true]");
        File old = new File(host.app.getFilesDir(), "poc_plt_logs_old.txt");
        assertTrue(old.length() > 5 * 1024 * 1024);
        assertTrue(plt.length() < 4096);
        assertTrue(pltLog().contains("UI -> Platform JSON = [true]"));
        // With auto publish not yet set, the roll-over starts no publisher.
        assertFalse(publisherStarted());

        host.exec("SecretOptionPlugin", "autopublish", "[\"2\"]");
        // With metrico support set to 1, the file still rolls over but no publisher starts. With
        // it set to 0 below, the roll-over writes a "PLT Tag: " line and the publisher starts.
        GlobalSettingsAgent.getInstance().setMetricoSupport(1);
        overfill();
        host.exec("SecretOptionPlugin", "fakeMenuSettings", "[true]");
        assertTrue(plt.length() < 4096);
        assertFalse(publisherStarted());

        GlobalSettingsAgent.getInstance().setMetricoSupport(0);
        overfill();
        host.exec("SecretOptionPlugin", "fakeMenuSettings", "[true]");
        assertTrue(pltLog().contains("PLT Tag: "));
        assertTrue(publisherStarted());
    }

    /** Grows the PLT log past its 5 MB limit, as a long session does. */
    private void overfill() throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(plt, "rw")) {
            // 5 * 1024 * 1024 + 1 is 5,242,881 bytes, one byte past the limit. Setting the length
            // grows the file without writing log lines.
            f.setLength(5 * 1024 * 1024 + 1);
        }
    }

    /** The publisher is started from a thread of its own: waits for it a little. */
    private boolean publisherStarted() throws Exception {
        // Waits up to 20 rounds of 20 ms, about 400 ms plus drain time, draining the host each
        // round so the start request gets handled.
        for (int i = 0; i < 20 && !host.services.containsKey(AutoLogPublisherIntentService.class); i++) {
            Thread.sleep(20);
            host.drain();
        }
        return host.services.containsKey(AutoLogPublisherIntentService.class);
    }
}
