/*
 * Drives a first run of the client inside Robolectric. An AppHost launches the app, and the test
 * then plays the page's LifeCyclePlugin calls in the order the page makes them. It reads back the
 * javascript callbacks the WebView recorded. After activateService it checks the engine's loggedIn
 * state, the UI state machine, and the foreground notification that PTTApplicationService posts.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenmezo.PTTApplicationService;
import com.kn.jni.CdeApiJNI;

import java.util.List;

import obfuscated.UIEventStateMachine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;

/** The start: from the launcher intent and the page's start-up calls to the logged-in client. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class StartTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        // Runs after every test, including failed ones, so a host is never left open into the next
        // test.
        host.close();
    }

    @Test
    public void firstRunActivatesLogsInAndLoadsData() throws Exception {
        host.launch();
        host.exec("LifeCyclePlugin", "domInitialized", "[]");
        host.exec("LifeCyclePlugin", "initializeApp", "[]");
        // The failure message is the whole list, so a failed check shows every callback that was
        // recorded.
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.activationPromptCB('auto')"));

        host.exec("LifeCyclePlugin", "activateService", "[]");
        // Gives activation and the login that follows it a second to run before the callbacks are
        // read.
        host.sleep(1000);
        out = host.take();
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.appActivationInProgressCB()"));
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.groupCollectionCB([])"));
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.contactCollectionCB([])"));
        // The flag is true because this host starts with no earlier activation.
        assertTrue(out.toString(), out.contains("javascript: CdeLifeCycleCB.callToDefaultScreen({\"isFirstTimeActivation\":true})"));
        assertEquals(true, CdeApiJNI.getState("loggedIn"));
        assertEquals(2, UIEventStateMachine.getInstance().getState());

        ShadowService service = shadowOf(host.services.get(PTTApplicationService.class));
        // The same id, 34, is then looked up in the NotificationManager to read the presence text
        // the service shows.
        assertEquals(34, service.getLastForegroundNotificationId());
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification presence = shadowOf(nm).getNotification(34);
        assertEquals("Available", presence.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
