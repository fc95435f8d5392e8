package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Collections;

import com.kn.jni.CdeApiJNI;

import obfuscated.ApiManager;
import obfuscated.BluetoothHeadsetState;
import obfuscated.PlatformApiAgent;
import obfuscated.WiredHeadsetState;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Headsets: the headset button as PTT key (through the activity and as a media-button broadcast), the wired
 * headset's plug, the Bluetooth headset and A2DP states, and the PTT key type the page is told. The app registers
 * its system receivers, the wired headset's among them, once per process; the tests of one class share the
 * process, so the wired headset's test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HeadsetJobsTest {

    private static final String MEDIA_BUTTON = "{\"android.intent.extra.KEY_EVENT\":{\"keyCode\":79,\"action\":%d}}";
    private static final String HEADSET = "{\"android.bluetooth.profile.extra.STATE\":%d,"
            + "\"android.bluetooth.device.extra.DEVICE\":{\"address\":\"00:11:22:33:44:77\"}}";

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** The headset button reaching the activity: a short press asks for the floor. */
    @Test
    public void headsetButtonInTheActivityReachesThePage() throws Exception {
        host.launch();
        host.take();
        host.key(KeyEvent.KEYCODE_HEADSETHOOK, true);
        host.key(KeyEvent.KEYCODE_HEADSETHOOK, false);
        assertEquals(Collections.singletonList(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":false,\"accessoryType\":1}])"), host.take());
    }

    /** A press held longer than the accessory allows (200 ms by default) releases the floor instead. */
    @Test
    public void headsetButtonHeldTooLongReleasesTheFloor() throws Exception {
        host.launch();
        host.take();
        host.key(KeyEvent.KEYCODE_HEADSETHOOK, true);
        Thread.sleep(250);
        host.key(KeyEvent.KEYCODE_HEADSETHOOK, false);
        assertEquals(Collections.singletonList("javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":1}])"),
                host.take());
    }

    /** On a PTT phone, plugging a wired headset adds its PTT key; unplugging it leaves the phone without one. */
    @Test
    public void addedWiredHeadsetReportsItsPttKeyType() throws Exception {
        ShadowBuild.setModel("E6782");
        host.launch();
        host.take();
        host.broadcast(Intent.ACTION_HEADSET_PLUG, "{\"state\":1}");
        assertEquals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED, ApiManager.getInstance().getWiredHeadsetState());
        assertEquals(Arrays.asList("javascript:CallStatusCB.onSuccessToggleSpeakerCB(false)",
                "javascript:  PlatformSpec.pttKeySupportType(2)"), host.take());
        host.broadcast(Intent.ACTION_HEADSET_PLUG, "{\"state\":0}");
        assertEquals(WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED, ApiManager.getInstance().getWiredHeadsetState());
        assertEquals(Arrays.asList("javascript:CallStatusCB.onSuccessToggleSpeakerCB(true)",
                "javascript:  PlatformSpec.pttKeySupportType(0)"), host.take());
    }

    /** The Bluetooth headset's and the A2DP sink's connection states are kept as the system reports them. */
    @Test
    public void bluetoothHeadsetAndA2dpStatesAreKept() throws Exception {
        host.launch();
        host.broadcast("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED", String.format(HEADSET, 2));
        host.broadcast("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED", String.format(HEADSET, 2));
        assertEquals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED, ApiManager.getInstance().getBluetoothHeadsetState2());
        assertTrue(PlatformApiAgent.getInstance().isBluetoothA2dpConnected());
        host.broadcast("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED", String.format(HEADSET, 0));
        host.broadcast("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED", String.format(HEADSET, 1));
        assertEquals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED, ApiManager.getInstance().getBluetoothHeadsetState2());
        assertFalse(PlatformApiAgent.getInstance().isBluetoothA2dpConnected());
    }

    /**
     * The headset jobs of the logged-in client during a call (the app's singletons live as long as the process, so
     * the client is started once per test class): the media button's release asks for the floor; with the screen
     * off its press does, as a locked press; a Bluetooth headset coming and going moves the call's audio off and
     * back to the speaker.
     */
    @Test
    public void headsetJobsDuringACall() throws Exception {
        BluetoothAccessoryJobsTest.logIn(host);
        host.exec("CallHandlerPlugin", "makePrivateCall",
                "[[{\"teluri\":\"tel:+15555550111\",\"subsName\":\"Bob\",\"callScreen\":1}]]");
        host.sleep(500);
        host.take();
        host.broadcast(Intent.ACTION_MEDIA_BUTTON, String.format(MEDIA_BUTTON, 0));
        host.broadcast(Intent.ACTION_MEDIA_BUTTON, String.format(MEDIA_BUTTON, 1));
        assertEquals(Collections.singletonList(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":false,\"accessoryType\":1}])"), host.take());
        host.broadcast(Intent.ACTION_SCREEN_OFF, null);
        host.broadcast(Intent.ACTION_MEDIA_BUTTON, String.format(MEDIA_BUTTON, 0));
        host.broadcast(Intent.ACTION_SCREEN_ON, null);
        assertEquals(Collections.singletonList(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":true,\"accessoryType\":1}])"), host.take());

        host.broadcast("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED", String.format(HEADSET, 2));
        host.broadcast("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED", String.format(HEADSET, 0));
        assertEquals(Arrays.asList("javascript:CallStatusCB.onSuccessToggleSpeakerCB(false)",
                "javascript:CallStatusCB.onSuccessToggleSpeakerCB(true)"), host.take());
        CdeApiJNI.injectCallEnded(1);
        host.sleep(200);
    }
}
