package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.fenmezo.jni.JNIBridge;
import com.fenvimex.mirs4g.ptt.receivers.ForceDataAlarmReceiver;
import com.kn.jni.CdeApiJNI;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The device's network changes, the engine's alarms, the force-data heartbeat and location updates, as the
 * logged-in client meets them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class NetworkJobsTest {

    final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** Waits for the engine to have been told this (event strings arrive from the platform's threads). */
    private static Object told(String key) throws Exception {
        for (int i = 0; i < 100 && CdeApiJNI.getRecorded(key) == null; i++) {
            Thread.sleep(10);
        }
        return CdeApiJNI.getRecorded(key);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * One logged-in client meets them in turn (the app's singletons live as long as the process, so the
     * client is started once).
     */
    @Test
    public void loggedInClientFollowsNetworkAlarmsAndLocation() throws Exception {
        CdeApiJNI.reset();
        CdeApiJNI.setConfig("keepalive.seconds", "2");
        host.launch();
        host.loggedIn();
        heartbeatRearmsItself();
        engineAlarmFiresBackIntoTheEngine();
        locationAlarmTakesFixesUntilThreeAccurateOnes();
        wifiAndMobileUpAndDownReachTheEngineAndThePage();
    }

    /** Connectivity changes: Wi-Fi (with "use Wi-Fi" on) and mobile data. */
    private void wifiAndMobileUpAndDownReachTheEngineAndThePage() throws Exception {
        host.exec("SettingsMgrPlugin", "setUseWiFi", "[true]");
        host.network("wifi", "192.168.49.5");
        assertEquals("192.168.49.5;0.0.0.0;2", told("eventString.27"));
        host.take();

        // losing Wi-Fi while mobile data is up moves the session to mobile; losing that too takes it down
        host.network("wifi", null);
        assertEquals("0.0.0.0;0.0.0.0;2", told("eventString.26"));
        host.sleep(200);
        assertFalse(host.take().contains("javascript: PocAlertCB.networkDownDialogCB()"));
        host.network("mobile", null);
        assertEquals("0.0.0.0;0.0.0.0;7", told("eventString.28"));
        host.sleep(200);
        List<String> down = host.take();
        assertTrue(down.toString(), down.contains("javascript: PocAlertCB.networkDownDialogCB()"));

        host.network("mobile", "10.20.0.7");
        assertEquals("10.20.0.7;0.0.0.0;8", told("eventString.29"));
        host.sleep(200);
        List<String> up = host.take();
        assertTrue(up.toString(), up.contains("javascript: PocAlertCB.removeNetworkDialogCB()"));
        assertTrue(up.toString(), up.contains("javascript: CdeLifeCycleCB.retryLoginCB()"));
    }

    /** The engine's registration refresh, armed at login through JNIBridge.setAlarm. */
    private void engineAlarmFiresBackIntoTheEngine() throws Exception {
        assertNull(CdeApiJNI.getRecorded("alarm.1"));
        host.sleep(2200);
        assertNotNull(told("alarm.1"));
        // the engine re-arms it on each refresh
        long now = SystemClock.elapsedRealtime();
        assertTrue(alarms().stream().anyMatch(a -> a.getTriggerAtMs() > now
                && shadowOf(a.operation).getSavedIntent().getAction().endsWith("cde_alarm_receiver1")));
    }

    /** The force-data heartbeat armed at login: when it fires it arms the next one. */
    private void heartbeatRearmsItself() throws Exception {
        ScheduledAlarm heartbeat = alarms().stream()
                .filter(a -> ForceDataAlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(heartbeat);
        host.drain();
        long next = SystemClock.elapsedRealtime() + 50000;
        assertTrue(alarms().stream().anyMatch(a -> a.getTriggerAtMs() == next
                && ForceDataAlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));
    }

    /** The location alarm asks for fixes and stops after three accurate ones, or at its threshold. */
    private void locationAlarmTakesFixesUntilThreeAccurateOnes() throws Exception {
        LocationManager lm = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        host.broadcast("location.update.alarm.receive", null);
        host.sleep(100);
        assertFalse(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.137 + i / 1000.0);
            fix.setLongitude(11.575);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            shadow.simulateLocation(fix);
            host.sleep(100);
        }
        assertTrue(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // the threshold alarm stops updates that got no fix
        host.broadcast("location.update.alarm.receive", null);
        host.sleep(100);
        assertFalse(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        host.broadcast("location.update.alarm.threshold", null);
        host.sleep(100);
        assertTrue(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void anEngineAlarmIsReplacedByItsIdAndCancelledAlone() throws Exception {
        host.device();
        JNIBridge.setAlarm(30, 7L);
        JNIBridge.setAlarm(60, 7L);
        JNIBridge.setAlarm(30, 8L);
        long seven = alarms().stream().filter(a -> shadowOf(a.operation).getSavedIntent().getAction().endsWith("receiver7")).count();
        assertEquals(1, seven);
        JNIBridge.cancelAlarm(7L);
        assertEquals(0, alarms().stream().filter(a -> shadowOf(a.operation).getSavedIntent().getAction().endsWith("receiver7")).count());
        assertEquals(1, alarms().stream().filter(a -> shadowOf(a.operation).getSavedIntent().getAction().endsWith("receiver8")).count());
    }
}
