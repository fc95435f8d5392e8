package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenmezo.ble.BluetoothLeService;
import com.kn.jni.CdeApiJNI;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import java.util.List;
import java.util.UUID;

import obfuscated.BleManager;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KapBtServer;
import obfuscated.MosBluetoothServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        button.setValue(new byte[] {1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        host.drain();
        button.setValue(new byte[] {0});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        host.drain();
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
        // the link is gone, then the stack reports the GATT disconnection and the ACL loss
        ReflectionHelpers.setField(shadowOf(gatt), "isConnected", false);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        host.broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, BLE_KEY);
        assertTrue(shadowOf(gatt).isClosed());
        assertFalse(BleManager.getInstance().isConnected());
        host.take();
        button.setValue(new byte[] {1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        host.drain();
        assertTrue(host.take().isEmpty());
    }

    private static final String BLE_KEY =
            "{\"android.bluetooth.device.extra.DEVICE\":{\"address\":\"00:11:22:AA:BB:CC\",\"type\":2,\"name\":\"B-PTTKEY\"}}";
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic button;

    /** Plays the system's binding to the app's BLE service. */
    private static void bindBleService(Context app) {
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        Intent bind = new Intent(app, BluetoothLeService.class);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BluetoothLeService.class), service.onBind(bind));
    }

    /** Plays the BLE key: the system reports its LE link and the key's GATT server answers the app. */
    private void connectBleKey() throws Exception {
        host.launch();
        bindBleService(host.app);
        host.broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, BLE_KEY);
        BluetoothDevice key = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
        List<BluetoothGatt> gatts = shadowOf(key).getBluetoothGatts();
        assertEquals(1, gatts.size());
        gatt = gatts.get(0);
        BluetoothGattService ptt = new BluetoothGattService(UUID.fromString("032889a0-5cc1-11e5-bfac-0002a5d5c51b"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        button = new BluetoothGattCharacteristic(UUID.fromString("192707e0-5cc1-11e5-b199-0002a5d5c51b"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        button.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        ptt.addCharacteristic(button);
        shadowOf(gatt).addDiscoverableService(ptt);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED);
        host.drain();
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
        bindBleService(RuntimeEnvironment.getApplication());
        logIn(host);
        // once logged in, the app connects to the BLE key bonded earlier
        assertEquals(1, shadowOf(bleKey).getBluetoothGatts().size());

        String device = "{\"android.bluetooth.device.extra.DEVICE\":{\"address\":\"00:11:22:33:44:55\"}}";
        host.broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, device);
        BluetoothServerSocket listening = null;
        for (int i = 0; i < 50 && listening == null; i++) {
            host.sleep(100);
            Object accept = field(KapBtServer.getInstance(host.app), "acceptThread");
            listening = accept == null ? null : (BluetoothServerSocket) field(accept, "serverSocket");
        }
        BluetoothSocket peer = shadowOf(listening).deviceConnected(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        OutputStream toApp = shadowOf(peer).getInputStreamFeeder();
        InputStream fromApp = shadowOf(peer).getOutputStreamSink();
        toApp.write("ET=102;SI=7;VI=1;TI=1;".getBytes());
        await("javascript: PlatformSpec.pttKeyPressed([{\"accessoryType\":2,\"isPhoneScreenLocked\":false}])");
        assertEquals("EA=102;SI=7;VI=1;TI=1;SC=0;\r", read(fromApp));
        toApp.write("ET=106;SI=7;VI=1;TI=2;".getBytes());
        await("javascript: PlatformSpec.joggerUp()");
        assertEquals("EA=106;SI=7;VI=1;TI=2;SC=0;\r", read(fromApp));
        host.broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, device);
        for (int i = 0; i < 50 && KapBtServer.getInstance(host.app).getState() != 0; i++) {
            host.sleep(100);
        }
        assertEquals(0, KapBtServer.getInstance(host.app).getState());

        List<String> replies = replies();
        host.broadcast("kod.accessory", "{\"kodevent\":\"ET=100;SI=3;VI=1;TI=1;AT=1;FC=1;FR=3;\"}");
        host.broadcast("kod.accessory", "{\"kodevent\":\"ET=100;SI=3;VI=1;TI=2;AT=1;MN=X1;FC=1;FR=3;\"}");
        assertEquals("[EA=100;CV=1.0;SI=3;VI=1;TI=1;SC=1;\r, EA=100;CV=1.0;SI=3;VI=1;TI=2;SC=0;\r]", replies.toString());
        host.take();
        host.broadcast("kod.accessory", "{\"kodevent\":\"ET=103;SI=3;VI=1;TI=3;\"}");
        assertEquals(Arrays.asList(
                "javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":2,\"isPhoneScreenLocked\":false}])"),
                host.take());
    }

    /** The accessory app's replies, as it receives them. */
    private List<String> replies() {
        List<String> replies = new ArrayList<>();
        host.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent.getStringExtra("kodevent"));
            }
        }, new IntentFilter("kod.poc"));
        return replies;
    }

    /**
     * A MOS device: with MOS support configured the app listens when it comes to the front; the device connects
     * and asks for the floor and releases it, the page is told and each event is acked with the device's ids.
     */
    @Test
    public void mosDeviceFloorEventsReachThePageAndAreAcked() throws Exception {
        InputStream fromApp = connectMosDevice();
        OutputStream toApp = mosPeer.getInputStreamFeeder();

        toApp.write("ET=5;SI=11;VI=22;".getBytes());
        await("javascript: PlatformSpec.metricoDownEventHandler([{\"indexVal\":0,\"callType\":0,\"accessoryType\":3}])");
        assertEquals("EA=5;SI=11;VI=22;SC=0;", read(fromApp));
        toApp.write("ET=6;SI=11;VI=22;".getBytes());
        await("javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":3}])");
        assertEquals("EA=6;SI=11;VI=22;SC=0;", read(fromApp));
    }

    /** A call the MOS device sets up is acked once talk is permitted, at the latest after the configured delay. */
    @Test
    public void mosGroupCallIsAckedAfterTheDelay() throws Exception {
        InputStream fromApp = connectMosDevice();
        mosPeer.getInputStreamFeeder().write("ET=4;SI=11;VI=22;".getBytes());
        await("javascript: PlatformSpec.metricoDownEventHandler([{\"indexVal\":0,\"callType\":2,\"accessoryType\":3}])");
        assertEquals("", read(fromApp, 1000));
        assertEquals("EA=4;SI=11;VI=22;SC=0;", read(fromApp, 3000));
    }

    /** The MOS parser: an unknown event is dropped, a message split across reads counts once it is whole. */
    @Test
    public void mosMessagesSplitOrUnknownAreParsedByTheirPairs() throws Exception {
        InputStream fromApp = connectMosDevice();
        OutputStream toApp = mosPeer.getInputStreamFeeder();
        toApp.write("ET=42;SI=1;VI=2;".getBytes());
        toApp.write("ET=5;SI=3".getBytes());
        host.sleep(500);
        assertEquals("", read(fromApp, 0));
        toApp.write(";VI=4;".getBytes());
        await("javascript: PlatformSpec.metricoDownEventHandler([{\"indexVal\":0,\"callType\":0,\"accessoryType\":3}])");
        assertEquals("EA=5;SI=3;VI=4;SC=0;", read(fromApp));
        assertTrue(host.take().isEmpty());
    }

    private org.robolectric.shadows.ShadowBluetoothSocket mosPeer;

    private InputStream connectMosDevice() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.launch();
        GlobalSettingsAgent.getInstance().setMetricoSupport(1);
        host.background();
        host.foreground();
        host.sleep(200);
        host.take();
        Object accept = field(MosBluetoothServer.getInstance(), "acceptThread");
        BluetoothSocket socket = shadowOf((BluetoothServerSocket) field(accept, "serverSocket")).deviceConnected(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"));
        mosPeer = shadowOf(socket);
        return mosPeer.getOutputStreamSink();
    }

    /** Launches the app and plays the page's first-run start-up until the client is logged in. */
    static void logIn(AppHost host) throws Exception {
        CdeApiJNI.reset();
        host.launch();
        host.exec("LifeCyclePlugin", "domInitialized", "[]");
        host.exec("LifeCyclePlugin", "initializeApp", "[]");
        host.exec("LifeCyclePlugin", "activateService", "[]");
        host.sleep(1000);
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

    private static String read(InputStream in) throws Exception {
        return read(in, 5000);
    }

    private static String read(InputStream in, long waitMs) throws Exception {
        for (long waited = 0; waited < waitMs && in.available() == 0; waited += 50) {
            Thread.sleep(50);
        }
        byte[] buffer = new byte[in.available()];
        in.read(buffer);
        return new String(buffer);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
