package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls other apps start: a tel: number dialled with this app (LaunchCallActivityFromExternal), and the mobile API
 * command another app sends (through the same activity to MobileAPIReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalCallJobsTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** Before the client has logged in, a number dialled with the app only asks the user to log in first. */
    @Test
    public void externalCallBeforeLoginAsksToLogInFirst() throws Exception {
        host.launch();
        host.take();
        host.startActivity(Intent.ACTION_CALL, "tel:5551234567", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please start the PTT application and log in first.", shadowOf(dialog).getMessage().toString());
        assertTrue(host.take().isEmpty());
        // started by its class with no action, it asks the same
        Robolectric.buildActivity(LaunchCallActivityFromExternal.class,
                new Intent(host.app, LaunchCallActivityFromExternal.class)).setup();
        assertEquals("Please start the PTT application and log in first.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * The external calls of the logged-in client (the app's singletons live as long as the process, so the client
     * is started once per test class): a dialled number goes to the page's dial pad without its formatting; a
     * number with letters or too short is refused. A mobile API command brings the app up and reaches the page
     * with the numbers it names; an empty one is dropped.
     */
    @Test
    public void externalCallJobsOfTheLoggedInClient() throws Exception {
        BluetoothAccessoryJobsTest.logIn(host);
        host.startActivity(Intent.ACTION_CALL, "tel:(555)%20123-4567", null);
        assertEquals(Collections.singletonList("javascript: PlatformSpec.callFromNativeDialPad(15551234567)"), host.take());
        host.startActivity(Intent.ACTION_DIAL, "tel:12AB", null);
        assertEquals("Invalid number.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        host.startActivity(Intent.ACTION_VIEW, "tel:555", null);
        assertEquals("Invalid number.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.take().isEmpty());

        shadowOf(host.app).clearNextStartedActivities();
        host.startActivity("com.fenmezo.intent.action.mobileapi", null,
                "{\"PTTData\":\"CT=0;UR=tel:+15551234567,tel:+15557654321;\"}");
        assertEquals(Collections.singletonList(
                "javascript:PlatformSpec.kAccessCommandCB({\"kAccessCommand\":\"CT=0;UR=+15551234567,+15557654321;\"})"),
                host.take());
        assertEquals(StartupActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        host.startActivity("com.fenmezo.intent.action.mobileapi", null, "{\"PTTData\":\"\"}");
        assertTrue(host.take().isEmpty());
    }
}
