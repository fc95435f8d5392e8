/*
 * Exercises the engine wrappers directly against CdeApiJNI: lifecycle start-up, group and contact
 * storage, and a private call. A dynamic proxy stands in for the ServerEventListener and records
 * each callback as its method name plus its arguments. setUp launches the host and resets
 * CdeApiJNI before fetching the lifecycle singleton and installing the proxy. heard() waits on
 * CdeApiJNI.drain, then takes and clears the record, so each assertion sees only the callbacks
 * made since the previous read. The group, contact and call tests log in first through loggedIn().
 */
package obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvimex.mirs4g.ptt.AppHost;
import com.fenvimex.mirs4g.ptt.RecordingWebView;
import com.kn.jni.CdeApiJNI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engine wrappers with the stand-in as their engine: start-up, groups and contacts, a private call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class EngineWrappersTest {

    private final AppHost host = new AppHost();
    /**
     * Callbacks can arrive from engine threads, so every read and write of this list holds its
     * lock.
     */
    private final List<String> heard = new ArrayList<>();
    private CdeLifecycleManager engine;

    @Before
    public void setUp() throws Exception {
        host.launch();
        // The reset comes after the launch, so the test starts from the engine state reset leaves
        // rather than whatever the launch set.
        CdeApiJNI.reset();
        engine = CdeLifecycleManager.getInstance();
        // Each call is recorded as name plus deepToString of the arguments, for example
        // "onClientEvent[ENUM_OPERATION_ADD_GROUP, ENUM_SUCCESS]". A call with no arguments
        // records its bare name, as "toString" does. The handler returns null for every method.
        engine.setListener((ServerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ServerEventListener.class}, (proxy, method, args) -> {
                    synchronized (heard) {
                        heard.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** What the listener heard, leaving out its toString that the observer logs. */
    private List<String> heard() {
        // Lets pending engine work finish, with 2000 as the limit, before the record is read.
        CdeApiJNI.drain(2000);
        synchronized (heard) {
            // Copying and clearing under one lock means a callback arriving afterwards lands in
            // the next read, not in this one or nowhere.
            List<String> copy = new ArrayList<>(heard);
            heard.clear();
            // The observer calls toString on the listener, which the proxy records like any other
            // call, but it is not an engine event.
            copy.removeIf(h -> h.equals("toString"));
            return copy;
        }
    }

    private void loggedIn() {
        assertEquals(ResultCode.ENUM_SUCCESS, engine.initEngine());
        assertEquals(ResultCode.ENUM_SUCCESS, engine.activateService());
        // Throws away the activation and login callbacks so each test asserts only on its own
        // events.
        heard();
    }

    @Test
    public void initActivationAndLoginReachTheUiListener() throws Exception {
        assertEquals(ResultCode.ENUM_SUCCESS, engine.initEngine());
        assertEquals(ResultCode.ENUM_SUCCESS, engine.activateService());
        List<String> heard = heard();
        // Activation is the first event, login success must come before the force-sync end, and
        // self presence available is the last.
        assertEquals("onClientEvent[ENUM_CALLBACK_SUBSCRIBER_ACTIVATED, ENUM_SUCCESS]", heard.get(0));
        assertTrue(heard.toString(), heard.indexOf("onClientEvent[ENUM_OPERATION_LOGIN_SUCCESS, ENUM_SUCCESS]")
                < heard.indexOf("onClientEvent[ENUM_OPERATION_FORCE_SYNC_END, ENUM_SUCCESS]"));
        assertEquals("onSelfPresenceChanged[ENUM_PRESENCE_AVAILABLE, false]", heard.get(heard.size() - 1));

        // a later login of this version goes to the server again
        ApiManager.getInstance().saveApplicationVersion();
        // After saveApplicationVersion, this login must still report success to the listener.
        assertEquals(ResultCode.ENUM_SUCCESS, engine.login());
        assertTrue(heard().contains("onClientEvent[ENUM_OPERATION_LOGIN_SUCCESS, ENUM_SUCCESS]"));
    }

    @Test
    public void groupsAndContactsReachTheDataTheAppReadsBack() throws Exception {
        loggedIn();
        GroupsManager groups = GroupsManager.getInstance();
        GroupEntry group = groups.newGroupInfo();
        group.setName("Crew A");
        EditableRecord member = groups.newMemberIdentity();
        member.setName("Bob");
        member.setDescription("15555550111");
        member.setTag("tel:+15555550111");
        group.addItem(member);
        // parseEntry returns the new group's id, and getDefaultEntry then gives the outcome of
        // that add: success here, ENUM_ENTRY_ALREADY_EXISTS after the duplicate below.
        String id = groups.parseEntry(group);
        assertEquals(ResultCode.ENUM_SUCCESS, groups.getDefaultEntry());
        assertEquals("[onClientEvent[ENUM_OPERATION_ADD_GROUP, ENUM_SUCCESS]]", heard().toString());
        JSONObject stored = groups.getStoredGroups2().getJSONObject(0);
        assertEquals(id, stored.getString("id"));
        assertEquals("Crew A", stored.getString("groupName"));
        // The member was tagged "tel:+15555550111", and the stored mdn keeps "+15555550111"
        // without the scheme.
        assertEquals("+15555550111", stored.getJSONArray("members").getJSONObject(0).getString("mdn"));
        // the same name again
        assertNull(groups.parseEntry(group));
        assertEquals(ResultCode.ENUM_ENTRY_ALREADY_EXISTS, groups.getDefaultEntry());

        group.setName("Crew B");
        // findEntryByKey updates the group with this id in place: the rename shows up and the
        // store still holds one group.
        assertEquals(ResultCode.ENUM_SUCCESS, groups.findEntryByKey(group, id));
        assertEquals("[onClientEvent[ENUM_OPERATION_UPDATE_GROUP, ENUM_SUCCESS]]", heard().toString());
        assertEquals("Crew B", groups.getStoredGroups2().getJSONObject(0).getString("groupName"));
        assertEquals(1, groups.getStoredGroups2().length());

        // findEntryByName with the id deletes the group, and a second delete of the same id fails.
        assertEquals(ResultCode.ENUM_SUCCESS, groups.findEntryByName(id));
        assertEquals("[onGroupDeleted[" + id + ", ENUM_SUCCESS]]", heard().toString());
        assertEquals(0, groups.getStoredGroups2().length());
        assertEquals(ResultCode.ENUM_FAILURE, groups.findEntryByName(id));

        ContactsManager contacts = ContactsManager.getInstance();
        Vector<ContactEntry> added = new Vector<>();
        ContactEntry carol = new ContactEntry();
        carol.setName("Carol");
        carol.setPhoneNumber("15555550122");
        added.add(carol);
        // Adding a contact fills in its tag from the number: "15555550122" becomes
        // "tel:+15555550122".
        assertEquals(ResultCode.ENUM_SUCCESS, contacts.updateGroup(added));
        assertEquals("tel:+15555550122", carol.getTag());
        assertEquals("[onClientEvent[ENUM_OPERATION_ADD_CONTACTS, ENUM_SUCCESS]]", heard().toString());
        JSONArray all = contacts.getStoredContacts2();
        assertEquals(1, all.length());
        assertEquals("Carol", all.getJSONObject(0).getString("subsName"));
        assertEquals(ResultCode.ENUM_ENTRY_ALREADY_EXISTS, contacts.updateGroup(added));
        ContactEntry self = new ContactEntry();
        self.setName("Me");
        // A contact with the client's own mdn from the config is refused, and the store keeps its
        // single entry.
        self.setPhoneNumber(CdeApiJNI.getConfig("mdn"));
        added.set(0, self);
        assertEquals(ResultCode.ENUM_CANNOT_ADD_SELF, contacts.updateGroup(added));
        assertEquals(1, contacts.getStoredContacts2().length());
    }

    @Test
    public void aPrivateCallThroughTheCallsManager() throws Exception {
        loggedIn();
        CallsManager calls = CallsManager.getInstance();
        // The call goes dialing with floor requested, then connected with floor granted, then
        // reports a floor change with floor granted.
        String callId = calls.makePrivateCall("tel:+15555550122", 0);
        assertEquals("[onCallStatusChanged[" + callId + ", ENUM_DIALING, ENUM_FLOOR_REQUESTED, DISCONNECT_REASON_INVALID, ENUM_USER_NORMAL],"
                + " onCallStatusChanged[" + callId + ", ENUM_CONNECTED, ENUM_FLOOR_GRANTED, DISCONNECT_REASON_INVALID, ENUM_USER_NORMAL],"
                + " onCallStatusChanged[" + callId + ", ENUM_FLOOR_CHANGE, ENUM_FLOOR_GRANTED, DISCONNECT_REASON_INVALID, ENUM_USER_NORMAL]]",
                heard().toString());
        // While the call is up, disconnect only releases the floor (FLOOR_IDLE) and connect takes
        // it again. register is what ends the call, with DISCONNECT_REASON_NORMAL.
        assertEquals(ResultCode.ENUM_SUCCESS, calls.disconnect(callId));
        assertTrue(heard().get(0).contains("ENUM_FLOOR_CHANGE, ENUM_FLOOR_IDLE"));
        assertEquals(ResultCode.ENUM_SUCCESS, calls.connect(callId));
        assertTrue(heard().get(0).contains("ENUM_FLOOR_CHANGE, ENUM_FLOOR_GRANTED"));
        assertEquals(ResultCode.ENUM_SUCCESS, calls.disconnect(callId));
        heard();
        assertEquals(ResultCode.ENUM_SUCCESS, calls.register(callId));
        List<String> ended = heard();
        assertTrue(ended.get(0).contains("ENUM_DISCONNECTED, ENUM_FLOOR_IDLE, DISCONNECT_REASON_NORMAL"));
        // the history record is announced from the wrapper's own update thread
        for (int i = 0; i < 100 && ended.size() < 2; i++) {
            Thread.sleep(10);
            ended.addAll(heard());
        }
        assertEquals("onChannelChange[tel:+15555550122, " + callId + ", Enum_CH_REC_ADD]", ended.get(1));
        // Once the call has ended, its id is no longer accepted: register gives
        // ENUM_INVALID_CALL_ID and connect fails.
        assertEquals(ResultCode.ENUM_INVALID_CALL_ID, calls.register(callId));
        assertEquals(ResultCode.ENUM_FAILURE, calls.connect(callId));

        // The ended call leaves one history record: a dialled one-to-one private call to the
        // number that was called.
        JSONArray history = PttJson.buildInitialHistoryJson();
        assertEquals(1, history.length());
        JSONObject record = history.getJSONObject(0);
        assertEquals(CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL.getValue(), record.getInt("calltype"));
        assertEquals(CallDirection.ENUM_DIALLED.getValue(), record.getInt("callDirection"));
        assertEquals("tel:+15555550122", record.getString("calledPartyId"));
    }
}
