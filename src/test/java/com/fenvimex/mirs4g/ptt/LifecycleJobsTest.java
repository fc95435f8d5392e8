/*
 * Drives LifeCyclePlugin, along with a few SettingsMgrPlugin and SecretOptionPlugin calls, through
 * an app launched by AppHost, and checks what follows: page callbacks, engine state read through
 * CdeApiJNI, posted notifications and shared preferences. Setup builds up in a fixed order. Launch
 * comes first, then domInitialized and initializeApp, then activateService with a one-second wait
 * for a logged-in client. After each setup step, take() discards the collected output, so later
 * assertions see only the step under test. Work that finishes later is waited out with host.sleep
 * before output or engine state is read.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenmezo.PTTApplicationService;
import com.kn.jni.CdeApiJNI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import obfuscated.UIEventStateMachine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lifecycle, login, activation and presence jobs of LifeCyclePlugin, from the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class LifecycleJobsTest {

    private static final String L = "LifeCyclePlugin";
    private AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /**
     * initializeApp must follow domInitialized, as on the page; take() drops the launch and
     * initialization output so assertions start from an empty list.
     */
    private void started() throws Exception {
        host.launch();
        host.exec(L, "domInitialized", "[]");
        host.exec(L, "initializeApp", "[]");
        host.take();
    }

    /**
     * activateService returns before login completes, so the one-second sleep lets the login
     * callbacks arrive before take() clears them.
     */
    private void loggedIn() throws Exception {
        started();
        host.exec(L, "activateService", "[]");
        host.sleep(1000);
        host.take();
    }

    private NotificationManager notifications() {
        return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads the posted notification with this id from Robolectric's shadow. It returns null only
     * when nothing is posted under the id; String.valueOf turns a missing text into the string
     * "null" rather than null.
     */
    private String notificationText(int id) {
        Notification n = shadowOf(notifications()).getNotification(id);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The app's session is over: its service destroyed, its process killed, only the offline presence shown. */
    private void assertSessionEnded(List<String> out) {
        assertTrue(out.toString(), out.contains("process killed"));
        assertFalse(host.services.containsKey(PTTApplicationService.class));
        // Exactly one notification may remain, so every other notification the session posted must
        // have been cancelled.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertEquals("Offline", shadowOf(notifications()).getAllNotifications().get(0).tickerText.toString());
    }

    @Test
    public void anActivationCodeActivatesAndLogsIn() throws Exception {
        started();
        // validateActivationCode replies at once while activation and login run afterwards, hence
        // the sleep before checking the callbacks and the "activationKey" and "loggedIn" engine
        // state.
        assertEquals("S01 sOK", host.call(L, "validateActivationCode", "[\"4711\"]"));
        host.sleep(1000);
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.appActivationInProgressCB()"));
        assertTrue(out.toString(), out.contains("javascript:CdeLifeCycleCB.subscriptionTypeCB(1)"));
        assertEquals("4711", CdeApiJNI.getState("activationKey"));
        assertEquals(true, CdeApiJNI.getState("loggedIn"));
    }

    /** An activation the engine refuses is reported to the page as failed. */
    @Test
    public void aRefusedActivationIsReportedAsFailed() throws Exception {
        started();
        // The finally block switches the setting back so that a failing assertion cannot leave the
        // engine refusing requests for later tests.
        CdeApiJNI.setConfig("network.down", "true");
        try {
            assertEquals("S01 sOK", host.call(L, "validateActivationCode", "[\"4711\"]"));
            host.sleep(1000);
            List<String> out = host.take();
            assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.activationFailureCB()"));
        } finally {
            CdeApiJNI.setConfig("network.down", "false");
        }
    }

    @Test
    public void anEmptyActivationCodeSetsNoKeyAndAMissingOneIsAnError() throws Exception {
        started();
        // The key is captured first so the test can show the empty code leaves it untouched. With
        // no argument at all ("[]") the call fails with F09. An empty string is accepted with "S01
        // sOK" but sets nothing.
        Object key = CdeApiJNI.getState("activationKey");
        assertEquals("F09", host.call(L, "validateActivationCode", "[]").substring(0, 3));
        assertEquals("S01 sOK", host.call(L, "validateActivationCode", "[\"\"]"));
        host.sleep(1000);
        assertEquals(key, CdeApiJNI.getState("activationKey"));
    }

    @Test
    public void manualLogoutStopsTheEngineClearsNotificationsAndFinishes() throws Exception {
        loggedIn();
        // Shutdown code 0 is the manual logout. It logs the engine out, finishes the activity and
        // ends the session. It also stores MANUAL_LOGOUT as true, which the next launch reads.
        assertEquals("S01 sOK", host.call(L, "appStop", "[[{\"shutdown\":0}]]"));
        host.sleep(500);
        assertEquals(false, CdeApiJNI.getState("loggedIn"));
        assertTrue(host.activity.isFinishing());
        assertSessionEnded(host.take());
        assertTrue(host.app.getSharedPreferences("MANUAL_LOGOUT", 0).getBoolean("MANUAL_LOGOUT", false));
    }

    @Test
    public void loginAfterAManualLogout() throws Exception {
        loggedIn();
        host.exec(L, "appStop", "[[{\"shutdown\":0}]]");
        host.sleep(500);
        // Closing and recreating the AppHost relaunches the app. Because the MANUAL_LOGOUT flag is
        // stored, initialization asks the page for a manual login (manualLoginReqCB) instead of
        // logging in, and the engine stays logged out until appLogin.
        host.close();
        host = new AppHost();
        host.launch();
        host.exec(L, "domInitialized", "[]");
        host.exec(L, "initializeApp", "[]");
        assertTrue(host.take().contains("javascript: CdeLifeCycleCB.manualLoginReqCB()"));
        assertEquals(false, CdeApiJNI.getState("loggedIn"));
        assertEquals("S01 sOK", host.call(L, "appLogin", "[]"));
        // A longer wait than elsewhere, because appLogin must complete a full login before the
        // subscription callback arrives.
        host.sleep(2500);
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains("javascript:CdeLifeCycleCB.subscriptionTypeCB(1)"));
        assertEquals(true, CdeApiJNI.getState("loggedIn"));
    }

    @Test
    public void reloginReconnectsTheSession() throws Exception {
        loggedIn();
        assertEquals("S01 sOK", host.call(L, "appRelogin", "[]"));
        host.sleep(500);
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.forceSyncBeginCB()"));
        assertEquals(true, CdeApiJNI.getState("loggedIn"));
    }

    @Test
    public void exitEndsTheSession() throws Exception {
        loggedIn();
        // appExit ends the session the same way as a manual logout but writes nothing to the
        // MANUAL_LOGOUT preferences, which stay empty.
        assertEquals("S01 sOK", host.call(L, "appExit", "[]"));
        host.sleep(500);
        assertSessionEnded(host.take());
        assertEquals(true, host.app.getSharedPreferences("MANUAL_LOGOUT", 0).getAll().isEmpty());
    }

    @Test
    public void decliningTheEulaEndsTheSession() throws Exception {
        started();
        // Declining the EULA only needs a started app, not a logged-in one. The test checks the
        // killed process and the removed service but not the notifications.
        assertEquals("S01 sOK", host.call(L, "eulaDecline", "[]"));
        host.sleep(500);
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains("process killed"));
        assertFalse(host.services.containsKey(PTTApplicationService.class));
    }

    @Test
    public void stopCodesDecideBetweenStartupScreenExitAndError() throws Exception {
        loggedIn();
        // Shutdown code 7 answers the page with nothing (null) and sends it to the default screen
        // with isFirstTimeActivation false. An object without "shutdown", or no argument at all,
        // gives F09. Code 1 is accepted, after which UIEventStateMachine is in state 9 and the
        // process is killed.
        assertNull(host.call(L, "appStop", "[[{\"shutdown\":7}]]"));
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.callToDefaultScreen({\"isFirstTimeActivation\":false})"));
        assertEquals("F09", host.call(L, "appStop", "[[{}]]").substring(0, 3));
        assertEquals("F09", host.call(L, "appStop", "[]").substring(0, 3));
        assertEquals("S01 sOK", host.call(L, "appStop", "[[{\"shutdown\":1}]]"));
        host.sleep(500);
        assertEquals(9, UIEventStateMachine.getInstance().getState());
        assertTrue(host.take().contains("process killed"));
    }

    @Test
    public void stopStartSyncAndSubscriberConfigAreHandedOn() throws Exception {
        loggedIn();
        // Both true and false are accepted; only a missing argument is refused.
        assertEquals("S01 sOK", host.call(L, "handleStopStartSync", "[true]"));
        assertEquals("S01 sOK", host.call(L, "handleStopStartSync", "[false]"));
        assertEquals("F09", host.call(L, "handleStopStartSync", "[]").substring(0, 3));
        // The "xmlData" string is handed to the engine as eventString.51. A second object without
        // "xmlData" still answers "S01 sOK" but leaves the recorded string as it was, so nothing
        // is forwarded for it.
        assertEquals("S01 sOK", host.call(L, "updateSubConfig", "[{\"xmlData\":\"<subscriber><name>A</name></subscriber>\"}]"));
        host.sleep(100);
        assertEquals("<subscriber><name>A</name></subscriber>", CdeApiJNI.getRecorded("eventString.51"));
        assertEquals("S01 sOK", host.call(L, "updateSubConfig", "[{\"xml\":\"<b/>\"}]"));
        host.sleep(100);
        assertEquals("<subscriber><name>A</name></subscriber>", CdeApiJNI.getRecorded("eventString.51"));
    }

    @Test
    public void selfSubscriptionNameAndPresenceReadBack() throws Exception {
        loggedIn();
        assertEquals("S01 sOK", host.call(L, "getSelfSubscription", "[]"));
        assertTrue(host.take().contains("javascript:CdeLifeCycleCB.subscriptionTypeCB(1)"));
        // The page's presence value and the value read back differ by one. Setting 1 reports 2 in
        // the callback and getSelfPresence returns n2; setting 0 returns n1. A non-numeric
        // argument gives F09.
        assertEquals("S01 sOK", host.call(L, "setSelfPresence", "[1]"));
        assertTrue(host.take().contains("javascript:CdeLifeCycleCB.selfPresenceChangeCB(2)"));
        assertEquals("S01 n2", host.call(L, "getSelfPresence", "[]"));
        assertEquals("S01 sOK", host.call(L, "setSelfPresence", "[0]"));
        assertEquals("S01 n1", host.call(L, "getSelfPresence", "[]"));
        assertEquals("F09", host.call(L, "setSelfPresence", "[\"busy\"]").substring(0, 3));
        // Each name is confirmed to the page through displayNameSuccessCB and read back
        // identically by both LifeCyclePlugin.getSelfName and SettingsMgrPlugin.getDisplayName. A
        // name with a space and a dot is included.
        for (String name : new String[] {"Alice", "Bob B."}) {
            assertEquals("S01 sOK", host.call("SettingsMgrPlugin", "setDisplayName", "[\"" + name + "\"]"));
            assertTrue(host.take().contains("javascript:AppSettingsCB.displayNameSuccessCB({\"displayName\":\"" + name + "\"})"));
            assertEquals("S01 s" + name, host.call(L, "getSelfName", "[]"));
            assertEquals("S01 s" + name, host.call("SettingsMgrPlugin", "getDisplayName", "[]"));
        }
        // An empty display name is accepted, yet the previous name "Bob B." stays in place.
        assertEquals("S01 sOK", host.call("SettingsMgrPlugin", "setDisplayName", "[\"\"]"));
        assertEquals("S01 sBob B.", host.call(L, "getSelfName", "[]"));
    }

    @Test
    public void presenceNotificationFollowsThePage() throws Exception {
        loggedIn();
        // After login, notification 34 shows "Available". Presence 2 switches it to "Do not
        // disturb" and 1 switches it back. The unknown value 42 is refused with F09 and leaves the
        // text unchanged.
        assertEquals("Available", notificationText(34));
        assertEquals("S01 sOK", host.call(L, "updatePresenceNotification", "[2]"));
        assertEquals("Do not disturb", notificationText(34));
        assertEquals("S01 sOK", host.call(L, "updatePresenceNotification", "[1]"));
        assertEquals("Available", notificationText(34));
        assertEquals("F09", host.call(L, "updatePresenceNotification", "[42]").substring(0, 3));
        assertEquals("Available", notificationText(34));
    }

    @Test
    public void numbersAreFormattedAndValidated() throws Exception {
        loggedIn();
        // Surrounding spaces are trimmed and the ten digits get a "tel:+1" prefix: " 5551234567 "
        // becomes "tel:+15551234567"; an empty string is refused.
        assertEquals("S01 stel:+15551234567", host.call(L, "getFormattedNumber", "[\" 5551234567 \"]"));
        assertEquals("F09", host.call(L, "getFormattedNumber", "[\"\"]").substring(0, 3));
        // A valid MDN is echoed back. "555" is too short and gives n1, and "55512a4567" has ten
        // characters with a letter and gives n2. "5a5" is both short and non-numeric and gives n1,
        // so the length result is the one reported.
        assertEquals("S01 s5551234567", host.call(L, "isMDNValid", "[\"5551234567\"]"));
        assertEquals("F09 n1", host.call(L, "isMDNValid", "[\"555\"]"));
        assertEquals("F09 n2", host.call(L, "isMDNValid", "[\"55512a4567\"]"));
        assertEquals("F09 n1", host.call(L, "isMDNValid", "[\"5a5\"]"));
    }

    @Test
    public void limitsAndEulaVersionAnswerThePage() throws Exception {
        // The limits are set before login. Public plus corporate gives 150 + 30 = 180. They are
        // reset to 100 right after the call and before any assertion, so a failure cannot leave
        // them changed.
        CdeApiJNI.setConfig("limit.contacts.public", "150");
        CdeApiJNI.setConfig("limit.contacts.corporate", "30");
        loggedIn();
        String max = host.call(L, "getMaxContactCount", "[]");
        CdeApiJNI.setConfig("limit.contacts.public", "100");
        CdeApiJNI.setConfig("limit.contacts.corporate", "100");
        assertEquals("S01 n180", max);
        assertEquals("F09", host.call(L, "getMaxGroupCount", "[]").substring(0, 3));
        assertEquals("F09", host.call(L, "getMaxFavoriteCount", "[]").substring(0, 3));
        assertEquals("S01 sOK", host.call(L, "currentEulaVersion", "[]"));
    }

    @Test
    public void theUiTagHeadsTheLogs() throws Exception {
        host.launch();
        host.exec("SecretOptionPlugin", "logEnable", "[true]");
        // Logging is enabled first so the tag can reach the UI log. A missing tag argument gives
        // F09. The tag line shows up in the log once initialization runs.
        assertEquals("S01 sOK", host.call(L, "getUITag", "[\"ui-4.2\"]"));
        assertEquals("F09", host.call(L, "getUITag", "[]").substring(0, 3));
        host.exec(L, "domInitialized", "[]");
        host.exec(L, "initializeApp", "[]");
        File log = null;
        // The log file is looked for in each entry under the files directory, with the files
        // directory itself as the fallback path.
        for (File dir : host.app.getFilesDir().listFiles()) {
            if (new File(dir, "poc_ui_logs.txt").isFile()) {
                log = new File(dir, "poc_ui_logs.txt");
            }
        }
        String text = new String(Files.readAllBytes((log == null ? new File(host.app.getFilesDir(), "poc_ui_logs.txt") : log)
                .toPath()), StandardCharsets.UTF_8);
        // Logging is switched off before the assertion so that a failure does not leave it
        // enabled.
        host.exec("SecretOptionPlugin", "logEnable", "[false]");
        assertTrue(text, text.contains("UI Tag: ui-4.2"));
    }

    @Test
    public void splashAndUpgradeDialogAnswerNothing() throws Exception {
        started();
        // Both calls answer the page with nothing (null). The dialog stores statusCode 3 as the
        // upgrade status and stores "donotshow": true as a dialog value of false. Without
        // "donotshow" the call gives F09, as does shutdownEverything.
        assertNull(host.call(L, "removeSplashScreen", "[]"));
        assertNull(host.call(L, "clientUpgradeShowDialog", "[{\"statusCode\":3,\"donotshow\":true}]"));
        android.content.SharedPreferences upgrade = host.app.getSharedPreferences("client.upgrade.data", 0);
        assertEquals(3, upgrade.getInt("client.upgrade.status", 0));
        assertFalse(upgrade.getBoolean("client.upgrade.dialog.value", true));
        assertEquals("F09", host.call(L, "clientUpgradeShowDialog", "[{\"statusCode\":4}]").substring(0, 3));
        assertEquals("F09", host.call(L, "shutdownEverything", "[]").substring(0, 3));
    }
}
