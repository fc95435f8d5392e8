/*
 * Drives one logged-in app through alert handling: page plugin calls go through AppHost's Cordova
 * bridge, incoming alerts and call alerts come from engine hooks, and each check reads what
 * reached the page, the notifications, the toasts or the sound files played. Everything runs in
 * one test method because the steps share one launched client and its singletons. The steps run in
 * a fixed order and several depend on the state the one before left, for example the second finds
 * Bob's alert from the first still queued. Most steps end with take or newSounds, so the next
 * step's awaits match only its own output.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.fenvimex.mirs4g.ptt.receivers.AlertRepeateReceiver;
import com.kn.jni.CdeApiJNI;

import java.util.Arrays;

import obfuscated.SubLcdNotificationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Instant personal alerts, call alerts, their tones and their handling by the page, and the page's tones, from the
 * logged-in client to the page's PocAlert/CallStatusCB callbacks, the notifications, the plugin answers and the
 * sound files the device plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class AlertJobsTest {

    /**
     * Bob becomes a contact in loggedIn; the alert payloads still carry his uri as the name.
     */
    private static final String BOB = "tel:+15555550111";
    private static final String CAROL = "tel:+15555550112";
    /**
     * AppHost.broadcast turns a receiver's class name into an explicit intent to it, and
     * repeatScheduled matches alarm targets against the same name.
     */
    private static final String REPEATER = AlertRepeateReceiver.class.getName();

    private final AppHost host = new AppHost();

    @After
    public void close() {
        // Closes the activity and marks the live threads as ended, so a later launch in the same
        // JVM starts anew.
        host.close();
    }

    /**
     * One logged-in client meets the jobs in turn (the app's singletons live as long as the process, so the client
     * is started once per test class), then the mistakes the code checks for and the rules the jobs rest on.
     */
    @Test
    public void alertJobsOfTheLoggedInClient() throws Exception {
        // Reordering these steps changes what each finds in the alert queue and the settings.
        loggedIn();
        ipaIsSentAndAReceivedOneIsShownWithItsToneAndNotification();
        alertsAreDismissedAndTheirTonesHandledByThePage();
        dismissAllAlertAndSetPttBusy();
        ipaAlertsFollowTheIpaAlertSwitchNotAutoStart();
        alertRepeaterRepeatsTheToneAsTheRepeatSettingSays();
        playToneMapsEachToneTypeToItsSound();
        ipaMistakesReachThePage();
        aRepeatedAlertReplacesTheQueuedOneAndDismissShowsTheNext();
        noAlertToneDuringACall();
        theRepeaterStopsAfterItsLastRepeat();
    }

    private void loggedIn() throws Exception {
        CdeApiJNI.reset();
        host.launch();
        host.loggedIn();
        // Bob is a contact: an instant personal alert goes to contacts only
        host.exec("ContactMgmtPlugin", "addContact", "[[{\"name\":\"Bob\",\"number\":\"15555550111\",\"favorite\":false,"
                + "\"color\":0,\"avatar\":0}]]");
        // Lets the contact be stored, then discards that output so the first assertions see only
        // the alert traffic.
        host.sleep(300);
        host.take();
    }

    private void ipaIsSentAndAReceivedOneIsShownWithItsToneAndNotification() throws Exception {
        // The answer is status and payload as AppHost.call decodes them: "S01 sOK" is success with
        // the string "OK". The outcome arrives separately, as sendIpaSuccessCB and a history
        // record with calltype 5 and callDirection 2.
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "sendIpa", "[\"" + BOB + "\"]"));
        host.awaitPage("javascript: CallStatusCB.sendIpaSuccessCB()");
        assertTrue(host.awaitPage("updateSingleHistoryThreadRecordsIOSCB").contains("\"id\":\"" + BOB + "\",\"calltype\":5,\"callDirection\":2"));

        // The engine plays Bob sending an alert to this client; it shows as alertType 1 with a
        // queue of one.
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        String alert = host.awaitPage("javascript:PocAlert.displayPocAlert(");
        assertTrue(alert, alert.contains("\"teluri\":\"" + BOB + "\",\"name\":\"" + BOB + "\",\"alertType\":1,\"callType\":1"));
        assertTrue(alert, alert.contains("\"alertQueueSize\":1"));
        // awaitPage also finds notification lines, which AppHost.collect adds to the same output
        // list.
        host.awaitPage("notification 35 Instant personal alert: ");
        host.awaitSound("alert_tones/Beep.wav");
        host.take();
    }

    private void alertsAreDismissedAndTheirTonesHandledByThePage() throws Exception {
        // Carol's missed call alert (alertType 3) is shown over Bob's, and its tone marks the tone
        // as played, hence "S01 t".
        host.engine("injectCallAlert", "[\"KN_CALL_ALERT_TYPE_MISSED\",\"KN_ONE_TO_ONE_PRIVATE_CALL\",\"" + CAROL + "\",null]");
        assertTrue(host.awaitPage("displayPocAlert").contains("\"teluri\":\"" + CAROL + "\",\"name\":\"" + CAROL + "\",\"alertType\":3"));
        host.awaitPage("notification 35 Missed call alert: ");
        assertEquals("S01 t", host.awaitCall("PoCAlertPlugin", "isAlertTonePlayed", "[]"));

        // dismissing Carol's missed call shows Bob's alert again; dismissing that one clears the notification
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "alertDismissed", "[[{\"call\":\"false\"}]]"));
        assertTrue(host.awaitPage("displayPocAlert").contains("\"teluri\":\"" + BOB + "\""));
        host.awaitPage("notification 35 Instant personal alert: ");
        host.take();
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "alertDismissed", "[[{\"call\":\"false\"}]]"));
        host.awaitPage("notification 35 cleared");
        // Discards the sounds so far, so the next check sees only what PlayAlertTone plays.
        host.newSounds();

        // Traced: the flag set false reads "f", PlayAlertTone 3 plays Beep.wav and the flag reads
        // "t"; tone type 1 plays the same file.
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "SetAlertTonePlayed", "[false]"));
        host.awaitPage("javascript:PocAlert.setAlertTonePlayed(false)");
        assertEquals("S01 f", host.awaitCall("PoCAlertPlugin", "isAlertTonePlayed", "[]"));
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "PlayAlertTone", "[3]"));
        assertEquals(Arrays.asList("alert_tones/Beep.wav"), host.newSounds());
        assertEquals("S01 t", host.awaitCall("PoCAlertPlugin", "isAlertTonePlayed", "[]"));
        host.awaitCall("PoCAlertPlugin", "SetAlertTonePlayed", "[false]");
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "PlayAlertTone", "[1]"));
        assertEquals(Arrays.asList("alert_tones/Beep.wav"), host.newSounds());
        // a tone once played is not played again until the page resets it
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "PlayAlertTone", "[1]"));
        assertEquals(Arrays.asList(), host.newSounds());
        host.exec("PoCAlertPlugin", "resetTonePlay", "[]");
        // resetTonePlay sends no answer, so exec records none.
        assertFalse(host.take().toString().contains("answer"));

        assertEquals("S01 f", host.awaitCall("PoCAlertPlugin", "isGsmCallActive", "[]"));
        // The cellular call state goes offhook and back to idle, so later tone steps run outside a
        // call.
        host.phone("offhook", null);
        assertEquals("S01 t", host.awaitCall("PoCAlertPlugin", "isGsmCallActive", "[]"));
        host.phone("idle", null);
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "displayToastMsg", "[[{\"toastMsgStr\":\"Hello\"}]]"));
        host.awaitToast("Hello");

        // the page's dismissal of a push-to-x alert removes it and answers OK
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        host.awaitPage("notification 35 Instant personal alert: ");
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "PTXAlertDismissed", "[[{\"tone\":\"true\",\"lock\":\"false\"}]]"));
        host.awaitPage("notification 35 cleared");
        // A toast without toastMsgStr and a non-boolean tone flag are both refused with F09.
        assertEquals("F09 sError", host.awaitCall("PoCAlertPlugin", "displayToastMsg", "[[{}]]"));
        assertEquals("F09 sError", host.awaitCall("PoCAlertPlugin", "SetAlertTonePlayed", "[\"yes\"]"));
        host.take();
    }

    private void dismissAllAlertAndSetPttBusy() throws Exception {
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        host.engine("injectIpa", "[\"" + CAROL + "\"]");
        // Two queued alerts: the newest, Carol's, is shown with alertQueueSize 2.
        assertTrue(host.awaitPage("\"alertQueueSize\":2").contains("\"teluri\":\"" + CAROL + "\""));
        host.take();
        assertEquals("S01 sOK", host.awaitCall("GenericPlugin", "dismissAllAlert", "[]"));
        host.awaitPage("notification 35 cleared");
        host.take();
        // Once dismissAllAlert has emptied the queue, alertDismissed still answers OK but shows no
        // further alert.
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "alertDismissed", "[[{\"call\":\"false\"}]]"));
        assertFalse(host.take().toString().contains("displayPocAlert"));

        assertEquals("S01 sOK", host.awaitCall("GenericPlugin", "setPttBusy", "[{\"msg\":\"Busy\"}]"));
        // kept for the outer display, which shows it while a flip is closed (this device has none)
        assertEquals("Busy", SubLcdNotificationManager.getInstance().getErrorText());
        // An empty message is accepted and replaces "Busy"; a missing msg is refused.
        assertEquals("S01 sOK", host.awaitCall("GenericPlugin", "setPttBusy", "[{\"msg\":\"\"}]"));
        assertEquals("", SubLcdNotificationManager.getInstance().getErrorText());
        assertEquals("F09 sError", host.awaitCall("GenericPlugin", "setPttBusy", "[{}]"));
        host.take();
    }

    private void ipaAlertsFollowTheIpaAlertSwitchNotAutoStart() throws Exception {
        host.newSounds();
        host.awaitCall("SettingsMgrPlugin", "setIpaAlert", "[false]");
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        // An absent notification cannot be awaited, so the step waits a fixed 300 ms and then
        // checks none came.
        host.sleep(300);
        assertFalse(host.take().toString().contains("notification 35"));
        assertEquals(Arrays.asList(), host.newSounds());

        host.awaitCall("SettingsMgrPlugin", "setIpaAlert", "[true]");
        // Turned off to show that alerts do not hang on auto start; set back on and the queue
        // emptied before the next step.
        host.awaitCall("SettingsMgrPlugin", "setAutoStart", "[false]");
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        host.awaitPage("notification 35 Instant personal alert: ");
        host.awaitSound("alert_tones/Beep.wav");
        host.awaitCall("SettingsMgrPlugin", "setAutoStart", "[true]");
        host.awaitCall("GenericPlugin", "dismissAllAlert", "[]");
        host.take();
    }

    /** Repeat setting "0" plays the tone once; "1" plays it and repeats it 20 s later, until the setting is "0" again. */
    private void alertRepeaterRepeatsTheToneAsTheRepeatSettingSays() throws Exception {
        host.newSounds();
        // Delivered straight to the receiver, as its alarm would be; with the repeat setting still
        // "0" it beeps once and sets no alarm.
        host.broadcast(REPEATER, null);
        assertEquals(Arrays.asList("alert_tones/Beep.wav"), host.newSounds());
        assertFalse(repeatScheduled());

        host.awaitCall("SettingsMgrPlugin", "setAlertRepeat", "[\"1\"]");
        host.broadcast(REPEATER, null);
        assertEquals(Arrays.asList("alert_tones/Beep.wav"), host.newSounds());
        assertTrue(repeatScheduled());
        host.awaitCall("SettingsMgrPlugin", "setAlertRepeat", "[\"0\"]");
        // 21 s passes the 20 s repeat, so the alarm fires and beeps once more; with the setting
        // back at "0" it schedules no further alarm.
        host.sleep(21000);
        assertEquals(Arrays.asList("alert_tones/Beep.wav"), host.newSounds());
        assertFalse(repeatScheduled());
    }

    private boolean repeatScheduled() {
        // Looks through every alarm set with AlarmManager for one whose PendingIntent targets the
        // repeater; alarms for other receivers are ignored.
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (REPEATER.equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void playToneMapsEachToneTypeToItsSound() throws Exception {
        host.newSounds();
        // Indexed by toneType: type 0 plays error.wav, type 3 first.wav, type 7 IncomingCall.wav;
        // 9017 is checked apart below.
        String[] sound = {"error.wav", "success.wav", "error.wav", "first.wav", "mid.wav", "last.wav", "IncomingCall-Pri1.wav",
            "IncomingCall.wav"};
        for (int type = 0; type < sound.length; type++) {
            assertEquals("S01 sOK", host.awaitCall("MediaPlugin", "playTone", "[[{\"toneType\":" + type + "}]]"));
            assertEquals(Arrays.asList(sound[type]), host.newSounds());
        }
        assertEquals("S01 sOK", host.awaitCall("MediaPlugin", "playTone", "[[{\"toneType\":9017}]]"));
        assertEquals(Arrays.asList("vm_permit.wav"), host.newSounds());
        // type 1 also tells the user the activation succeeded, when not on Wi-Fi
        host.awaitCall("MediaPlugin", "playTone", "[[{\"toneType\":1}]]");
        // Shown here because the device is on mobile data, not Wi-Fi.
        host.awaitToast("Activation succeeded.");
        host.newSounds();

        // Type 8 answers OK but plays nothing; a missing toneType, and stopTone here, answer F09.
        assertEquals("S01 sOK", host.awaitCall("MediaPlugin", "playTone", "[[{\"toneType\":8}]]"));
        assertEquals(Arrays.asList(), host.newSounds());
        assertEquals("F09 sError", host.awaitCall("MediaPlugin", "playTone", "[[{}]]"));
        assertEquals("F09 sError", host.awaitCall("MediaPlugin", "stopTone", "[]"));
    }

    private void ipaMistakesReachThePage() throws Exception {
        assertEquals("S01 sOK", host.awaitCall("CallHandlerPlugin", "sendIpa", "[\"tel:+15555550199\"]"));
        // The engine refuses this unknown number and the page hears the code through
        // sendIpaFailureCB; an empty uri is refused at once with F09.
        host.awaitPage("javascript: CallStatusCB.sendIpaFailureCB(1084)");
        assertEquals("F09 sError", host.awaitCall("CallHandlerPlugin", "sendIpa", "[\"\"]"));
        host.take();
    }

    private void aRepeatedAlertReplacesTheQueuedOneAndDismissShowsTheNext() throws Exception {
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        host.engine("injectIpa", "[\"" + CAROL + "\"]");
        // Bob's second alert replaces his queued one, so the queue stays at 2 and Bob is shown.
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        String last = null;
        // awaitPage is called again only while out already holds another displayPocAlert line, so
        // the loop never waits for its timeout and keeps the last alert shown.
        for (String line = host.awaitPage("displayPocAlert"); line != null; line = host.out.toString().contains("displayPocAlert")
                ? host.awaitPage("displayPocAlert") : null) {
            last = line;
        }
        assertTrue(last, last.contains("\"teluri\":\"" + BOB + "\"") && last.contains("\"alertQueueSize\":2"));
        host.awaitCall("PoCAlertPlugin", "alertDismissed", "[[{\"call\":\"false\"}]]");
        assertTrue(host.awaitPage("displayPocAlert").contains("\"teluri\":\"" + CAROL + "\""));
        host.awaitCall("GenericPlugin", "dismissAllAlert", "[]");
        host.take();
    }

    private void noAlertToneDuringACall() throws Exception {
        // A private call to Carol connects; while it lasts PlayAlertTone answers OK but plays no
        // sound.
        host.awaitCall("CallHandlerPlugin", "makePrivateCall", "[[{\"teluri\":\"" + CAROL + "\",\"subsName\":\"Carol\",\"callScreen\":0}]]");
        host.awaitPage("callConnected(1)");
        host.newSounds();
        host.engine("injectIpa", "[\"" + BOB + "\"]");
        host.awaitPage("displayPocAlert");
        host.awaitCall("PoCAlertPlugin", "SetAlertTonePlayed", "[false]");
        assertEquals("S01 sOK", host.awaitCall("PoCAlertPlugin", "PlayAlertTone", "[1]"));
        assertEquals(Arrays.asList(), host.newSounds());
        host.awaitCall("CallHandlerPlugin", "endCall", "[]");
        // The call ends before the queue is emptied, so the last step starts outside a call with
        // no alert.
        host.awaitPage("callDisconnected(1,1)");
        host.awaitCall("GenericPlugin", "dismissAllAlert", "[]");
        host.take();
    }

    private void theRepeaterStopsAfterItsLastRepeat() throws Exception {
        host.newSounds();
        host.awaitCall("SettingsMgrPlugin", "setAlertRepeat", "[\"1\"]");
        // Sets the counter close to its limit so one broadcast reaches the last repeat, after
        // which the counter is back at 0 and no alarm is left.
        AlertRepeateReceiver.repeatCounter = 30;
        host.broadcast(REPEATER, null);
        // the 31st repeat is the last
        assertEquals(Arrays.asList("alert_tones/Beep.wav"), host.newSounds());
        assertFalse(repeatScheduled());
        assertEquals(0, AlertRepeateReceiver.repeatCounter);
    }
}
