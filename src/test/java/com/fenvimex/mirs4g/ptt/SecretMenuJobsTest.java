/*
 * Exercises the engineering menu plugin of a launched app host, one bridge call at a time. Each
 * test sends values with host.call and checks the answer: S01 followed by the value, or F09 when
 * the call is rejected. It then reads the state back through getSecretDefaultData, the values
 * CdeApiJNI recorded, the script output from take(), or files in the app's files directory or the
 * PTT folder on external storage. The metrico support flag lives in a settings singleton, so the
 * test that raises it lowers it again in a finally block.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.kn.jni.CdeApiJNI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import obfuscated.GlobalSettingsAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engineering menu (SecretOptionPlugin), from the launched app; each setting read back through the page's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class SecretMenuJobsTest {

    /**
     * Service name of the menu plugin on the bridge; every call in this class goes to it.
     */
    private static final String S = "SecretOptionPlugin";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host, launched
     * before and closed after it.
     */
    private final AppHost host = new AppHost();

    @Before
    public void launch() throws Exception {
        host.launch();
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * Strips the four-character "S01 " prefix, checked first so that a failure shows the whole
     * answer, and returns the single object of the JSON array.
     */
    private JSONObject secretData() throws Exception {
        String answer = host.call(S, "getSecretDefaultData", "[]");
        assertTrue(answer, answer.startsWith("S01 "));
        return new JSONArray(answer.substring(4)).getJSONObject(0);
    }

    /**
     * Reads a whole file as UTF-8 text, for comparing config XML and copied logs.
     */
    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void logLevelAndSwitchesReachTheEngine() throws Exception {
        // The page reports its DOM ready and asks for initialization, as at a start, before the
        // log switches are sent.
        host.exec("LifeCyclePlugin", "domInitialized", "[]");
        host.exec("LifeCyclePlugin", "initializeApp", "[]");
        assertEquals("S01 sOK", host.call(S, "logPrintConsole", "[true]"));
        assertEquals("S01 sOK", host.call(S, "logEnable", "[true]"));
        // logLevel answers the level as a number ("n1"), while the two switches answer the string
        // OK.
        assertEquals("S01 n1", host.call(S, "logLevel", "[1]"));
        assertEquals((short) 1, CdeApiJNI.getRecorded("logToConsole"));
        assertEquals((short) 1, CdeApiJNI.getRecorded("logToFile"));
        // Keeps what was recorded under event.30 at level 1, so the step after it can check that
        // level 2 records something different.
        Object verbose = CdeApiJNI.getRecorded("event.30");
        assertEquals("S01 n2", host.call(S, "logLevel", "[2]"));
        assertFalse(verbose.equals(CdeApiJNI.getRecorded("event.30")));
        JSONObject data = secretData();
        assertEquals(2, data.getInt("logLevel"));
        assertTrue(data.getBoolean("loggerenable"));
        assertTrue(data.getBoolean("logPrintConsole"));
        assertEquals("S01 sOK", host.call(S, "logPrintConsole", "[false]"));
        assertEquals("S01 sOK", host.call(S, "logEnable", "[false]"));
        assertEquals((short) 0, CdeApiJNI.getRecorded("logToConsole"));
        assertEquals((short) 0, CdeApiJNI.getRecorded("logToFile"));
        // A word in place of a level number fails with F09, and the read-back that follows shows
        // the stored level is still 2.
        assertEquals("F09", host.call(S, "logLevel", "[\"verbose\"]").substring(0, 3));
        assertEquals(2, secretData().getInt("logLevel"));
    }

    @Test
    public void cellAndCrossCarrierInfoAreKept() throws Exception {
        // mccmnc takes a one-element array holding an object with all four of mcc, mnc, lac and
        // cellid.
        assertEquals("S01 sOK", host.call(S, "mccmnc", "[[{\"mcc\":\"311\",\"mnc\":\"480\",\"lac\":\"12\",\"cellid\":\"34\"}]]"));
        assertEquals("S01 sOK", host.call(S, "setCrossCarrierInfo",
                "[[{\"homemcc\":\"310\",\"homemnc\":\"012\",\"homesid\":\"7\",\"homenid\":\"8\",\"deviceType\":\"1\"}]]"));
        // The cross-carrier callback reaches the page only after time passes, hence the sleep
        // before take().
        host.sleep(100);
        assertTrue(host.take().contains("javascript:SecretMenuCB.onSuccessSetCrossCarrierInfo(\"\")"));
        JSONObject data = secretData();
        assertEquals("311;480;12;34", data.getString("mcc") + ";" + data.getString("mnc") + ";" + data.getString("lac")
                + ";" + data.getString("cellid"));
        assertEquals("310;012;7;8;1", data.getString("homemcc") + ";" + data.getString("homemnc") + ";"
                + data.getString("homesid") + ";" + data.getString("homenid") + ";" + data.getString("deviceType"));
        // An object without lac and cellid is rejected, and the earlier mcc 311 is kept.
        assertEquals("F09", host.call(S, "mccmnc", "[[{\"mcc\":\"312\",\"mnc\":\"480\"}]]").substring(0, 3));
        assertEquals("311", secretData().getString("mcc"));
    }

    @Test
    public void configurationRewritesTheServerConfigUnlessAFieldIsEmpty() throws Exception {
        // The server config is kn_up_custom.xml in the app's files directory, and the menu data
        // reports its absolute path as configInfo.
        File config = new File(host.app.getFilesDir(), "kn_up_custom.xml");
        assertEquals(config.getAbsolutePath(), secretData().getString("configInfo"));
        assertEquals("S01 sOK", host.call(S, "configuration",
                "[[{\"smsAdd\":\"5550100\",\"url\":\"http://localhost:8080/c\",\"wifi\":\"http://localhost:8081/m\"}]]"));
        host.sleep(100);
        String xml = read(config);
        assertTrue(xml, xml.contains("<server-smsaddr>5550100</server-smsaddr>"));
        assertTrue(xml, xml.contains("<ims-url>http://localhost:8080/c</ims-url>"));
        assertTrue(xml, xml.contains("<server-url-wifi>http://localhost:8081/m</server-url-wifi>"));
        // The second call changes smsAdd and wifi but gives a blank url (one space); it still
        // answers OK, yet the file must stay exactly as the first call wrote it.
        assertEquals("S01 sOK", host.call(S, "configuration",
                "[[{\"smsAdd\":\"5550199\",\"url\":\" \",\"wifi\":\"http://localhost:8082/m\"}]]"));
        host.sleep(100);
        assertEquals(xml, read(config));
    }

    @Test
    public void mailConfigAndAutoPublishAreSaved() throws Exception {
        // The answer echoes the new address and password back in a JSON array under newEmailID and
        // newPasswrd.
        String answer = host.call(S, "savemailconfig", "[[{\"emailId\":\"logs@localhost\",\"psswrd\":\"secret1\"}]]");
        assertEquals("S01 [{\"newEmailID\":\"logs@localhost\",\"newPasswrd\":\"secret1\"}]", answer);
        // autopublish takes its flag as a string and answers it as the number 1; the menu data
        // later reports it as autolog.
        assertEquals("S01 n1", host.call(S, "autopublish", "[\"1\"]"));
        host.sleep(100);
        JSONObject data = secretData();
        assertEquals("logs@localhost", data.getString("emailId"));
        assertEquals(1, data.getInt("autolog"));
        // The mail address is also written to the second custom XML file in the files directory.
        String custom = read(new File(host.app.getFilesDir(), "kn_up_custom_fenmezo.xml"));
        assertTrue(custom.contains("logs@localhost"));
        // With no arguments at all the call fails with F09.
        assertEquals("F09", host.call(S, "savemailconfig", "[]").substring(0, 3));
    }

    @Test
    public void copyLogsPutsTheAppFilesOnTheSdCard() throws Exception {
        // A marker log in the files directory shows that copyLogs copies files besides the config.
        Files.write(new File(host.app.getFilesDir(), "probe.log").toPath(), "line".getBytes(StandardCharsets.UTF_8));
        assertEquals("S01 sOK", host.call(S, "copyLogs", "[]"));
        host.sleep(200);
        assertTrue(host.take().contains("javascript:AppSettingsCB.onSuccessCopyLogFilesCB()"));
        // The copies land in a PTT folder at the root of external storage, the config XML among
        // them.
        File ptt = new File(Environment.getExternalStorageDirectory(), "PTT");
        assertEquals("line", read(new File(ptt, "probe.log")));
        assertTrue(new File(ptt, "kn_up_custom.xml").isFile());
    }

    @Test
    public void copyConfigTakesTheConfigFilesFromTheSdCard() throws Exception {
        File ptt = new File(Environment.getExternalStorageDirectory(), "PTT");
        // mkdirs has to create the folder here, so it must not exist yet in the new test
        // environment.
        assertTrue(ptt.mkdirs());
        Files.write(new File(ptt, "kn_up_custom.xml").toPath(), "<pocdefaults/>".getBytes(StandardCharsets.UTF_8));
        assertEquals("S01 sOK", host.call(S, "copyConfigfromsdcard", "[]"));
        host.sleep(200);
        // The card's config replaces the app's copy of the same name.
        assertEquals("<pocdefaults/>", read(new File(host.app.getFilesDir(), "kn_up_custom.xml")));
        // the files the card does not hold stay as they were
        assertTrue(new File(host.app.getFilesDir(), "kn_kodiakincludedcacert.pem").isFile());
    }

    @Test
    public void cstdToolAndAudioDebugSettingsReadBack() throws Exception {
        // Enabling the tool answers 101; the MOS test below gets 100 for the same call and the
        // tool stays off.
        assertEquals("S01 n101", host.call(S, "cstdToolSetting", "[true]"));
        // audiodebug answers the current audio values as a JSON object, whose audioSource must
        // match the one in the menu data.
        String answer = host.call(S, "audiodebug", "[true]");
        JSONObject defaults = new JSONArray(answer.substring(4)).getJSONObject(0);
        assertEquals(secretData().getInt("audioSource"), defaults.getInt("audioSource"));
        assertEquals("S01 sOK", host.call(S, "audiomode", "[2]"));
        assertEquals("S01 sOK", host.call(S, "audiostream", "[4]"));
        assertEquals("S01 sOK", host.call(S, "audiosource", "[6]"));
        JSONObject data = secretData();
        assertTrue(data.getBoolean("cstdtool"));
        assertTrue(data.getBoolean("audioDebug"));
        assertEquals("2;4;6", data.getInt("audioMode") + ";" + data.getInt("audioStream") + ";" + data.getInt("audioSource"));
        // A word in place of a mode number fails with F09.
        assertEquals("F09", host.call(S, "audiomode", "[\"loud\"]").substring(0, 3));
    }

    @Test
    public void fakeSettingsAreStoredAndAnsweredOk() throws Exception {
        assertEquals("S01 sOK", host.call(S, "fakeMenuSettings", "[true]"));
        assertEquals("S01 sOK", host.call(S, "fakeCrossCarrierSettings", "[true]"));
        assertEquals("S01 sOK", host.call(S, "allowWifiActivation", "[true]"));
        host.sleep(100);
        JSONObject data = secretData();
        assertTrue(data.getBoolean("fakemenu"));
        assertTrue(data.getBoolean("fakeCrossCarrierSettings"));
        // This switch is not in the menu data; it is read from the SECRET preferences, where true
        // is stored as the int 1.
        assertEquals(1, host.app.getSharedPreferences("SECRET", 0).getInt("wifi.activation.allowed", 0));
        // dumpPltCB takes no arguments and answers OK.
        assertEquals("S01 sOK", host.call(S, "dumpPltCB", "[]"));
    }

    @Test
    public void aMosBuildKeepsTheCstdToolOff() throws Exception {
        // The flag sits in the settings singleton, so finally sets it back to 0 for the tests that
        // follow.
        GlobalSettingsAgent.getInstance().setMetricoSupport(1);
        try {
            // With the flag on, the same request answers 100 and cstdtool reads back false.
            assertEquals("S01 n100", host.call(S, "cstdToolSetting", "[true]"));
            assertFalse(secretData().getBoolean("cstdtool"));
        } finally {
            GlobalSettingsAgent.getInstance().setMetricoSupport(0);
        }
    }

    @Test
    public void anUnknownActionIsAnError() throws Exception {
        // An action the plugin does not know fails, and take() then holds exactly one entry, so
        // the failure leaves nothing else behind.
        assertEquals("F09", host.call(S, "formatSdCard", "[]").substring(0, 3));
        List<String> out = host.take();
        assertEquals(out.toString(), 1, out.size());
    }
}
