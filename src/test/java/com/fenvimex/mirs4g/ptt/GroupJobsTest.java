/*
 * Drives one logged-in client through its group jobs by sending plugin calls through AppHost and
 * checking two outputs: the plugin's direct answer, read with awaitAnswer, and the javascript the
 * page is sent, read with awaitPage or drained with take. A single test method runs the private
 * job methods in a fixed order. Each job works on the state the earlier ones left: Team becomes
 * grp-1001, Crew becomes grp-1002 and later grp-1003, and the scan lists become tgsc-1 and tgsc-2.
 * Ann is added as a contact first, so group answers show her with her contact's colour, while Bob,
 * who is not a contact, gets colour 0. The last two jobs send bad input and check that each
 * mistake reaches the page or the answer as a failure.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.fenmezo.jni.JNIBridge;
import com.kn.jni.CdeApiJNI;

import obfuscated.ResultCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Groups, group favourites, talk-group scan lists, camping and the talk group of the logged-in client, from the
 * page's plugin calls to the page's GroupMgrCB and AppSettingsCB callbacks and the plugin answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class GroupJobsTest {

    /**
     * Two createGroup requests in the page's shape: an array holding an array of one group object.
     * TEAM has two members and is a favourite. CREW has only Ann and is not a favourite; its name
     * is reused later to provoke a duplicate-name failure.
     */
    private static final String TEAM = "[[{\"groupName\":\"Team\",\"favorite\":true,\"color\":4,\"avatar\":0,\"members\":["
            + "{\"subsName\":\"Ann\",\"teluri\":\"tel:+15551001\"},{\"subsName\":\"Bob\",\"teluri\":\"tel:+15551002\"}]}]]";
    private static final String CREW = "[[{\"groupName\":\"Crew\",\"favorite\":false,\"color\":5,\"avatar\":0,\"members\":["
            + "{\"subsName\":\"Ann\",\"teluri\":\"tel:+15551001\"}]}]]";

    /**
     * Holds the launched app and the page traffic for the whole job chain; close() shuts it after
     * the test.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /**
     * Builds an updateGroup request for group id. name is the new name, members is the raw JSON of
     * the member objects joined by commas, and oldName is the name the group has now. favorite is
     * always false and color always 6, so every update drops a group's favourite mark and gives it
     * colour 6.
     */
    private String updateGroup(String id, String name, String members, String oldName) {
        return "[[{\"id\":\"" + id + "\",\"groupName\":\"" + name + "\",\"favorite\":false,\"groupAttrType\":0,\"memb\":1,\"color\":6,"
                + "\"avatar\":0,\"subscriptionType\":0,\"members\":[" + members + "],\"oldGroupName\":\"" + oldName
                + "\",\"isCdeCall\":true}]]";
    }

    /**
     * One logged-in client meets the jobs in turn (the app's singletons live as long as the process, so the client
     * is started once per test class): each job on more than one item, then the mistakes the code checks for and
     * the rules the jobs rest on. The subscriber's plan has the camp-group feature.
     */
    @Test
    public void groupJobsOfTheLoggedInClient() throws Exception {
        CdeApiJNI.reset();
        // The granted features go in as the decimal text of 1L << 31, which is 2147483648, a value
        // with a single bit set.
        CdeApiJNI.setConfig("features.granted", Long.toString(1L << 31));
        host.launch();
        host.loggedIn();
        // Ann becomes a contact before any group exists, which is why the created Team lists her
        // with colour "1", taken from this contact, while Bob shows "0".
        host.exec("ContactMgmtPlugin", "addContact", "[[{\"name\":\"Ann\",\"number\":\"5551001\",\"favorite\":false,\"color\":1,\"avatar\":0}]]");
        host.awaitPage("addContactSuccessCB");
        // Drains the page calls left by the login and the contact, so the jobs below see only
        // their own.
        host.take();

        // The order of these calls matters, because each job works on what the earlier ones left.
        // For example, the mistakes job relies on Crew holding grp-1003, which only exists after
        // the delete job has run.
        createGroupReachesThePage();
        updateGroupRenamesAndChangesMembers();
        memberRenamesReachThePage();
        getCallPermissionsAnswers();
        groupFavouritesAreAddedAndRemoved();
        scanListsAreCreatedChangedAndDeleted();
        scanModeAndItsStateAreKept();
        setCampModeCampsOnTheDefaultGroup();
        updateTalkGroupCampsOnIt();
        checkBoxChangedIsSpokenWithTalkBack();
        deleteGroupRemovesIt();
        groupMistakesReachThePageAsFailures();
        scanListAndCampMistakesReachThePage();
    }

    private void createGroupReachesThePage() throws Exception {
        host.exec("GroupMgmtPlugin", "createGroup", TEAM);
        // The plugin answers OK at once, and the group itself arrives through addGroupSuccessCB.
        // In that callback the engine's id is grp-1001, color 4 and avatar 0 come back as strings,
        // memb is the member count 2, and each member gets an mdn cut from its teluri.
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("javascript: GroupMgrCB.addGroupSuccessCB([{\"groupName\":\"Team\",\"id\":\"grp-1001\",\"favorite\":true,"
                + "\"subscriptionType\":0,\"privilegeType\":0,\"color\":\"4\",\"avatar\":\"0\",\"memb\":2,\"members\":["
                + "{\"subsName\":\"Ann\",\"mdn\":\"+15551001\",\"presence\":1,\"privilegeType\":0,\"avatar\":\"0\",\"teluri\":\"tel:+15551001\","
                + "\"color\":\"1\"},{\"subsName\":\"Bob\",\"mdn\":\"+15551002\",\"presence\":0,\"privilegeType\":0,\"avatar\":\"0\","
                + "\"teluri\":\"tel:+15551002\",\"color\":\"0\"}]}])", host.awaitPage("addGroupSuccessCB"));
        host.exec("GroupMgmtPlugin", "createGroup", CREW);
        // The second group gets the next id, grp-1002.
        assertTrue(host.awaitPage("addGroupSuccessCB").contains("{\"groupName\":\"Crew\",\"id\":\"grp-1002\",\"favorite\":false"));
        host.take();
    }

    private void updateGroupRenamesAndChangesMembers() throws Exception {
        // Renames Team to Team A and leaves only Ann; oldName carries the current name, Team.
        host.exec("GroupMgmtPlugin", "updateGroup", updateGroup("grp-1001", "Team A",
                "{\"subsName\":\"Ann\",\"teluri\":\"tel:+15551001\",\"privilegeType\":0}", "Team"));
        assertEquals("S01 sOK", host.awaitAnswer());
        String updated = host.awaitPage("updateGroupSuccessCB");
        // favorite is false here because updateGroup always sends false, so Team loses the
        // favourite that TEAM gave it.
        assertTrue(updated, updated.contains("{\"groupName\":\"Team A\",\"id\":\"grp-1001\",\"favorite\":false"));
        // memb drops from 2 to 1 with Bob gone, and color "6" comes from the update request.
        assertTrue(updated, updated.contains("\"color\":\"6\",\"avatar\":\"0\",\"memb\":1,\"members\":[{\"subsName\":\"Ann\""));
        host.take();
    }

    /** The same group and members with a member under a new name: the server renames the member. */
    private void memberRenamesReachThePage() throws Exception {
        // Sends the same id, name and member teluri as before, with oldName now Team A. Only
        // subsName changes, from Ann to Annie, and the page is expected to get
        // updateGroupMemberNameSuccessCB.
        host.exec("GroupMgmtPlugin", "updateGroup", updateGroup("grp-1001", "Team A",
                "{\"subsName\":\"Annie\",\"teluri\":\"tel:+15551001\",\"privilegeType\":0}", "Team A"));
        String renamed = host.awaitPage("updateGroupMemberNameSuccessCB");
        assertTrue(renamed, renamed.contains("\"members\":[{\"subsName\":\"Annie\",\"mdn\":\"+15551001\""));
        host.take();
    }

    private void getCallPermissionsAnswers() throws Exception {
        host.exec("GroupMgmtPlugin", "getCallPermissions", "[\"grp-1001\"]");
        // Takes a bare array of one group id. The answer lists the group with one permissions
        // object, all zeros for both groups here.
        assertEquals("S01 [{\"grpId\":\"grp-1001\",\"call_permissions\":[{\"initiate\":0,\"receive\":0,\"incall\":0}]}]", host.awaitAnswer());
        host.exec("GroupMgmtPlugin", "getCallPermissions", "[\"grp-1002\"]");
        assertEquals("S01 [{\"grpId\":\"grp-1002\",\"call_permissions\":[{\"initiate\":0,\"receive\":0,\"incall\":0}]}]", host.awaitAnswer());
    }

    /** Team lost its favourite with the update; an unknown group and a second removal fail. */
    private void groupFavouritesAreAddedAndRemoved() throws Exception {
        // Three ids in one request are answered together: grp-1001 and grp-1002 succeed, and the
        // unknown grp-9 lands in the failure list without failing the others.
        host.exec("FavouriteMgmtPlugin", "addGroupFavorite", "[[{\"id\":\"grp-1001\"},{\"id\":\"grp-1002\"},{\"id\":\"grp-9\"}]]");
        assertEquals("S01 [{\"success\":[{\"id\":\"grp-1001\"},{\"id\":\"grp-1002\"}]},{\"failure\":[{\"id\":\"grp-9\"}]}]", host.awaitAnswer());
        // The same id twice: the first removal succeeds, and the second, with the favourite
        // already gone, is reported under failure.
        host.exec("FavouriteMgmtPlugin", "removeGroupFavorite", "[[{\"id\":\"grp-1002\"},{\"id\":\"grp-1002\"}]]");
        assertEquals("S01 [{\"success\":[{\"id\":\"grp-1002\"}]},{\"failure\":[{\"id\":\"grp-1002\"}]}]", host.awaitAnswer());
    }

    private void scanListsAreCreatedChangedAndDeleted() throws Exception {
        // Priority goes in as the string "1" and comes back as the number 1; the engine names this
        // first list tgsc-1.
        host.exec("GroupMgmtPlugin", "createNewTGScListFromUI", "[[{\"scanListName\":\"Scan1\",\"groupCount\":1,\"groupsInfo\":"
                + "[{\"groupID\":\"grp-1001\",\"priority\":\"1\"}],\"isActive\":true}]]");
        assertEquals("javascript: GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"SUCCESS\",\"opType\":\"CREATE\",\"scanListData\":"
                + "[{\"scanListID\":\"tgsc-1\",\"scanListName\":\"Scan1\",\"isActive\":true,\"scanListGroups\":[{\"groupID\":\"grp-1001\","
                + "\"priority\":1}]}]})", host.awaitPage("onTGScListOperationCB"));
        // Scan2 holds both groups and starts inactive. It gets tgsc-2 and is deleted at the end of
        // this job.
        host.exec("GroupMgmtPlugin", "createNewTGScListFromUI", "[[{\"scanListName\":\"Scan2\",\"groupCount\":2,\"groupsInfo\":"
                + "[{\"groupID\":\"grp-1001\",\"priority\":\"1\"},{\"groupID\":\"grp-1002\",\"priority\":\"2\"}],\"isActive\":false}]]");
        assertTrue(host.awaitPage("onTGScListOperationCB").contains("\"opType\":\"CREATE\",\"scanListData\":[{\"scanListID\":\"tgsc-2\""));
        // Here the priority is sent as the number 3, which is accepted too. The answer carries the
        // whole list, with the group that was already there first.
        host.exec("GroupMgmtPlugin", "addGroupsToTGScListFromUI", "[[{\"scanListID\":\"tgsc-1\",\"groupCount\":1,\"groupsInfo\":"
                + "[{\"groupID\":\"grp-1002\",\"priority\":3}]}]]");
        assertTrue(host.awaitPage("onTGScListOperationCB").contains("\"opType\":\"ADD\",\"scanListData\":[{\"scanListID\":\"tgsc-1\","
                + "\"scanListName\":\"Scan1\",\"isActive\":true,\"scanListGroups\":[{\"groupID\":\"grp-1001\",\"priority\":1},"
                + "{\"groupID\":\"grp-1002\",\"priority\":3}]}]"));
        // Changes grp-1002's priority in tgsc-1 from 3 to 2 and leaves grp-1001 at 1.
        host.exec("GroupMgmtPlugin", "updateGroupsInTGScListFromUI", "[[{\"scanListID\":\"tgsc-1\",\"groupCount\":1,\"groupsInfo\":"
                + "[{\"groupID\":\"grp-1002\",\"priority\":\"2\"}]}]]");
        assertTrue(host.awaitPage("onTGScListOperationCB").contains("\"opType\":\"UPDATE\",\"scanListData\":[{\"scanListID\":\"tgsc-1\","
                + "\"scanListName\":\"Scan1\",\"isActive\":true,\"scanListGroups\":[{\"groupID\":\"grp-1001\",\"priority\":1},"
                + "{\"groupID\":\"grp-1002\",\"priority\":2}]}]"));
        // Removal names groups under groupIDs rather than groupsInfo, and takes no priority.
        host.exec("GroupMgmtPlugin", "removeGroupsFromTGScListFromUI", "[[{\"scanListID\":\"tgsc-1\",\"groupCount\":1,\"groupIDs\":"
                + "[{\"groupID\":\"grp-1002\"}]}]]");
        assertTrue(host.awaitPage("onTGScListOperationCB").contains("\"opType\":\"REMOVE\",\"scanListData\":[{\"scanListID\":\"tgsc-1\","
                + "\"scanListName\":\"Scan1\",\"isActive\":true,\"scanListGroups\":[{\"groupID\":\"grp-1001\",\"priority\":1}]}]"));
        // Unlike the per-group calls, this one nests the list under scanListData and replaces the
        // name and the priorities at once: Scan1 becomes Scan One, and grp-1001 moves from
        // priority 1 to 2.
        host.exec("GroupMgmtPlugin", "updateTGScListFromUI", "[[{\"groupCount\":1,\"scanListData\":{\"scanListID\":\"tgsc-1\","
                + "\"scanListName\":\"Scan One\",\"groupsInfo\":[{\"groupID\":\"grp-1001\",\"priority\":\"2\"}],\"isActive\":true}}]]");
        assertTrue(host.awaitPage("onTGScListOperationCB").contains("\"opType\":\"UPDATE\",\"scanListData\":[{\"scanListID\":\"tgsc-1\","
                + "\"scanListName\":\"Scan One\",\"isActive\":true,\"scanListGroups\":[{\"groupID\":\"grp-1001\",\"priority\":2}]}]"));
        host.exec("GroupMgmtPlugin", "deleteTGScListFromUI", "[[{\"scanListID\":\"tgsc-2\"}]]");
        // A delete answer carries only the deleted list's id, and its keys come in a different
        // order from the other operations, so the whole string is matched.
        assertEquals("javascript: GroupMgrCB.onTGScListOperationCB({\"scanListData\":[{\"scanListID\":\"tgsc-2\"}],"
                + "\"opStatus\":\"SUCCESS\",\"opType\":\"DELETE\"})", host.awaitPage("onTGScListOperationCB"));
        host.take();
    }

    /** The mode goes to the engine; the page's state and selected group are kept for the engine and the settings. */
    private void scanModeAndItsStateAreKept() throws Exception {
        // The mode change is confirmed through the same onTGScListOperationCB, with opType
        // TGSC_MODE and the status echoed back.
        host.exec("GroupMgmtPlugin", "setTGScModeFromUI", "[[{\"scanModeStatus\":true}]]");
        assertEquals("javascript: GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"SUCCESS\",\"opType\":\"TGSC_MODE\","
                + "\"scanModeStatus\":true})", host.awaitPage("onTGScListOperationCB"));
        // setgscModeState takes a bare string, and no answer is awaited. The check reads the
        // stored value straight back from the JNI bridge.
        host.exec("GroupMgmtPlugin", "setgscModeState", "[\"1\"]");
        assertEquals("1", JNIBridge.getValueOf(50));
        // The selected group is only stored: the call answers OK, and the id then shows up in the
        // settings data.
        host.exec("GroupMgmtPlugin", "scanModeSelectedGroupId", "[[{\"groupId\":\"grp-1001\"}]]");
        assertEquals("S01 sOK", host.awaitAnswer());
        host.exec("SettingsMgrPlugin", "getSettingsData", "[]");
        assertTrue(host.awaitAnswer().contains("\"scanModeSelectedGroupId\":\"grp-1001\""));
        host.take();
    }

    private void setCampModeCampsOnTheDefaultGroup() throws Exception {
        // The page gets the request object echoed back inside an array.
        host.exec("GroupMgmtPlugin", "setCampMode", "[[{\"mode\":true,\"defaultgrpId\":\"grp-1001\"}]]");
        assertEquals("javascript: GroupMgrCB.onSuccessCampModeCB([{\"mode\":true,\"defaultgrpId\":\"grp-1001\"}])",
                host.awaitPage("onSuccessCampModeCB"));
        // Turning the mode off also succeeds and is echoed, here with Crew as the default group.
        host.exec("GroupMgmtPlugin", "setCampMode", "[[{\"mode\":false,\"defaultgrpId\":\"grp-1002\"}]]");
        assertEquals("javascript: GroupMgrCB.onSuccessCampModeCB([{\"mode\":false,\"defaultgrpId\":\"grp-1002\"}])",
                host.awaitPage("onSuccessCampModeCB"));
        host.take();
    }

    /** Action 0 camps on the group, action 4 sets the camping state. */
    private void updateTalkGroupCampsOnIt() throws Exception {
        // Although the request says tgs_enabled true, action 0 is reported with tgs_enabled false;
        // the same request with action 4 below comes back true.
        host.exec("SettingsMgrPlugin", "updateTalkGroup", "[[{\"talk_group_id\":\"grp-1002\",\"action\":0,\"tgs_enabled\":true}]]");
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("javascript: AppSettingsCB.updateTalkGroupSuccessCB([{\"tgs_enabled\":false,\"talk_group_id\":\"grp-1002\"}])",
                host.awaitPage("updateTalkGroupSuccessCB"));
        host.exec("SettingsMgrPlugin", "updateTalkGroup", "[[{\"talk_group_id\":\"grp-1002\",\"action\":4,\"tgs_enabled\":true}]]");
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("javascript: AppSettingsCB.updateTalkGroupSuccessCB([{\"tgs_enabled\":true,\"talk_group_id\":\"grp-1002\"}])",
                host.awaitPage("updateTalkGroupSuccessCB"));
        host.take();
    }

    /** With TalkBack on the text is spoken; without it nothing is. */
    private void checkBoxChangedIsSpokenWithTalkBack() throws Exception {
        // The test switches TalkBack on and off through the shadow of this manager's
        // touch-exploration flag.
        AccessibilityManager am = (AccessibilityManager) host.app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        host.exec("GroupMgmtPlugin", "checkBoxChanged", "[[{\"str\":\"Team A checked\"}]]");
        // With touch exploration off, spoken() waits its full half second and returns null.
        assertNull(spoken());
        shadowOf(am).setTouchExplorationEnabled(true);
        host.exec("GroupMgmtPlugin", "checkBoxChanged", "[[{\"str\":\"Team A checked\"}]]");
        assertEquals("Team A checked", spoken());
        // Turned off again so the later jobs run with TalkBack off, as before.
        shadowOf(am).setTouchExplorationEnabled(false);
    }

    /** What the text-to-speech engine the plugin made last has spoken, within half a second. */
    private static String spoken() throws InterruptedException {
        String text = null;
        // Polls 25 times at 20 ms, 500 ms in all, and stops at the first text found. The last
        // engine is looked up on each pass, so an engine made after the first poll is still found.
        for (int i = 0; i < 25 && text == null; i++) {
            Thread.sleep(20);
            text = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        }
        return text;
    }

    /** Crew goes, and with it the camp and the talk group it held. */
    private void deleteGroupRemovesIt() throws Exception {
        // Crew, grp-1002, was the talk group set by updateTalkGroupCampsOnIt, so deleting it also
        // reports the talk group cleared to an empty id.
        host.exec("GroupMgmtPlugin", "deleteGroup", "[[{\"id\":\"grp-1002\"}]]");
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("javascript: AppSettingsCB.updateTalkGroupSuccessCB([{\"tgs_enabled\":false,\"talk_group_id\":\"\"}])",
                host.awaitPage("updateTalkGroupSuccessCB"));
        assertEquals("javascript: GroupMgrCB.deleteGroupSuccessCB({\"groupId\":\"grp-1002\"})", host.awaitPage("deleteGroupSuccessCB"));
        // Recreating Crew gives grp-1003, so the freed id grp-1002 is not reused here.
        host.exec("GroupMgmtPlugin", "createGroup", CREW);
        assertTrue(host.awaitPage("addGroupSuccessCB").contains("{\"groupName\":\"Crew\",\"id\":\"grp-1003\""));
        host.take();
    }

    /** A name already taken, no members, an unknown group, a missing field: the page hears each. */
    private void groupMistakesReachThePageAsFailures() throws Exception {
        // Renames TEAM to Crew, a name grp-1003 now holds. Each failure callback ends with the
        // result code's value in parentheses.
        host.exec("GroupMgmtPlugin", "createGroup", TEAM.replace("\"Team\"", "\"Crew\""));
        assertTrue(host.awaitPage("addGroupFailureCB").endsWith("(" + ResultCode.ENUM_ENTRY_ALREADY_EXISTS.getValue() + ")"));
        // An empty member list fails with the max-members result code.
        host.exec("GroupMgmtPlugin", "createGroup", "[[{\"groupName\":\"Empty\",\"favorite\":false,\"color\":1,\"avatar\":0,\"members\":[]}]]");
        assertTrue(host.awaitPage("addGroupFailureCB").endsWith("(" + ResultCode.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED.getValue() + ")"));
        // Renaming grp-1003 to Team A clashes with grp-1001's name.
        host.exec("GroupMgmtPlugin", "updateGroup", updateGroup("grp-1003", "Team A",
                "{\"subsName\":\"Ann\",\"teluri\":\"tel:+15551001\",\"privilegeType\":0}", "Crew"));
        assertTrue(host.awaitPage("updateGroupFailureCB").endsWith("(" + ResultCode.ENUM_ENTRY_ALREADY_EXISTS.getValue() + ")"));
        host.exec("GroupMgmtPlugin", "deleteGroup", "[[{\"id\":\"grp-9\"}]]");
        assertTrue(host.awaitPage("deleteGroupFailureCB").endsWith("(" + ResultCode.ENUM_FAILURE.getValue() + ")"));
        // Drains the failure callbacks before the checks that read the plugin's direct answer.
        host.take();
        host.exec("GroupMgmtPlugin", "getCallPermissions", "[\"grp-9\"]");
        // For an unknown group the answer still succeeds, but it holds only the id and no
        // call_permissions.
        assertEquals("S01 [{\"grpId\":\"grp-9\"}]", host.awaitAnswer());
        // A group object without an id gets the error answer rather than a failure callback.
        host.exec("GroupMgmtPlugin", "deleteGroup", "[[{}]]");
        assertEquals("F09 sError", host.awaitAnswer());
    }

    private void scanListAndCampMistakesReachThePage() throws Exception {
        // A list naming the unknown grp-9 fails. Failure callbacks carry only the status and type,
        // with no scanListData.
        host.exec("GroupMgmtPlugin", "createNewTGScListFromUI", "[[{\"scanListName\":\"Bad\",\"groupCount\":1,\"groupsInfo\":"
                + "[{\"groupID\":\"grp-9\",\"priority\":\"1\"}],\"isActive\":false}]]");
        assertEquals("javascript: GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"FAILURE\",\"opType\":\"CREATE\"})",
                host.awaitPage("onTGScListOperationCB"));
        // tgsc-77 was never made, so deleting it fails, and so does adding to it below.
        host.exec("GroupMgmtPlugin", "deleteTGScListFromUI", "[[{\"scanListID\":\"tgsc-77\"}]]");
        assertEquals("javascript: GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"FAILURE\",\"opType\":\"DELETE\"})",
                host.awaitPage("onTGScListOperationCB"));
        host.exec("GroupMgmtPlugin", "addGroupsToTGScListFromUI", "[[{\"scanListID\":\"tgsc-77\",\"groupCount\":1,\"groupsInfo\":"
                + "[{\"groupID\":\"grp-1001\",\"priority\":1}]}]]");
        assertEquals("javascript: GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"FAILURE\",\"opType\":\"ADD\"})",
                host.awaitPage("onTGScListOperationCB"));
        host.take();
        // Missing fields and an empty argument array are answered with the error reply instead of
        // a page callback.
        host.exec("GroupMgmtPlugin", "setTGScModeFromUI", "[[{}]]");
        assertEquals("F09 sError", host.awaitAnswer());
        host.exec("GroupMgmtPlugin", "setgscModeState", "[]");
        assertEquals("F09 sError", host.awaitAnswer());
        host.exec("GroupMgmtPlugin", "scanModeSelectedGroupId", "[[{}]]");
        assertEquals("F09 sError", host.awaitAnswer());
        // Camping on an unknown group fails with a null argument.
        host.exec("GroupMgmtPlugin", "setCampMode", "[[{\"mode\":true,\"defaultgrpId\":\"grp-9\"}]]");
        assertEquals("javascript: GroupMgrCB.onFailureCampModeCB(null)", host.awaitPage("onFailureCampModeCB"));
        // The plugin still answers OK. The failure reaches the page through
        // updateTalkGroupFailuerCB, with errorCode 1 and the talk group id emptied.
        host.exec("SettingsMgrPlugin", "updateTalkGroup", "[[{\"talk_group_id\":\"grp-9\",\"action\":3,\"tgs_enabled\":false}]]");
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("javascript: AppSettingsCB.updateTalkGroupFailuerCB([{\"tgs_enabled\":false,\"talk_group_id\":\"\",\"errorCode\":1}])",
                host.awaitPage("updateTalkGroupFailuerCB"));
    }
}
