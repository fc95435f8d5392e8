/*
 * Launches a fresh AppHost for each test and calls GenericPlugin actions through host.call,
 * checking the answer strings. "S01 s<value>" means success, a "F09" prefix means the arguments
 * were refused, and null means no answer at all. Some tests log in first, because their checks
 * read what the engine recorded through CdeApiJNI.getRecorded. Other effects are read from
 * Robolectric shadows (started intents, clipboard, orientation) or from the UI log file on disk.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.kn.jni.CdeApiJNI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import obfuscated.GlobalSettingsAgent;

/** GenericPlugin's general services for the page, from the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class GenericJobsTest {

    /**
     * The plugin name passed to every host.call in this class.
     */
    private static final String G = "GenericPlugin";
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
     * Depth-first search that returns the first file with this name, in listFiles order. A null
     * listing is treated as an empty directory.
     */
    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            File found = f.isDirectory() ? find(f, name) : f.getName().equals(name) ? f : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void appVersionNamesPlatformEngineAndApp() throws Exception {
        CdeApiJNI.setConfig("build", "2.5.1");
        // substring(4) drops the "S01 " prefix, leaving the JSON object.
        JSONObject version = new JSONObject(host.call(G, "getAppVersion", "[]").substring(4));
        // The build is put back right after the call and before any assert, so a failing assert
        // cannot leave "2.5.1" behind.
        CdeApiJNI.setConfig("build", "1.0.0");
        assertEquals("2.5.1", version.getString("engine"));
        assertEquals(host.app.getString(R.string.app_platform_version_tag), version.getString("platform"));
        assertEquals(host.app.getString(R.string.app_version), version.getString("version"));
    }

    @Test
    public void homeMccAndMncComeFromTheSimOrTheCrossCarrierSettings() throws Exception {
        // Without cross-carrier settings, the answers come from the SIM: 310 and 260.
        assertEquals("S01 s310", host.call(G, "homeMCC", "[]"));
        assertEquals("S01 s260", host.call(G, "homeMNC", "[]"));
        host.exec("SecretOptionPlugin", "fakeCrossCarrierSettings", "[true]");
        host.exec("SecretOptionPlugin", "setCrossCarrierInfo",
                "[[{\"homemcc\":\"311\",\"homemnc\":\"480\",\"homesid\":\"1\",\"homenid\":\"2\",\"deviceType\":\"1\"}]]");
        // The pause gives the new cross-carrier settings time to take effect before they are read.
        host.sleep(100);
        assertEquals("S01 s311", host.call(G, "homeMCC", "[]"));
        assertEquals("S01 s480", host.call(G, "homeMNC", "[]"));
    }

    @Test
    public void appEventsReachTheEngine() throws Exception {
        host.loggedIn();
        // Index 2 is recorded as KN_EVT_APP_UI_READY and 0 as KN_EVT_APP_NTWK_WAIT; with no index
        // at all the call is refused.
        assertEquals("S01 sOK", host.call(G, "trackAppEvent", "[2]"));
        assertEquals("KN_EVT_APP_UI_READY", String.valueOf(CdeApiJNI.getRecorded("appEvent")));
        assertEquals("S01 sOK", host.call(G, "trackAppEvent", "[0]"));
        assertEquals("KN_EVT_APP_NTWK_WAIT", String.valueOf(CdeApiJNI.getRecorded("appEvent")));
        assertEquals("F09", host.call(G, "trackAppEvent", "[]").substring(0, 3));
    }

    @Test
    public void webAndAuditLogsAreWrittenToTheUiLog() throws Exception {
        // Logging has to be on for the entries to be written; it is switched off again at the end.
        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        assertEquals("S01 sOK", host.call(G, "webUILogs", "[[{\"logStr\":\"page opened\"}]]"));
        assertEquals("S01 sOK", host.call(G, "auditUILogs", "[[{\"auditLogStr\":\"user tapped call\"}]]"));
        // An entry without logStr is refused, and the check below shows it was not written.
        assertEquals("F09", host.call(G, "webUILogs", "[[{\"text\":\"no logStr\"}]]").substring(0, 3));
        File log = find(host.app.getFilesDir(), "poc_ui_logs.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("[HTML5LOG] page opened"));
        assertTrue(text, text.contains("user tapped call"));
        assertFalse(text, text.contains("no logStr"));
        host.exec("SecretOptionPlugin", "logEnable", "[false]");
    }

    @Test
    public void traversalsAndKeepAliveTellTheEngineWhatHasFocus() throws Exception {
        host.loggedIn();
        // The first traversal records the callable-screen focus and keep-alive records app focus.
        // After the second traversal and tabTraversal, the last recorded action is app focus
        // again.
        assertEquals("S01 sOK", host.call(G, "callScreenTraversal", "[]"));
        assertEquals("KN_UI_CALLABLE_SCREEN/KN_UI_IN_FOCUS", String.valueOf(CdeApiJNI.getRecorded("userAction")));
        assertEquals("S01 sOK", host.call(G, "sendKeepAlive", "[]"));
        assertEquals("KN_UI_APP/KN_UI_IN_FOCUS", String.valueOf(CdeApiJNI.getRecorded("userAction")));
        assertEquals("S01 sOK", host.call(G, "callScreenTraversal", "[]"));
        assertEquals("S01 sOK", host.call(G, "tabTraversal", "[]"));
        assertEquals("KN_UI_APP/KN_UI_IN_FOCUS", String.valueOf(CdeApiJNI.getRecorded("userAction")));
        // tabScreenTraversal gets no answer at all.
        assertNull(host.call(G, "tabScreenTraversal", "[]"));
    }

    @Test
    public void aSelectedContactReachesTheEngineOnceContactsAreLoaded() throws Exception {
        host.loggedIn();
        String picked = "[[{\"requestorCount\":1,\"self\":{\"selfMdn\":\"15555550100\",\"selfName\":\"Me\","
                + "\"telUri\":\"tel:+15555550100\"},\"requestors\":[{\"requestorMdn\":\"15555550111\","
                + "\"requestorName\":\"Bob\",\"telUri\":\"tel:+15555550111\"}]}]]";
        // Before the page has handed over its contacts, a selection is only acknowledged.
        assertEquals("S01 sOK", host.call(G, "callableContactSelected", picked));
        assertNull(CdeApiJNI.getRecorded("userAction"));
        // Even an empty collection sets contactsLoaded. The loop then waits up to 50 × 20 ms for
        // it.
        host.exec("ContactMgmtPlugin", "contactCollectionToPLT", "[[]]");
        for (int i = 0; i < 50 && !GlobalSettingsAgent.contactsLoaded; i++) {
            Thread.sleep(20);
        }
        assertEquals("S01 sOK", host.call(G, "callableContactSelected", picked));
        assertEquals("KN_UI_CONTACT_SELECTED/KN_UI_IN_FOCUS", String.valueOf(CdeApiJNI.getRecorded("userAction")));
        // A selection without its members is caught and still acknowledged.
        assertEquals("S01 sOK", host.call(G, "callableContactSelected", "[[]]"));
    }

    @Test
    public void openPttAppBringsTheAppBackOnlyFromTheBackground() throws Exception {
        // Each call removes one started intent, so the queue is emptied and the next check sees
        // only starts caused by openPttApp.
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            continue;
        }
        assertEquals("S01 sOK", host.call(G, "openPttApp", "[]"));
        assertNull(shadowOf(host.app).getNextStartedActivity());
        // Once the activity is stopped, openPttApp starts StartupActivity. restart().resume()
        // brings the activity back before close.
        host.controller.pause().stop();
        assertEquals("S01 sOK", host.call(G, "openPttApp", "[]"));
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("flag_activity", 0));
        host.controller.restart().resume();
    }

    @Test
    public void aMapAddressOpensAMapApp() throws Exception {
        assertEquals("S01 sOK", host.call(G, "openThirdpartyMapApp", "[{\"mapAddr\":\"geo:0,0?q=Main+Street+1\"}]"));
        // The map intent is started from the activity rather than the application, and an argument
        // without mapAddr is refused.
        Intent map = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Main+Street+1", map.getDataString());
        assertEquals("F09", host.call(G, "openThirdpartyMapApp", "[{}]").substring(0, 3));
    }

    @Test
    public void clipboardTextIsCopied() throws Exception {
        assertEquals("S01 sOK", host.call(G, "setClipboardText", "[{\"str\":\"tel:+15555550111\"}]"));
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tel:+15555550111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // An argument without str is refused.
        assertEquals("F09", host.call(G, "setClipboardText", "[{}]").substring(0, 3));
    }

    @Test
    public void networkStateIsReadyWithMobileData() throws Exception {
        // Only the success prefix is checked; the network value itself is not.
        assertEquals("S01", host.call(G, "getNetworkState", "[]").substring(0, 3));
    }

    @Test
    public void keyboardAndTabScreenActThenAnswerOk() throws Exception {
        // A true argument sets the activity's requested orientation to portrait.
        assertEquals("S01 sOK", host.call(G, "isTabScreen", "[true]"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
        assertEquals("S01 sOK", host.call(G, "dismissSoftKeyboard", "[]"));
    }

    @Test
    public void webViewTouchesReachThePageOnlyWhileRegistered() throws Exception {
        assertEquals("S01 sOK", host.call(G, "registerforWebViewTouch", "[]"));
        // While registered, a touch sends onWebViewTouchedCB to the page. take empties the
        // recording, so after deregistering the second touch shows whether anything new arrived.
        host.touch();
        assertTrue(host.take().contains("javascript: PlatformSpec.onWebViewTouchedCB()"));
        assertEquals("S01 sOK", host.call(G, "deRegisterforWebViewTouch", "[]"));
        host.touch();
        assertFalse(host.take().contains("javascript: PlatformSpec.onWebViewTouchedCB()"));
    }

    @Test
    public void contactsGroupsDataAndEulaChangeAreAcknowledged() throws Exception {
        assertEquals("S01 sOK", host.call(G, "sendContactsGroupsData", "[]"));
        assertEquals("S01 sOK", host.call(G, "eulaChangeDetected", "[]"));
        // The two actions above are only acknowledged, while openEverything is refused with F09.
        assertEquals("F09", host.call(G, "openEverything", "[]").substring(0, 3));
    }
}
