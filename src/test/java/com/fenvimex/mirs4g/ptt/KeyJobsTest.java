package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.kn.jni.CdeApiJNI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Device keys: the PTT key through the activity and the PTT key broadcasts, the other hard-key broadcasts, and the
 * keys of a Bluetooth remote speaker microphone. Each reaches the page as PlatformSpec / HardKeyEvents calls, or
 * brings the app to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyJobsTest {

    private static final String PRESSED = "javascript: PlatformSpec.pttKeyPressed([{\"accessoryType\":3,\"isPhoneScreenLocked\":false}])";
    private static final String RELEASED = "javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":3,\"isPhoneScreenLocked\":false}])";

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** The device's PTT key while the app is in front. */
    @Test
    public void pttKeyInTheActivityReachesThePage() throws Exception {
        host.launch();
        host.take();
        host.key(228, true);
        host.key(228, false);
        assertEquals(Arrays.asList(PRESSED, RELEASED), host.take());
    }

    /**
     * The keys the activity maps to PTT: the volume keys once the user assigns them to PTT; any other key keeps
     * its own meaning.
     */
    @Test
    public void volumeKeysActAsPttKeyOnceAssigned() throws Exception {
        host.launch();
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN, true);
        host.key(KeyEvent.KEYCODE_A, true);
        host.take();
        host.exec("SettingsMgrPlugin", "setPttKeyCompatibility", "[\"0\"]");
        host.take();
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN, true);
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN, false);
        assertEquals(Arrays.asList(PRESSED, RELEASED), host.take());
    }

    /** A PTT key broadcast while the app is in the background and no call is up brings the app to the front. */
    @Test
    public void pttButtonBroadcastInTheBackgroundLaunchesTheApp() throws Exception {
        host.launch();
        host.background();
        shadowOf(host.app).clearNextStartedActivities();
        host.broadcast("com.fenmezo.intent.action.PTT_BUTTON", null);
        assertNull(shadowOf(host.app).getNextStartedActivity());
        host.broadcast("com.fenmezo.intent.action.PTT_BUTTON", "{\"android.intent.extra.KEY_EVENT\":{\"keyCode\":228,\"action\":0}}");
        Intent launch = shadowOf(host.app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
    }

    /** The speaker key in the activity is handed to the page, once per press. */
    @Test
    public void speakerKeyInTheActivityReachesThePage() throws Exception {
        host.launch();
        host.take();
        host.key(223, true);
        host.key(223, false);
        assertEquals(Collections.singletonList("javascript: PlatformSpec.speakerKeyPressed()"), host.take());
    }

    /** The power/end key and the external function key are handed to the page. */
    @Test
    public void endAndExternalKeysReachThePage() throws Exception {
        host.launch();
        host.take();
        host.broadcast("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS", null);
        host.broadcast("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON", null);
        assertEquals(Arrays.asList("javascript: EndKey.endKey()", "javascript: HardKeyEvents.externalDismissKey(0)"),
                host.take());
    }

    /** A speed-dial key gives the page the number stored on it; key 1 is the voice mail key and is left alone. */
    @Test
    public void speedDialKeysGiveThePageTheirNumbers() throws Exception {
        host.launch();
        host.exec("CallHandlerPlugin", "assignContact", "[{\"teluri\":\"tel:+15555550123\",\"channelIndex\":\"speedDialThree\"}]");
        host.take();
        host.broadcast("com.fenmezo.intent.action.speed_dial", "{\"KEY_CODE\":3}");
        host.broadcast("com.fenmezo.intent.action.speed_dial", "{\"KEY_CODE\":1}");
        host.broadcast("android.intent.action.SOS_BUTTON", null);
        assertEquals(Arrays.asList(
                "javascript:AppSettingsCB.makeSpeedDialDataCB([{\"channelIndex\":\"speedDialThree\",\"teluri\":\"tel:+15555550123\"}])",
                "javascript:AppSettingsCB.makeSpeedDialDataCB([{\"channelIndex\":\"speedDialSOS\",\"teluri\":\"\"}])"),
                host.take());
    }

    /** On the flip phone, the index the user selects on the outer display goes to the page, and the app comes up. */
    @Test
    public void selectedIndexOfTheFlipPhoneReachesThePage() throws Exception {
        ShadowBuild.setModel("E4710");
        host.launch();
        host.take();
        shadowOf(host.app).clearNextStartedActivities();
        host.broadcast("com.kyocera.intent.action.PTT_SELECTED_INDEX", "{\"EXTRA_PTT_SELECTED_INDEX\":3}");
        assertEquals(Collections.singletonList(
                "javascript: PlatformSpec.setFlipState({\"flipState\":true,\"selectedIndex\":3})"), host.take());
        assertEquals(StartupActivity.class.getName(),
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The TALK key of a Bluetooth remote speaker microphone reaches the page in the foreground and brings the app up from the background. */
    @Test
    public void remoteSpeakerMicTalkKeyReachesThePage() throws Exception {
        host.launch();
        host.take();
        String talk = "{\"android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS\":[\"TALK\",%d]}";
        host.broadcast("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT", String.format(talk, 1));
        host.broadcast("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT", String.format(talk, 0));
        host.broadcast("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT", null);
        List<String> out = host.take();
        assertEquals(Arrays.asList(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":false,\"accessoryType\":2}])",
                "javascript: PlatformSpec.pttKeyReleased([{\"isPhoneScreenLocked\":false,\"accessoryType\":2}])"), out);
        assertTrue(host.take().isEmpty());
        host.background();
        host.take();
        shadowOf(host.app).clearNextStartedActivities();
        host.broadcast("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT", String.format(talk, 1));
        assertTrue(host.take().isEmpty());
        assertEquals(StartupActivity.class.getName(),
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The keys during a call of the logged-in client, on a PTT phone (the app's singletons live as long as the
     * process, so the client is started once per test class). The page answers each PTT key with the floor request
     * or release, as it does on a device. Then the keys that act while the screen is off or the app is in the
     * background: the camera/PTT button asks for the floor as a locked headset press, the device PTT broadcast
     * releases the floor held, the remote speaker mic's SOS key ends the call, the PTT button broadcast and the
     * red key reach the page.
     */
    @Test
    public void keyJobsDuringACall() throws Exception {
        ShadowBuild.setModel("E6782");
        BluetoothAccessoryJobsTest.logIn(host);
        host.exec("CallHandlerPlugin", "makePrivateCall",
                "[[{\"teluri\":\"tel:+15555550111\",\"subsName\":\"Bob\",\"callScreen\":1}]]");
        host.sleep(500);
        assertTrue(host.take().contains("javascript:CallStatusCB.updateFloorStatus(2,0,0)"));

        host.key(228, false);
        assertEquals(Collections.singletonList(RELEASED), host.take());
        host.exec("CallHandlerPlugin", "releaseFloor", "[]");
        assertEquals(Arrays.asList("answer 26 S01 CallHandlerPlugin5 sOK", "javascript:CallStatusCB.updateFloorStatus(4,0,0)"),
                host.take());
        host.key(228, true);
        assertEquals(Collections.singletonList(PRESSED), host.take());
        host.exec("CallHandlerPlugin", "acquireFloor", "[]");
        assertEquals(Arrays.asList("answer 26 S01 CallHandlerPlugin6 sOK", "javascript:CallStatusCB.updateFloorStatus(2,0,0)"),
                host.take());

        host.broadcast(Intent.ACTION_SCREEN_OFF, null);
        host.broadcast("android.intent.action.CAMERA_BUTTON", null);
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(
                new Intent("com.fenvimex.mirs4g.ptt.action.device_ptt_down_keypressed"));
        host.drain();
        host.broadcast(Intent.ACTION_SCREEN_ON, null);
        assertEquals(Arrays.asList(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":true,\"accessoryType\":1}])",
                "javascript: PlatformSpec.pttKeyReleased([{\"accessoryType\":3}])"), host.take());
        host.broadcast("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT",
                "{\"android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS\":[\"SOS\",1]}");
        assertEquals(Collections.singletonList("javascript: AppCallHandler.endCall()"), host.take());

        host.background();
        host.take();
        host.broadcast("com.fenmezo.intent.action.PTT_BUTTON", "{\"android.intent.extra.KEY_EVENT\":{\"keyCode\":228,\"action\":0}}");
        host.broadcast("com.intent.action.RED_KEY_DOWN", null);
        assertEquals(Arrays.asList(
                "javascript: PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":false,\"accessoryType\":3}])",
                "javascript: HardKeyEvents.onEndCall()"), host.take());
        // the other party ends the call
        CdeApiJNI.injectCallEnded(1);
        host.sleep(200);
        List<String> end = host.take();
        assertTrue(end.toString(), end.stream().anyMatch(line -> line.startsWith("javascript:CallStatusCB.callDisconnected(")));
    }
}
