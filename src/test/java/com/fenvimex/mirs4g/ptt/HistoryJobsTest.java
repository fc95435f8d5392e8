/*
 * Checks the call history the client builds from its own calls. Two contacts and a group are made,
 * four calls are placed and ended through the call plugin, and the history plugin's jobs then run
 * in a fixed order on the threads those calls left. Results come either as plugin answers through
 * awaitAnswer or as HistoryMgrCB javascript sent to the page, whose JSON argument is parsed with
 * org.json. Each job sees what the earlier ones deleted, and the last leaves an empty history and
 * an empty sub-display list.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kn.jni.CdeApiJNI;

import java.util.Arrays;

import obfuscated.ResultCode;
import obfuscated.SubLcdNotificationManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The call history of the logged-in client, from the threads its calls made to the page's HistoryMgrCB callbacks
 * and the plugin answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class HistoryJobsTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** A call the user makes and ends; its thread's record reaches the page. */
    private void call(String action, String args) throws Exception {
        // Waits for callConnected before ending, so each call is up before endCall. Waiting for
        // updateSingleHistoryThreadRecordsIOSCB makes sure the call's record is written before the
        // next call starts, and take clears the remaining page calls.
        host.exec("CallHandlerPlugin", action, args);
        host.awaitPage("callConnected");
        host.exec("CallHandlerPlugin", "endCall", "[]");
        host.awaitPage("updateSingleHistoryThreadRecordsIOSCB");
        host.take();
    }

    /** The threads the page receives for getHistoryThreads, as "threadId calledParty". */
    private String threads() throws Exception {
        host.exec("HistoryMgmtPlugin", "getHistoryThreads", "[]");
        String cb = host.awaitPage("HistoryMgrCB.updateHistoryThreadRecordsCB(");
        // The callback's argument is the text between the first '(' and the last ')', a JSON array
        // of threads.
        JSONArray threads = new JSONArray(cb.substring(cb.indexOf('(') + 1, cb.lastIndexOf(')')));
        StringBuilder list = new StringBuilder();
        // Joins the threads as "threadId calledParty" with ", " between them, for example
        // "tel:+15551001 Ann, grp-1001 Team"; no threads give an empty string.
        for (int i = 0; i < threads.length(); i++) {
            list.append(i == 0 ? "" : ", ").append(threads.getJSONObject(i).getString("threadId")).append(' ')
                    .append(threads.getJSONObject(i).getString("calledParty"));
        }
        return list.toString();
    }

    /**
     * One logged-in client meets the jobs in turn (the app's singletons live as long as the process, so the client
     * is started once per test class), on the threads its own calls made.
     */
    @Test
    public void historyJobsOfTheLoggedInClient() throws Exception {
        CdeApiJNI.reset();
        // The device plays the app's tones, a second each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        host.launch();
        host.loggedIn();
        host.exec("ContactMgmtPlugin", "addContact", "[[{\"name\":\"Ann\",\"number\":\"5551001\",\"favorite\":false,\"color\":1,\"avatar\":0}]]");
        host.exec("ContactMgmtPlugin", "addContact", "[[{\"name\":\"Bob\",\"number\":\"5551002\",\"favorite\":false,\"color\":2,\"avatar\":0}]]");
        // The group must exist before the groupCall below; waiting for the callback makes sure
        // grp-1001 is in place before the calls start.
        host.exec("GroupMgmtPlugin", "createGroup", "[[{\"groupName\":\"Team\",\"favorite\":false,\"color\":4,\"avatar\":0,\"members\":["
                + "{\"subsName\":\"Ann\",\"teluri\":\"tel:+15551001\"},{\"subsName\":\"Bob\",\"teluri\":\"tel:+15551002\"}]}]]");
        host.awaitPage("addGroupSuccessCB");
        // Four calls give three threads: Ann's twice, Bob's once and Team's once. Ann's second
        // call makes hers the latest.
        call("makePrivateCall", "[[{\"teluri\":\"tel:+15551001\",\"subsName\":\"Ann\",\"callScreen\":1}]]");
        call("makePrivateCall", "[[{\"teluri\":\"tel:+15551002\",\"subsName\":\"Bob\",\"callScreen\":1}]]");
        call("groupCall", "[[{\"id\":\"grp-1001\",\"groupName\":\"Team\",\"callScreen\":1}]]");
        call("makePrivateCall", "[[{\"teluri\":\"tel:+15551001\",\"subsName\":\"Ann\",\"callScreen\":1}]]");

        getHistoryThreadsSendsTheThreadsToThePage();
        getHistoryThreadDetailIsNotAnswered();
        deleteHistoryThreadRecordRemovesOneRecord();
        deleteHistoryThreadRemovesTheThread();
        historyDataFillsTheSubDisplayList();
        deleteAllThreadsEmptiesTheHistory();
    }

    /** The latest call's thread first, each with its records. */
    private void getHistoryThreadsSendsTheThreadsToThePage() throws Exception {
        host.exec("HistoryMgmtPlugin", "getHistoryThreads", "[]");
        String cb = host.awaitPage("HistoryMgrCB.updateHistoryThreadRecordsCB(");
        // Nothing besides the threads callback reaches the page.
        assertEquals(Arrays.asList(), host.take());
        JSONArray threads = new JSONArray(cb.substring(cb.indexOf('(') + 1, cb.lastIndexOf(')')));
        assertEquals(3, threads.length());
        // Ann's thread comes first as the latest call's, with two records, then Team's group
        // thread with its id and groupName, then Bob's last.
        assertEquals("tel:+15551001", threads.getJSONObject(0).getString("threadId"));
        assertEquals(2, threads.getJSONObject(0).getJSONArray("details").length());
        assertEquals("grp-1001", threads.getJSONObject(1).getString("id"));
        assertEquals("Team", threads.getJSONObject(1).getString("groupName"));
        assertEquals("tel:+15551002 Bob", threads().split(", ")[2]);
    }

    /** Nothing builds one thread's detail (each thread carries its records): the page gets an error. */
    private void getHistoryThreadDetailIsNotAnswered() throws Exception {
        host.exec("HistoryMgmtPlugin", "getHistoryThreadDetail", "[\"tel:+15551001\"]");
        assertEquals("F09 sError", host.awaitAnswer());
    }

    private void deleteHistoryThreadRecordRemovesOneRecord() throws Exception {
        // Record 1 of Ann's thread is removed, and the answer echoes the request. Deleting it
        // again, or leaving out threadRecId, fails with the numeric failure code.
        host.exec("HistoryMgmtPlugin", "deleteHistoryThreadRecord", "[[{\"threadId\":\"tel:+15551001\",\"threadRecId\":\"1\"}]]");
        assertEquals("S01 {\"threadId\":\"tel:+15551001\",\"threadRecId\":\"1\"}", host.awaitAnswer());
        host.exec("HistoryMgmtPlugin", "deleteHistoryThreadRecord", "[[{\"threadId\":\"tel:+15551001\",\"threadRecId\":\"1\"}]]");
        assertEquals("F09 n" + ResultCode.ENUM_FAILURE.getValue(), host.awaitAnswer());
        host.exec("HistoryMgmtPlugin", "deleteHistoryThreadRecord", "[[{\"threadId\":\"tel:+15551001\"}]]");
        assertEquals("F09 n" + ResultCode.ENUM_FAILURE.getValue(), host.awaitAnswer());
        host.exec("HistoryMgmtPlugin", "getHistoryThreads", "[]");
        String cb = host.awaitPage("HistoryMgrCB.updateHistoryThreadRecordsCB(");
        JSONArray threads = new JSONArray(cb.substring(cb.indexOf('(') + 1, cb.lastIndexOf(')')));
        // Ann's thread is still first and has one of its two records left.
        assertEquals(1, threads.getJSONObject(0).getJSONArray("details").length());
    }

    private void deleteHistoryThreadRemovesTheThread() throws Exception {
        // Deleting Bob's whole thread echoes its id; the second try finds nothing and fails.
        host.exec("HistoryMgmtPlugin", "deleteHistoryThread", "[\"tel:+15551002\"]");
        assertEquals("S01 stel:+15551002", host.awaitAnswer());
        host.exec("HistoryMgmtPlugin", "deleteHistoryThread", "[\"tel:+15551002\"]");
        assertEquals("F09 n" + ResultCode.ENUM_FAILURE.getValue(), host.awaitAnswer());
        // Only Ann's and Team's threads remain, in the same order.
        assertEquals("tel:+15551001 Ann, grp-1001 Team", threads());
    }

    /** The page's names for the sub-display's history list; a list without names is skipped, none is an error. */
    private void historyDataFillsTheSubDisplayList() throws Exception {
        // {"id":"x"} has no name and is skipped, so the list holds Ann and Team, and nothing goes
        // to the page.
        host.exec("HistoryMgmtPlugin", "historyData", "[[{\"name\":\"Ann\"},{\"id\":\"x\"},{\"name\":\"Team\"}]]");
        assertEquals(Arrays.asList(), host.take());
        assertEquals(Arrays.asList("Ann", "Team"), SubLcdNotificationManager.getInstance().getHistoryList());
        host.exec("HistoryMgmtPlugin", "historyData", "[]");
        assertEquals("F09 sError", host.awaitAnswer());
    }

    private void deleteAllThreadsEmptiesTheHistory() throws Exception {
        // Clears every thread, and the sub-display's history list with them.
        host.exec("HistoryMgmtPlugin", "deleteAllThreads", "[1]");
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("", threads());
        assertTrue(SubLcdNotificationManager.getInstance().getHistoryList().isEmpty());
    }
}
