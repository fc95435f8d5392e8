/*
 * Drives the app's platform receivers under Robolectric and checks what they pass on. Connectivity
 * changes must reach the engine as event strings under keys 26 to 29. An alarm set through
 * JNIBridge must come back as an alarm event. Ringer-mode and headset broadcasts must make the
 * page's speaker callback switch. setUp launches a fresh host, clears the engine's record and
 * hands the engine its bridge. tearDown closes the host and nulls the singletons the receivers
 * share, because they live in static or singleton fields that would otherwise carry over to the
 * next test in the same JVM.
 */
package obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.fenmezo.jni.JNIBridge;
import com.fenvimex.mirs4g.ptt.AppHost;
import com.fenvimex.mirs4g.ptt.RecordingWebView;
import com.kn.jni.CdeApiJNI;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The platform's receivers: connectivity to network events, engine alarms, ringer mode and headset plug to the speaker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PlatformRulesTest {

    /**
     * JUnit 4 makes a new instance of the class for each test method, so each test gets its own
     * host and none outlives its test.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.launch();
        // these rules read the device's interfaces through the app's own IpAddressHandler
        set(IpAddressHandler.class, "instance", null, null);
        // reset also empties the engine's recorded keys, which told() and getRecorded() read. The
        // app is launched first, so anything recorded while it started is gone and an assertion
        // cannot be satisfied by an event from launch.
        CdeApiJNI.reset();
        // the engine hands itself the bridge when it starts
        new JNIBridge().init();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        // what the process held ends with it: the agent's registrations, the speaker's store, the device's addresses
        set(PlatformApiAgent.class, "listening", PlatformApiAgent.getInstance(), false);
        set(SpeakerManager.class, "instance", null, null);
        set(SpeakerManager.class, "context", null, null);
        set(IpAddressHandler.class, "instance", null, null);
    }

    private static void set(Class<?> c, String name, Object target, Object value) throws Exception {
        // Reads a field that may be private; a misspelt name throws NoSuchFieldException and fails
        // setUp or tearDown rather than doing nothing.
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private void network(int type, boolean connected) {
        // Sets the state on the shadowed ConnectivityManager before the broadcast, so a receiver
        // that queries the manager sees the same connection state the broadcast announces.
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes the detailed state, the type, subtype 0, available
        // true and the coarse state; both states are set to match.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        host.broadcast(ConnectivityManager.CONNECTIVITY_ACTION, "{\"networkType\":" + type + "}");
    }

    /** Waits for the engine to have been told an event string under this key. */
    private static String told(int key) throws Exception {
        // Polls up to 100 times at 10 ms, about one second in all, because the event string may be
        // written from another thread after the broadcast returns. It returns null rather than
        // failing when the key never appears, and the caller's assert reports it.
        for (int i = 0; i < 100 && CdeApiJNI.getRecorded("eventString." + key) == null; i++) {
            Thread.sleep(10);
        }
        return (String) CdeApiJNI.getRecorded("eventString." + key);
    }

    @Test
    public void aConnectivityChangeRaisesTheNetworkEvents() throws Exception {
        // The Mockito spy keeps the real handler but answers fixed addresses for the cellular and
        // Wi-Fi lookups. Storing it in the static instance field makes getInstance() hand it to
        // the code under test.
        IpAddressHandler device = spy(IpAddressHandler.getInstance());
        doReturn("198.51.100.7").when(device).getCellularIpAddress();
        // The Wi-Fi lookup answers a two-element array whose second address is null.
        doReturn(new String[] {"192.0.2.10", null}).when(device).getWifiIpAddress();
        set(IpAddressHandler.class, "instance", null, device);
        // Set on the agent's own TelephonyManager, so the network type it reads during the mobile
        // event is fixed.
        shadowOf(PlatformApiAgent.getInstance().telephonyManager).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Wi-Fi starts out marked disconnected, so the first change the test makes is mobile
        // coming up.
        network(ConnectivityManager.TYPE_WIFI, false);

        network(ConnectivityManager.TYPE_MOBILE, true);
        // The expected event 29 has three fields joined by ';', the first being the spy's cellular
        // address.
        assertEquals("198.51.100.7;0.0.0.0;7", told(29));
        // Wi-Fi counts only while the user lets the app use it
        network(ConnectivityManager.TYPE_WIFI, true);
        // Absence cannot be awaited, so a fixed 100 ms pause gives the receiver time before
        // checking that no event 27 was recorded.
        Thread.sleep(100);
        assertNull(CdeApiJNI.getRecorded("eventString.27"));
        host.exec("SettingsMgrPlugin", "setUseWiFi", "[true]");
        // The same Wi-Fi broadcast is sent again; only now, after setUseWiFi, is event 27
        // expected, and still no event 28.
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals("192.0.2.10;0.0.0.0;2", told(27));
        assertNull(CdeApiJNI.getRecorded("eventString.28"));
        network(ConnectivityManager.TYPE_WIFI, false);
        assertEquals("0.0.0.0;0.0.0.0;2", told(26));
        // losing mobile data raises nothing while forced data keeps it
        network(ConnectivityManager.TYPE_MOBILE, false);
        // A longer 200 ms pause before checking that event 28 is still absent.
        Thread.sleep(200);
        assertNull(CdeApiJNI.getRecorded("eventString.28"));
    }

    @Test
    public void anEngineAlarmFiresBackIntoTheEngine() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        // Alarms may already be scheduled by the launch, so only the difference from this count is
        // checked.
        int before = alarms.getScheduledAlarms().size();
        JNIBridge.setAlarm(30, 77L);
        JNIBridge.setAlarm(45, 78L);
        // Alarm 78 is cancelled by its id, so of the two set only alarm 77, 30 seconds out, should
        // remain.
        JNIBridge.cancelAlarm(78L);
        assertEquals(before + 1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The seconds are scaled to milliseconds on the elapsed-realtime clock: 30 becomes
        // elapsedRealtime() + 30000. Exact equality relies on Robolectric's SystemClock not moving
        // on its own between the call and the check.
        assertEquals(SystemClock.elapsedRealtime() + 30000, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        host.drain();
        // After the alarm fires and the host is drained, this polls for about one second for alarm
        // 77 to reach the engine. Alarm 78 must stay absent because it was cancelled.
        for (int i = 0; i < 100 && CdeApiJNI.getRecorded("alarm.77") == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(CdeApiJNI.getRecorded("alarm.77") != null);
        assertNull(CdeApiJNI.getRecorded("alarm.78"));
    }

    private boolean speakerTold(boolean on) {
        // True when any page line taken since the last take() calls the speaker callback with this
        // value; the boolean is concatenated as true or false.
        return host.take().contains("javascript:CallStatusCB.onSuccessToggleSpeakerCB(" + on + ")");
    }

    @Test
    public void theRingerModeAndTheHeadsetPlugMoveTheSpeaker() throws Exception {
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        // Discards what the page received during launch, so the first speakerTold sees only lines
        // sent after it.
        host.take();
        // The mode is set on AudioManager and also carried in the broadcast's extra; 0 and 2 are
        // the values of RINGER_MODE_SILENT and RINGER_MODE_NORMAL.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        host.broadcast(AudioManager.RINGER_MODE_CHANGED_ACTION, "{\"android.media.EXTRA_RINGER_MODE\":0}");
        assertTrue(speakerTold(false));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        host.broadcast(AudioManager.RINGER_MODE_CHANGED_ACTION, "{\"android.media.EXTRA_RINGER_MODE\":2}");
        assertTrue(speakerTold(true));

        // state 1 is a plugged headset, which must switch the speaker off.
        host.broadcast("android.intent.action.HEADSET_PLUG", "{\"state\":1}");
        assertTrue(speakerTold(false));
        // silent, but the privacy mode that plays aloud: the headset keeps the speaker off until it is unplugged
        host.exec("SettingsMgrPlugin", "setPrivacyMode", "[\"0\"]");
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        host.broadcast(AudioManager.RINGER_MODE_CHANGED_ACTION, "{\"android.media.EXTRA_RINGER_MODE\":0}");
        // With the headset still plugged, the silent-mode broadcast must not send speaker-on.
        assertFalse(speakerTold(true));
        host.broadcast("android.intent.action.HEADSET_PLUG", "{\"state\":0}");
        // Unplugging, state 0, is what turns the speaker on again.
        assertTrue(speakerTold(true));
    }
}
