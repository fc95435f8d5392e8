/*
 * Robolectric tests that start the app through AppHost and check the strings JNIBridge.getValueOf
 * returns for keys 4, 6 and 23, and what the CdeApiJNI recorder holds after ApiManager's platform
 * listener receives network events. setUp resets the IpAddressHandler singleton and the recorder,
 * and gives the platform agent's telephony shadow fixed device, subscriber and LTE values.
 * Interface addresses come from either a static mock of NetworkInterface or a spy installed as the
 * handler singleton.
 */
package com.fenmezo.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.fenvimex.mirs4g.ptt.AppHost;
import com.fenvimex.mirs4g.ptt.RecordingWebView;
import com.kn.jni.CdeApiJNI;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import obfuscated.ApiManager;
import obfuscated.IpAddressHandler;
import obfuscated.PlatformApiAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The values JNIBridge hands the engine, and the platform's network events as the engine receives them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class JNIBridgeTest {

    private final AppHost host = new AppHost();
    private ShadowTelephonyManager phone;

    @Before
    public void setUp() throws Exception {
        host.launch();
        // these values are read from the device's interfaces by the app's own IpAddressHandler
        handler().set(null, null);
        // Clears the recorder so that each test's told calls wait for values of their own.
        CdeApiJNI.reset();
        // the platform agent keeps the telephony manager of the process's first start
        Field field = PlatformApiAgent.class.getDeclaredField("telephonyManager");
        field.setAccessible(true);
        phone = shadowOf((TelephonyManager) field.get(PlatformApiAgent.getInstance()));
        // Device 356938035643809 and subscriber 310260000000123 appear in the key 4 and Wi-Fi
        // shapes; LTE gives the cellular bearer 7 seen in later expectations.
        phone.setDeviceId("356938035643809");
        phone.setSubscriberId("310260000000123");
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // the engine hands itself the bridge when it starts
        new JNIBridge().init();
    }

    @After
    public void tearDown() throws Exception {
        // Setting the static instance to null makes the next getInstance build a real handler, so
        // a spy from one test does not leak into the next; the receiver argument is ignored for a
        // static field.
        handler().set(null, null);
        host.close();
    }

    /**
     * Reflective handle on IpAddressHandler's static instance, used to reset it or to replace it
     * with a spy.
     */
    private static Field handler() throws Exception {
        Field field = IpAddressHandler.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the shadow's Wi-Fi NetworkInfo with one of type TYPE_WIFI, subtype 0,
        // available, and connected or disconnected in both its detailed and coarse state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void theDeviceAndCellValuesInTheEnginesFormat() throws Exception {
        // Key 4 joins the device id and subscriber id and adds two trailing zero fields.
        assertEquals("356938035643809;310260000000123;0;0", JNIBridge.getValueOf(4));

        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setNetworkOperator("310260");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4321, 1234);
        phone.setCellLocation(cell);
        // Key 6 splits operator 310260 into 310 and 260, then appends the GSM cell's LAC 4321 and
        // CID 1234.
        assertEquals("310;260;4321;1234", JNIBridge.getValueOf(6));
    }

    @Test
    public void theClientAddressFollowsTheWifiSettingAndState() throws Exception {
        // no interface with an address: the engine gets the empty shapes of the bearer in use
        wifi(true);
        host.exec("SettingsMgrPlugin", "setUseWiFi", "[true]");
        assertEquals("35;0.0.0.0;356938035643809;35;0.0.0.0;356938035643809;2", JNIBridge.getValueOf(23));

        wifi(false);
        // With Wi-Fi disconnected, the cellular shape is used even though the Wi-Fi setting is
        // still on; the 7 comes from the LTE network type.
        assertEquals("28;0.0.0.0;;28;0.0.0.0;;7", JNIBridge.getValueOf(23));

        wifi(true);
        host.exec("SettingsMgrPlugin", "setUseWiFi", "[false]");
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        // With the setting off, a connected Wi-Fi is not used; switching to UMTS changes the
        // bearer field to 5.
        assertEquals("28;0.0.0.0;;28;0.0.0.0;;5", JNIBridge.getValueOf(23));
    }

    private static NetworkInterface iface(String name, String... addresses) throws Exception {
        NetworkInterface iface = mock(NetworkInterface.class);
        when(iface.getName()).thenReturn(name);
        when(iface.isUp()).thenReturn(true);
        List<InetAddress> list = new ArrayList<>();
        for (String a : addresses) {
            list.add(InetAddress.getByName(a));
        }
        // thenAnswer builds a new enumeration on every call, because an enumeration can be walked
        // only once and the handler lists the addresses again for each lookup.
        when(iface.getInetAddresses()).thenAnswer(i -> Collections.enumeration(list));
        return iface;
    }

    @Test
    public void theClientAddressOfTheInterfaceInUse() throws Exception {
        // the device's interfaces: loopback, Wi-Fi and mobile data (documentation addresses)
        List<NetworkInterface> ifaces = Arrays.asList(iface("lo", "127.0.0.1"),
                iface("wlan0", "fe80::1", "192.0.2.10", "2001:db8::10"), iface("rmnet0", "198.51.100.7"));
        try (MockedStatic<NetworkInterface> device = mockStatic(NetworkInterface.class)) {
            device.when(NetworkInterface::getNetworkInterfaces).thenAnswer(i -> Collections.enumeration(ifaces));
            wifi(true);
            host.exec("SettingsMgrPlugin", "setUseWiFi", "[true]");
            assertEquals("35;192.0.2.10;356938035643809;35;2001:db8:0:0:0:0:0:10;356938035643809;2",
                    JNIBridge.getValueOf(23));
            wifi(false);
            assertEquals("28;198.51.100.7;;28;0.0.0.0;;7", JNIBridge.getValueOf(23));
        }
    }

    /** Waits for the engine to have been told an event string under this key. */
    private static String told(String key) throws Exception {
        // Makes up to 100 checks 10 ms apart, about one second in all, then returns whatever is
        // recorded, which may be null.
        for (int i = 0; i < 100 && CdeApiJNI.getRecorded(key) == null; i++) {
            Thread.sleep(10);
        }
        return (String) CdeApiJNI.getRecorded(key);
    }

    @Test
    public void networkDownThenUpReachesTheEngine() throws Exception {
        ApiManager.getInstance().listener.onEvent(7, -1L);
        // Events 7 and 35 are recorded under eventString.28 and eventString.26, with 7 and 2 as
        // their last fields.
        assertEquals("0.0.0.0;0.0.0.0;7", told("eventString.28"));
        ApiManager.getInstance().listener.onEvent(35, -1L);
        assertEquals("0.0.0.0;0.0.0.0;2", told("eventString.26"));
        // up again, but no interface has an address yet: the engine is told the network is still down
        CdeApiJNI.reset();
        ApiManager.getInstance().listener.onEvent(6, -1L);
        assertEquals("0.0.0.0;0.0.0.0;7", told("eventString.28"));
        ApiManager.getInstance().listener.onEvent(34, -1L);
        assertEquals("0.0.0.0;0.0.0.0;2", told("eventString.26"));

        // the interfaces have their addresses (the listener's tasks run on threads of their own)
        IpAddressHandler device = spy(IpAddressHandler.getInstance());
        // doReturn stubs the spy without calling the real methods, which would read the device's
        // interfaces.
        doReturn("198.51.100.7").when(device).getCellularIpAddress();
        doReturn(new String[] {"192.0.2.10", "2001:db8::10"}).when(device).getWifiIpAddress();
        handler().set(null, device);
        ApiManager.getInstance().listener.onEvent(6, -1L);
        // Once addresses exist, event 6 is recorded under eventString.29 instead of 28, carrying
        // the cellular address and bearer 7.
        assertEquals("198.51.100.7;0.0.0.0;7", told("eventString.29"));
        ApiManager.getInstance().listener.onEvent(34, -1L);
        assertEquals("192.0.2.10;0.0.0.0;2", told("eventString.27"));
        // the other platform events reach the engine under their mapped ids: 23 is the engine's 20
        ApiManager.getInstance().listener.onEvent(23, 5L);
        // Polled inline rather than through told, because told casts the recorded value to String
        // and this one is a Long.
        for (int i = 0; i < 100 && CdeApiJNI.getRecorded("event.20") == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(5L, CdeApiJNI.getRecorded("event.20"));
        assertTrue(CdeApiJNI.getRecorded("event.23") == null);
    }
}
