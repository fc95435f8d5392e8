package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.fenmezo.PTTApplicationService;
import com.fenvimex.mirs4g.ptt.receivers.NetworkListenerService;
import com.kn.jni.CdeApiJNI;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system's part in the client's life: boot, restart alarm, package update, the service's task removal,
 * screen and doze.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class SystemReceiverJobsTest {

    static final String ACTIVATED = "com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED";

    final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** A device where the client was activated before; the user exempted it from battery optimization. */
    private void activatedDevice(boolean manualLogout) throws Exception {
        host.device();
        host.app.getSharedPreferences(ACTIVATED, 0).edit().putBoolean(ACTIVATED, true).commit();
        host.app.getSharedPreferences("MANUAL_LOGOUT", 0).edit().putBoolean("MANUAL_LOGOUT", manualLogout).commit();
        shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(host.app.getPackageName(), true);
    }

    private String startedActivity() {
        Intent started = shadowOf(host.app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void bootStartsTheServiceWhichRelaunchesTheClient() throws Exception {
        activatedDevice(false);
        host.broadcast("android.intent.action.BOOT_COMPLETED", null);
        assertTrue(host.services.containsKey(PTTApplicationService.class));
        assertTrue(host.take().contains("notification 34 PTT: Offline"));
        assertEquals(StartupActivity.class.getName(), startedActivity());
    }

    @Test
    public void bootAfterManualLogoutOrWithoutActivationLaunchesNoClient() throws Exception {
        host.device();
        host.broadcast("android.intent.action.QUICKBOOT_POWERON", null);
        // a new subscriber (as after a SIM change) is left for the user to start
        assertFalse(host.services.containsKey(PTTApplicationService.class));

        activatedDevice(true);
        host.broadcast("android.intent.action.BOOT_COMPLETED", null);
        assertNull(startedActivity());
    }

    @Test
    public void restartAlarmAndPackageUpdateBringTheClientBack() throws Exception {
        activatedDevice(false);
        host.broadcast("com.fenvimex.mirs4g.ptt.action.restart_app", "{\"bringapptoforgound\":true}");
        assertEquals(StartupActivity.class.getName(), startedActivity());
        host.broadcast(Intent.ACTION_PACKAGE_REPLACED, null);
        assertEquals(StartupActivity.class.getName(), startedActivity());

        // restart in the background: the service comes back once the network is up
        host.network("mobile", null);
        host.broadcast("com.fenvimex.mirs4g.ptt.action.restart_app", "{\"bringapptoforgound\":false}");
        assertTrue(host.services.containsKey(NetworkListenerService.class));
        assertFalse(host.services.containsKey(PTTApplicationService.class));
        host.network("mobile", "10.20.0.7");
        assertTrue(host.services.containsKey(PTTApplicationService.class));
    }

    /** The logged-in client (started once: the app's singletons live as long as the process). */
    @Test
    public void loggedInClientFollowsScreenDozeAndTaskRemoval() throws Exception {
        CdeApiJNI.reset();
        host.launch();
        host.loggedIn();

        // screen off and on: the engine learns the app's state
        host.broadcast(Intent.ACTION_SCREEN_OFF, null);
        assertEquals("KN_APP_NON_CALL_STATE_BACKGROUND", String.valueOf(CdeApiJNI.getRecorded("appState")));
        host.broadcast(Intent.ACTION_SCREEN_ON, null);
        assertEquals("KN_APP_NON_CALL_STATE_FOREGROUND", String.valueOf(CdeApiJNI.getRecorded("appState")));

        // doze: with the battery exemption nothing happens; without it the page is asked to log out
        PowerManager pm = (PowerManager) host.app.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsDeviceIdleMode(true);
        host.broadcast(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED, null);
        assertFalse(host.take().contains("javascript: CdeLifeCycleCB.forceLogoutReqCB()"));
        shadowOf(pm).setIgnoringBatteryOptimizations(host.app.getPackageName(), false);
        host.broadcast(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED, null);
        assertTrue(host.take().contains("javascript: CdeLifeCycleCB.forceLogoutReqCB()"));
        shadowOf(pm).setIgnoringBatteryOptimizations(host.app.getPackageName(), true);

        // the user swipes the task away: the logged-in client restarts itself through its alarm
        host.services.get(PTTApplicationService.class).onTaskRemoved(null);
        host.drain();
        List<String> removed = host.take();
        assertTrue(removed.toString(), removed.contains("notification 38 PTT: Offline"));
        host.sleep(3100);
        assertTrue(host.services.containsKey(NetworkListenerService.class));
    }
}
