/*
 * Drives one logged-in client through its call jobs under Robolectric: the AppHost calls page
 * plugins, injects engine events through host.engine and waits for what reaches the page, the
 * sound player, toasts, the audio manager, the window flags and started activities. The single
 * test runs the private steps in a fixed order because the client and the app's singletons are
 * shared across them. Each step assumes the previous one ended its call, and most finish with
 * host.take() so the next step's awaits only see messages produced after it began. Plugin answers
 * are compared as strings such as "S01 sOK" or "F09 sError".
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.kn.jni.CdeApiJNI;

import java.util.Collections;

import obfuscated.GlobalSettingsAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Calls of the logged-in client: placed from the page's CallHandlerPlugin calls, taken from the engine, with
 * their floor, end, history record, audio and screen, to the page's CallStatusCB callbacks and the plugin answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class CallJobsTest {

    /**
     * The page sees these URIs without the "tel:" prefix, e.g. BOB arrives as displayName
     * "15555550111" and mdn "+15555550111".
     */
    private static final String BOB = "tel:+15555550111";
    private static final String CAROL = "tel:+15555550112";

    /**
     * A fresh host for each test instance, released in close() after the test.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /**
     * One logged-in client meets the jobs in turn (the app's singletons live as long as the process, so the client
     * is started once per test class), then the mistakes the code checks for and the rules the jobs rest on.
     */
    @Test
    public void callJobsOfTheLoggedInClient() throws Exception {
        // loggedIn() must come first; later steps rely on earlier ones ending their calls, e.g.
        // callScreenFollowsThePage starts by asserting the screen is no longer kept on.
        loggedIn();
        privateCallGetsTheFloorEndsAndIsRecorded();
        groupBroadcastAndAdhocCallsConnectAndEnd();
        incomingCallReachesThePageAndAMissedOneBecomesAnAlert();
        callAudioFollowsThePage();
        callScreenFollowsThePage();
        cellularCallDialsAndAssignContactSetsASpeedDial();
        callMistakesReachThePageAsDisconnects();
        floorIsDeniedWhileAnotherTalksAndTooFrequentRequestsSoundBusy();
        aCellularCallTakesTheFloorBack();
    }

    /**
     * CdeApiJNI is reset before launch, so the engine state read later through getState and
     * getRecorded comes from this run only.
     */
    private void loggedIn() throws Exception {
        CdeApiJNI.reset();
        host.launch();
        host.loggedIn();
    }

    /**
     * Wraps one callee the way the page sends it: privateCall(BOB, 0) gives
     * [[{"teluri":"tel:+15555550111","subsName":"x","callScreen":0}]].
     */
    private static String privateCall(String uri, int callScreen) {
        return "[[{\"teluri\":\"" + uri + "\",\"subsName\":\"x\",\"callScreen\":" + callScreen + "}]]";
    }

    /**
     * FLAG_KEEP_SCREEN_ON on the activity window is used throughout as the sign that the call
     * screen is up.
     */
    private boolean screenKeptOn() {
        return (host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * A placed private call reports floor status 7, then callConnected(1), then 2 once the floor
     * is granted; releasing gives 4 and acquiring gives 2 again.
     */
    private void privateCallGetsTheFloorEndsAndIsRecorded() throws Exception {
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "makePrivateCall", privateCall(BOB, 0)));
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(7,0,0)");
        host.awaitPage("javascript:CallStatusCB.callConnected(1)");
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(2,0,0)");
        host.awaitSound("FloorAcquired.wav");
        assertTrue(screenKeptOn());

        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "releaseFloor", "[]"));
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(4,0,0)");
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "acquireFloor", "[]"));
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(2,0,0)");

        // endCall answers "S01 n0" and the page gets callDisconnected(1,1); its second number
        // matches the call type 1 that the history record carries, with callDirection 2 for this
        // outgoing call.
        assertEquals("S01 n0", host.awaitCall("CallHandlerPlugin", "endCall", "[]"));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(1,1)");
        String record = host.awaitPage("HistoryMgrCB.updateSingleHistoryThreadRecordsIOSCB");
        assertTrue(record, record.contains("\"id\":\"" + BOB + "\",\"calltype\":1,\"callDirection\":2"));
        assertFalse(screenKeptOn());
        assertEquals(Collections.emptyList(), CdeApiJNI.getState("calls"));
        host.take();
    }

    /**
     * The same pattern runs for group (type 2), broadcast (type 7) and ad hoc (type 3) calls, each
     * checked through callConnected, the second argument of callDisconnected and the history
     * record's calltype.
     */
    private void groupBroadcastAndAdhocCallsConnectAndEnd() throws Exception {
        // a group the server provisions for this subscriber
        String id = (String) host.engine("injectCorporateGroup", "[\"Team\",[\"" + BOB + "\",\"" + CAROL + "\"]]");
        String group = "[[{\"id\":\"" + id + "\",\"groupName\":\"Team\",\"callScreen\":0}]]";

        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "groupCall", group));
        host.awaitPage("javascript:CallStatusCB.callConnected(2)");
        assertEquals("S01 n0", host.awaitCall("CallHandlerPlugin", "endCall", "[]"));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(1,2)");
        assertTrue(host.awaitPage("updateSingleHistoryThreadRecordsIOSCB").contains("\"id\":\"" + id + "\",\"calltype\":2"));

        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "makeBroadCastGroupCall", group));
        host.awaitPage("javascript:CallStatusCB.callConnected(7)");
        assertEquals("S01 n0", host.awaitCall("CallHandlerPlugin", "endCall", "[]"));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(1,7)");
        assertTrue(host.awaitPage("updateSingleHistoryThreadRecordsIOSCB").contains("\"id\":\"" + id + "\",\"calltype\":7"));

        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "adhocCall", "[[{\"teluri\":\"" + BOB + "\",\"callScreen\":0},"
                + "{\"teluri\":\"" + CAROL + "\",\"callScreen\":1}]]"));
        host.awaitPage("javascript:CallStatusCB.callConnected(3)");
        assertEquals("S01 n0", host.awaitCall("CallHandlerPlugin", "endCall", "[]"));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(1,3)");
        String adhoc = host.awaitPage("updateSingleHistoryThreadRecordsIOSCB");
        // The ad hoc thread id joins the callees' URIs with a comma in the order they were sent.
        assertTrue(adhoc, adhoc.contains("\"calltype\":3") && adhoc.contains("\"threadId\":\"" + BOB + "," + CAROL + "\""));

        // a call from a history thread is only acknowledged: the page places it with the call actions above
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "historyCall", "[]"));
        assertEquals(Collections.emptyList(), CdeApiJNI.getState("calls"));
        host.take();
    }

    private void incomingCallReachesThePageAndAMissedOneBecomesAnAlert() throws Exception {
        // injectIncomingCall returns the new call's id as a Long; the same id appears in
        // callIncoming and is later used to end the call.
        long id = (Long) host.engine("injectIncomingCall", "[\"KN_ONE_TO_ONE_PRIVATE_CALL\",\"" + BOB + "\",null]");
        assertEquals("javascript:CallStatusCB.callIncoming([{\"displayName\":\"15555550111\",\"mdn\":\"+15555550111\","
                + "\"originatorName\":\"15555550111\",\"callId\":" + id + ",\"callType\":1}])", host.awaitPage("callIncoming"));
        // Status 3 here means the other party holds the floor, which is why talkerChangedCB names
        // Bob.
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(3,0,0)");
        host.awaitPage("javascript:CallStatusCB.talkerChangedCB({\"talkerName\":\"15555550111\",\"talkerMDN\":\"+15555550111\"})");
        host.awaitSound("IncomingCall.wav");

        // Carol calls while Bob talks: her call is missed
        assertEquals(0L, host.engine("injectIncomingCall", "[\"KN_ONE_TO_ONE_PRIVATE_CALL\",\"" + CAROL + "\",null]"));
        String alert = host.awaitPage("PocAlert.displayPocAlert");
        assertTrue(alert, alert.contains("\"teluri\":\"" + CAROL + "\",\"name\":\"" + CAROL + "\",\"alertType\":2"));
        host.awaitPage("notification 35 Missed call alert: ");

        host.engine("injectCallEnded", "[" + id + "]");
        host.awaitPage("javascript:CallStatusCB.callDisconnected(1,0)");
        // Dismissing the alert clears notification 35.
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "alertDismissed", "[[{\"call\":\"false\"}]]"));
        host.awaitPage("notification 35 cleared");
        host.take();
    }

    private void callAudioFollowsThePage() throws Exception {
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        host.awaitCall("CallHandlerPlugin", "makePrivateCall", privateCall(CAROL, 1));
        host.awaitPage("callConnected(1)");
        // toggleSpeaker answers through AppSettingsCB rather than the plugin result, so it is sent
        // with exec and the callback is awaited.
        host.exec("CallHandlerPlugin", "toggleSpeaker", "[false]");
        host.awaitPage("javascript:AppSettingsCB.onSuccessIsSpeakerEnabled(false)");
        assertFalse(audio.isSpeakerphoneOn());
        host.exec("CallHandlerPlugin", "toggleSpeaker", "[true]");
        host.awaitPage("javascript:AppSettingsCB.onSuccessIsSpeakerEnabled(true)");
        assertTrue(audio.isSpeakerphoneOn());

        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "setVolumeChange", "[]"));
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "setSUITonePlay", "[false]"));
        // setSUITonePlay hands the engine a short: false records 0 and true records 1.
        assertEquals((short) 0, CdeApiJNI.getRecorded("tonePlayMode"));
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "setSUITonePlay", "[true]"));
        assertEquals((short) 1, CdeApiJNI.getRecorded("tonePlayMode"));
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "setSUILockScreen", "[true]"));
        // setSUILockScreen stores its flag under "screenlockenabled" in the default shared
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("screenlockenabled", false));
        host.awaitCall("CallHandlerPlugin", "endCall", "[]");
        host.awaitPage("callDisconnected(1,1)");
        host.take();
    }

    private void callScreenFollowsThePage() throws Exception {
        assertFalse(screenKeptOn());
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "noDataInHistoryAndScreenLocked", "[false]"));
        assertFalse(screenKeptOn());
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "noDataInHistoryAndScreenLocked", "[true]"));
        assertTrue(screenKeptOn());
        // the client was activated in this run: the reset is skipped
        host.exec("CallHandlerPlugin", "resetCallInstance", "[]");
        assertTrue(screenKeptOn());
        // as in a later run of the activated client: the reset takes the call screen down, without an answer
        GlobalSettingsAgent.callInProgress = false;
        host.exec("CallHandlerPlugin", "resetCallInstance", "[]");
        assertFalse(screenKeptOn());
        // callReadyScreenLaunch turns the kept-on screen back on and answers.
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "callReadyScreenLaunch", "[]"));
        assertTrue(screenKeptOn());
        host.exec("CallHandlerPlugin", "resetCallInstance", "[]");
        // the app is in front: moving to the call screen needs no relaunch and has no answer
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // the launches the incoming call asked for
        }
        host.exec("CallHandlerPlugin", "movingToCallScr", "[]");
        assertEquals(Collections.emptyList(), host.take());
        // No activity was started by movingToCallScr, since the loop above drained every earlier
        // launch.
        assertEquals(null, shadowOf(host.app).getNextStartedActivity());
    }

    private void cellularCallDialsAndAssignContactSetsASpeedDial() throws Exception {
        // The number is dialled through ACTION_DIAL with a "+" added: "tel:5551234" becomes
        // "tel:+5551234".
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "cellularCall", "[[{\"teluri\":\"tel:5551234\"}]]"));
        Intent dial = null;
        // The dial activity is polled up to 50 times at 10 ms, about half a second.
        for (int i = 0; i < 50 && dial == null; i++) {
            Thread.sleep(10);
            dial = shadowOf(host.app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+5551234", dial.getDataString());
        // An empty teluri still answers "S01 sOK"; no dial is checked for it.
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "cellularCall", "[[{\"teluri\":\"\"}]]"));

        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "assignContact", "[{\"teluri\":\"" + BOB + "\",\"channelIndex\":\"speedDialThree\"}]"));
        host.awaitToast("Speed dial set.");
        host.exec("SettingsMgrPlugin", "getSpeedDialData", "[]");
        assertEquals("javascript:AppSettingsCB.setSpeedDialDataCB([{\"channelIndex\":\"speedDialThree\",\"teluri\":\"" + BOB + "\"}])",
                host.awaitPage("setSpeedDialDataCB"));
        // assignContact without a channelIndex answers "F09 sError".
        assertEquals("F09 sError", host.awaitCall("CallHandlerPlugin", "assignContact", "[{\"teluri\":\"" + BOB + "\"}]"));
        host.take();
    }

    /** Each mistake ends in the page's ERROR or in the disconnect reason the code maps the engine's error to. */
    private void callMistakesReachThePageAsDisconnects() throws Exception {
        // An empty teluri or an empty ad hoc list is refused at once with the plugin's error
        // answer, before any call starts.
        assertEquals("F09 sError", host.awaitCall("CallHandlerPlugin", "makePrivateCall", privateCall("", 0)));
        assertEquals("F09 sError", host.awaitCall("CallHandlerPlugin", "adhocCall", "[[]]"));
        // This number is accepted, but the engine's failure reaches the page as disconnect reason
        // 19 for a private call.
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "makePrivateCall", privateCall("tel:+15555550100", 0)));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(19,1)");
        // An unknown group id is accepted, then disconnects with reason 2 for call type 2.
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "groupCall", "[[{\"id\":\"grp-404\",\"groupName\":\"x\",\"callScreen\":0}]]"));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(2,2)");
        assertEquals(Collections.emptyList(), CdeApiJNI.getState("calls"));
        // nothing to end: the engine knows no such call and the page hears a normal end of a private call
        assertEquals("S01 n1042", host.awaitCall("CallHandlerPlugin", "endCall", "[]"));
        host.awaitPage("javascript:CallStatusCB.callDisconnected(1,1)");
        // A string where a boolean is expected is refused with "F09 sError".
        assertEquals("F09 sError", host.awaitCall("CallHandlerPlugin", "toggleSpeaker", "[\"on\"]"));
        host.take();
    }

    private void floorIsDeniedWhileAnotherTalksAndTooFrequentRequestsSoundBusy() throws Exception {
        long id = (Long) host.engine("injectIncomingCall", "[\"KN_ONE_TO_ONE_PRIVATE_CALL\",\"" + BOB + "\",null]");
        host.awaitPage("talkerChangedCB");
        // Asking for the floor while Bob holds it gives status 6 and the busy sound.
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "acquireFloor", "[]"));
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(6,0,0)");
        host.awaitSound("floorbusy.wav");

        host.engine("injectFloorReleased", "[" + id + "]");
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(4,0,0)");
        host.take();
        // With a 60-second interval, a second request soon after the last only plays the busy
        // sound and the page gets no floor status update.
        CdeApiJNI.setConfig("floor.interval.ms", "60000");
        host.awaitCall("CallHandlerPlugin", "acquireFloor", "[]");
        host.awaitSound("floorbusy.wav");
        assertFalse(host.out.toString(), host.out.toString().contains("updateFloorStatus"));
        // The interval is set back to 0 so later floor requests are not held back.
        CdeApiJNI.setConfig("floor.interval.ms", "0");
        host.engine("injectCallEnded", "[" + id + "]");
        host.awaitPage("callDisconnected(1,");
        host.take();
    }

    /** A cellular call coming in while this handset talks makes it give the floor up; the page hears it. */
    private void aCellularCallTakesTheFloorBack() throws Exception {
        host.awaitCall("CallHandlerPlugin", "makePrivateCall", privateCall(BOB, 0));
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(2,0,0)");
        // The cellular call rings, then goes off hook; the off-hook state is what makes the
        // handset give up the floor, reported as status 4.
        host.phone("ringing", "5551234");
        host.phone("offhook", null);
        host.awaitPage("javascript:CallStatusCB.updateFloorStatus(4,0,0)");
        // The phone returns to idle before the call is ended, so this last step leaves no call
        // behind.
        host.phone("idle", null);
        host.awaitCall("CallHandlerPlugin", "endCall", "[]");
        host.awaitPage("callDisconnected(1,1)");
    }
}
