package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.kn.jni.CdeApiJNI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import obfuscated.BleManager;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KapBtServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bluetooth accessories: the BLE PTT key, the KAP accessory (Bluetooth server and the IPC app) and the MOS
 * device. Each test plays the accessory as the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothAccessoryJobsTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** A BLE PTT key: the system reports the LE link, the app binds its service, connects and subscribes. */
    @Test
    public void blePttKeyPressAndReleaseReachThePage() throws Exception {
        connectBleKey();
        host.bleButton(true);
        host.bleButton(false);
        List<String> out = host.take();
        assertTrue(out.toString(), out.contains(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":false,\"accessoryType\":4}])"));
        assertTrue(out.toString(), out.contains(
                "javascript: PlatformSpec.pttKeyReleased([{\"isPhoneScreenLocked\":false,\"accessoryType\":4}])"));
    }

    /** When the BLE key's link drops, the app closes its GATT connection; the key's data is then ignored. */
    @Test
    public void bleKeyLinkLossClosesTheConnection() throws Exception {
        connectBleKey();
        assertTrue(BleManager.getInstance().isConnected());
        host.bleLost();
        BluetoothDevice key = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
        assertTrue(shadowOf(shadowOf(key).getBluetoothGatts().get(0)).isClosed());
        assertFalse(BleManager.getInstance().isConnected());
        host.take();
        host.bleButton(true);
        assertTrue(host.take().isEmpty());
    }

    private static final String BLE_KEY =
            "{\"android.bluetooth.device.extra.DEVICE\":{\"address\":\"00:11:22:AA:BB:CC\",\"type\":2,\"name\":\"B-PTTKEY\"}}";
    /** Plays the BLE key: the system reports its LE link and the key's GATT server answers the app. */
    private void connectBleKey() throws Exception {
        host.launch();
        host.broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, BLE_KEY);
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC"))
                .getBluetoothGatts().size());
        host.bleConnect("00:11:22:AA:BB:CC");
        host.take();
    }

    /**
     * Accessories of the logged-in client (the app's singletons live as long as the process, so the client is
     * started once per test class). A BLE key bonded before is connected once the client is logged in. KAP
     * accessories on the Bluetooth server: the link comes up, the engine has the app listen, the
     * accessory connects and sends KAP messages, which the engine acks and the app tells the page; the link goes
     * down and the server stops. An accessory app on the phone: its Init is acked to it (failed while a field it
     * needs is missing) and its keys reach the page.
     */
    @Test
    public void accessoryJobsOfTheLoggedInClient() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice bleKey = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(bleKey).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(adapter).setBondedDevices(Collections.singleton(bleKey));
        logIn(host);
        // once logged in, the app connects to the BLE key bonded earlier
        assertEquals(1, shadowOf(bleKey).getBluetoothGatts().size());

        String device = "{\"android.bluetooth.device.extra.DEVICE\":{\"address\":\"00:11:22:33:44:55\"}}";
        host.broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, device);
        host.rfcommConnect("kap", "00:11:22:33:44:55");
        host.rfcommWrite("ET=102;SI=7;VI=1;TI=1;");
        await("javascript: PlatformSpec.pttKeyPressed([{\"accessoryType\":2,\"isPhoneScreenLocked\":false}])");
        assertEquals("rfcomm EA=102;SI=7;VI=1;TI=1;SC=0;\r", reply(5000));
        host.rfcommWrite("ET=106;SI=7;VI=1;TI=2;");
        await("javascript: PlatformSpec.joggerUp()");
        assertEquals("rfcomm EA=106;SI=7;VI=1;TI=2;SC=0;\r", reply(5000));
        host.broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, device);
        for (int i = 0; i < 50 && KapBtServer.getInstance(host.app).getState() != 0; i++) {
            host.sleep(100);
        }
        assertEquals(0, KapBtServer.getInstance(host.app).getState());

        host.broadcast("kod.accessory", "{\"kodevent\":\"ET=100;SI=3;VI=1;TI=1;AT=1;FC=1;FR=3;\"}");
        host.broadcast("kod.accessory", "{\"kodevent\":\"ET=100;SI=3;VI=1;TI=2;AT=1;MN=X1;FC=1;FR=3;\"}");
        assertEquals("[kod.poc EA=100;CV=1.0;SI=3;VI=1;TI=1;SC=1;\r, kod.poc EA=100;CV=1.0;SI=3;VI=1;TI=2;SC=0;\r]",
                host.accessoryReplies.toString());
        host.take();
        host.broadcast("kod.accessory", "{\"kodevent\":\"ET=103;SI=3;VI=1;TI=3;\"}");
        assertEquals(Arrays.asList(
                "javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":2,\"isPhoneScreenLocked\":false}])"),
                host.take());
    }

    /**
     * A MOS device: with MOS support configured the app listens when it comes to the front; the device connects
     * and asks for the floor and releases it, the page is told and each event is acked with the device's ids.
     */
    @Test
    public void mosDeviceFloorEventsReachThePageAndAreAcked() throws Exception {
        connectMosDevice();
        host.rfcommWrite("ET=5;SI=11;VI=22;");
        await("javascript: PlatformSpec.metricoDownEventHandler([{\"indexVal\":0,\"callType\":0,\"accessoryType\":3}])");
        assertEquals("rfcomm EA=5;SI=11;VI=22;SC=0;", reply(5000));
        host.rfcommWrite("ET=6;SI=11;VI=22;");
        await("javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":3}])");
        assertEquals("rfcomm EA=6;SI=11;VI=22;SC=0;", reply(5000));
    }

    /** A call the MOS device sets up is acked once talk is permitted, at the latest after the configured delay. */
    @Test
    public void mosGroupCallIsAckedAfterTheDelay() throws Exception {
        connectMosDevice();
        host.rfcommWrite("ET=4;SI=11;VI=22;");
        await("javascript: PlatformSpec.metricoDownEventHandler([{\"indexVal\":0,\"callType\":2,\"accessoryType\":3}])");
        assertEquals("", reply(1000));
        assertEquals("rfcomm EA=4;SI=11;VI=22;SC=0;", reply(3000));
    }

    /** The MOS parser: an unknown event is dropped, a message split across reads counts once it is whole. */
    @Test
    public void mosMessagesSplitOrUnknownAreParsedByTheirPairs() throws Exception {
        connectMosDevice();
        host.rfcommWrite("ET=42;SI=1;VI=2;");
        host.rfcommWrite("ET=5;SI=3");
        host.sleep(500);
        assertEquals("", reply(0));
        host.rfcommWrite(";VI=4;");
        await("javascript: PlatformSpec.metricoDownEventHandler([{\"indexVal\":0,\"callType\":0,\"accessoryType\":3}])");
        assertEquals("rfcomm EA=5;SI=3;VI=4;SC=0;", reply(5000));
        assertTrue(host.take().isEmpty());
    }

    private void connectMosDevice() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.launch();
        GlobalSettingsAgent.getInstance().setMetricoSupport(1);
        host.background();
        host.foreground();
        host.sleep(200);
        host.take();
        host.rfcommConnect("mos", "00:11:22:33:44:66");
    }

    /** Launches the app and plays the page's first-run start-up until the client is logged in. */
    static void logIn(AppHost host) throws Exception {
        CdeApiJNI.reset();
        host.launch();
        host.loggedIn();
        assertEquals(true, CdeApiJNI.getState("loggedIn"));
        host.take();
    }

    private void await(String expected) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 50 && !seen.contains(expected); i++) {
            host.sleep(100);
            seen.addAll(host.take());
        }
        assertTrue(seen.toString(), seen.contains(expected));
    }

    /** What the app sent an accessory next, waiting this long for it; "" if nothing came. */
    private String reply(long waitMs) throws Exception {
        for (long waited = 0; waited < waitMs && host.accessoryReplies.isEmpty(); waited += 50) {
            Thread.sleep(50);
            host.drain();
        }
        return host.accessoryReplies.isEmpty() ? "" : host.accessoryReplies.remove(0);
    }
}
