/*
 * Drives contact and favourite plugin calls through one logged-in AppHost and checks three things:
 * the plugin's direct answer string ("S01 ..." or "F09 ..."), the ContactMgrCB javascript the page
 * receives, and the rows the app writes to the device address book. A single test runs the private
 * steps in a fixed order, because each step works on the contacts the earlier ones left behind.
 * For example, Bob is added, then renamed Bobby as a favourite, then removed as a favourite, and
 * later deleted. Address-book checks poll for up to about a second until the expected rows appear.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.kn.jni.CdeApiJNI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import obfuscated.GlobalSettingsAgent;
import obfuscated.ResultCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Contacts and contact favourites of the logged-in client, from the page's plugin calls to the page's
 * ContactMgrCB callbacks, the plugin answers and the device's address book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ContactJobsTest {

    /**
     * Payloads are an array inside an array holding one contact object. The seven-digit number
     * reaches the page with a leading 1: "5551001" comes back as mdn "15551001" and teluri
     * "tel:+15551001". Ann starts as a favourite and Bob does not.
     */
    private static final String ANN = "[[{\"name\":\"Ann\",\"number\":\"5551001\",\"favorite\":true,\"color\":1,\"avatar\":0}]]";
    private static final String BOB = "[[{\"name\":\"Bob\",\"number\":\"5551002\",\"favorite\":false,\"color\":2,\"avatar\":0}]]";

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** The logged-in client (the app's singletons outlive a test; the engine starts anew). */
    private void loggedIn() throws Exception {
        // The reset has to come before launch, so that the launched client starts against a fresh
        // engine.
        CdeApiJNI.reset();
        host.launch();
        host.loggedIn();
    }

    /**
     * One logged-in client meets the jobs in turn (the app's singletons live as long as the process, so the client
     * is started once per test class): each job on more than one item, then the mistakes the code checks for and
     * the rules the jobs rest on.
     */
    @Test
    public void contactJobsOfTheLoggedInClient() throws Exception {
        // The order matters: every later step expects the contacts, names and favourite flags left
        // by the steps before it.
        loggedIn();
        addContactReachesThePage();
        updateContactRenamesIt();
        contactFavouritesAreAddedAndRemoved();
        deleteContactRemovesThem();
        getNativeContactsReadsTheAddressBook();
        contactCollectionToPltMirrorsThemThenKeepsThemInStep();
        addContactSuccessToPltSavesThemInTheAddressBook();
        deleteContactSuccessToPltRemovesItFromTheAddressBook();
        contactMistakesReachThePageAsFailures();
        anUnchangedNameNeedsNoEngineAndTheFavouriteFollowsTheEdit();
        favouritesStopAtTheLimit();
        deniedAddressBookReachesThePageAsFailure();
    }

    private void addContactReachesThePage() throws Exception {
        host.exec("ContactMgmtPlugin", "addContact", ANN);
        // The plugin acknowledges first with "sOK"; the contact itself arrives afterwards through
        // the page callback, carrying the normalised mdn and teluri.
        assertEquals("S01 sOK", host.awaitAnswer());
        assertEquals("javascript: ContactMgrCB.addContactSuccessCB([{\"subsName\":\"Ann\",\"mdn\":\"15551001\",\"presence\":1,"
                + "\"subscriptionType\":0,\"favorite\":true,\"teluri\":\"tel:+15551001\",\"privilegeType\":0,\"color\":\"1\","
                + "\"avatar\":\"0\"}])", host.awaitPage("addContactSuccessCB"));
        host.exec("ContactMgmtPlugin", "addContact", BOB);
        assertTrue(host.awaitPage("addContactSuccessCB").contains("\"subsName\":\"Bob\",\"mdn\":\"15551002\""));
        // take empties the page output recorded so far, so the next step's waits match only the
        // callbacks that step causes.
        host.take();
    }

    private void updateContactRenamesIt() throws Exception {
        // updateContact takes three objects: the new fields, the contact's current teluri, and its
        // old name. favorite true here makes Bobby a favourite, which the favourite step then
        // relies on.
        host.exec("ContactMgmtPlugin", "updateContact", "[[{\"name\":\"Bobby\",\"number\":\"5551002\",\"color\":3,\"avatar\":0,"
                + "\"subscriptionType\":0,\"favorite\":true},{\"teluri\":\"tel:+15551002\"},{\"oldSubsName\":\"Bob\"}]]");
        String updated = host.awaitPage("updateContactSuccessCB");
        assertTrue(updated, updated.contains("\"subsName\":\"Bobby\""));
        assertTrue(updated, updated.contains("\"favorite\":true,\"teluri\":\"tel:+15551002\""));
        assertTrue(updated, updated.contains("\"color\":\"3\""));
        host.take();
    }

    /** Ann and Bobby are favourites from their add and edit; an unknown number and a second removal fail. */
    private void contactFavouritesAreAddedAndRemoved() throws Exception {
        // Ann appears twice in this list. The first removal succeeds, and the second fails because
        // Ann is no longer a favourite. The answer groups the ids into a success array and a
        // failure array.
        host.exec("FavouriteMgmtPlugin", "removeContactFavorite", "[[{\"id\":\"tel:+15551001\"},{\"id\":\"tel:+15551002\"},"
                + "{\"id\":\"tel:+15551001\"}]]");
        assertEquals("S01 [{\"success\":[{\"id\":\"tel:+15551001\"},"
                + "{\"id\":\"tel:+15551002\"}]},{\"failure\":[{\"id\":\"tel:+15551001\"}]}]", host.awaitAnswer());
        // Bobby can be made a favourite again. tel:+5559999 belongs to no contact, so it lands in
        // the failure array.
        host.exec("FavouriteMgmtPlugin", "addContactFavorite", "[[{\"id\":\"tel:+15551002\"},{\"id\":\"tel:+5559999\"}]]");
        assertEquals("S01 [{\"success\":[{\"id\":\"tel:+15551002\"}]},"
                + "{\"failure\":[{\"id\":\"tel:+5559999\"}]}]", host.awaitAnswer());
    }

    private void deleteContactRemovesThem() throws Exception {
        // Both contacts go in one call, and the callback echoes the teluris it deleted.
        host.exec("ContactMgmtPlugin", "deleteContact", "[[{\"teluri\":\"tel:+15551001\"},{\"teluri\":\"tel:+15551002\"}]]");
        assertEquals("javascript: ContactMgrCB.deleteContactSuccessCB([{\"teluri\":\"tel:+15551001\"},{\"teluri\":\"tel:+15551002\"}])",
                host.awaitPage("deleteContactSuccessCB"));
        // Ann is added back so the later steps have a contact to work with; she is a favourite
        // again.
        host.exec("ContactMgmtPlugin", "addContact", ANN);
        host.awaitPage("addContactSuccessCB");
        host.take();
    }

    private void getNativeContactsReadsTheAddressBook() throws Exception {
        // Ann Lee has two numbers, and each one becomes its own entry under the same id "1". "+1
        // 555-100-1001" is reported as "+15551001001", with its spaces and dashes dropped. The
        // "Short" contact with "12345" does not appear in the callback.
        host.addressBookContact("Ann Lee", "+1 555-100-1001", "5551001");
        host.addressBookContact("Bob", "5551002");
        host.addressBookContact("Short", "12345");
        host.exec("ContactMgmtPlugin", "getNativeContacts", "[]");
        assertEquals("javascript: ContactMgrCB.onPhoneBookSuccessCB([{\"displayName\":\"Ann Lee\",\"id\":\"1\",\"phoneNumbers\":"
                + "[{\"value\":\"+15551001001\"}]},{\"displayName\":\"Ann Lee\",\"id\":\"1\",\"phoneNumbers\":[{\"value\":\"5551001\"}]},"
                + "{\"displayName\":\"Bob\",\"id\":\"2\",\"phoneNumbers\":[{\"value\":\"5551002\"}]}])", host.awaitPage("onPhoneBookSuccessCB"));
        host.take();
    }

    /** The first collection replaces the PTT contacts of the address book; later ones keep them in step. */
    private void contactCollectionToPltMirrorsThemThenKeepsThemInStep() throws Exception {
        // The first collection names Ann and Cy. Only Ann is written, under the address-book name
        // "Ann Lee". Cy has no address-book entry and is not written.
        host.exec("ContactMgmtPlugin", "contactCollectionToPLT", "[[{\"subsName\":\"Ann\",\"mdn\":\"5551001\"},"
                + "{\"subsName\":\"Cy\",\"mdn\":\"5553333\"}]]");
        assertPttContacts("Ann Lee 5551001");
        // The loop waits up to 50 × 20 ms for contactsLoaded. This makes the next call count as a
        // later collection, not the first one.
        for (int i = 0; i < 50 && !GlobalSettingsAgent.contactsLoaded; i++) {
            Thread.sleep(20);
        }
        // After this second collection only the Bob row with "+15551002" is expected; Ann's row is
        // gone.
        host.exec("ContactMgmtPlugin", "contactCollectionToPLT", "[[{\"subsName\":\"Bob\",\"mdn\":\"+15551002\"},"
                + "{\"subsName\":\"Ann\",\"mdn\":\"5551001\"}]]");
        assertPttContacts("Bob +15551002");
    }

    private void addContactSuccessToPltSavesThemInTheAddressBook() throws Exception {
        // This call adds rows rather than replacing them. The earlier Bob row stays, and Ann Lee
        // and Bob 5551002 follow it, while Cy is still not written.
        host.exec("ContactMgmtPlugin", "addContactSuccessToPLT", "[[{\"subsName\":\"Ann\",\"mdn\":\"5551001\"},"
                + "{\"subsName\":\"Bob\",\"mdn\":\"5551002\"},{\"subsName\":\"Cy\",\"mdn\":\"5553333\"}]]");
        assertPttContacts("Bob +15551002", "Ann Lee 5551001", "Bob 5551002");
    }

    private void deleteContactSuccessToPltRemovesItFromTheAddressBook() throws Exception {
        // mdn "tel:+5551001" removes the "Ann Lee 5551001" row and leaves both Bob rows.
        host.exec("ContactMgmtPlugin", "deleteContactSuccessToPLT", "[[{\"mdn\":\"tel:+5551001\"}]]");
        assertPttContacts("Bob +15551002", "Bob 5551002");
    }

    /** Own number, a number already there, an unknown contact, a missing field: the page hears each. */
    private void contactMistakesReachThePageAsFailures() throws Exception {
        // Using the client's own number, 15555550100, fails with ENUM_CANNOT_ADD_SELF. The code is
        // passed as the callback's only argument.
        host.exec("ContactMgmtPlugin", "addContact", ANN.replace("5551001", "15555550100"));
        assertTrue(host.awaitPage("addContactFailureCB").endsWith("(" + ResultCode.ENUM_CANNOT_ADD_SELF.getValue() + ")"));
        // The number 5551001 is already held by Ann, so adding it under the name Anne fails as an
        // existing entry.
        host.exec("ContactMgmtPlugin", "addContact", ANN.replace("Ann", "Anne"));
        assertTrue(host.awaitPage("addContactFailureCB").endsWith("(" + ResultCode.ENUM_ENTRY_ALREADY_EXISTS.getValue() + ")"));
        // Both updating and deleting a contact that does not exist fail with the generic
        // ENUM_FAILURE code.
        host.exec("ContactMgmtPlugin", "updateContact", "[[{\"name\":\"Zed\",\"number\":\"5559999\",\"color\":3,\"avatar\":0,"
                + "\"subscriptionType\":0,\"favorite\":false},{\"teluri\":\"tel:+5559999\"},{\"oldSubsName\":\"Z\"}]]");
        assertTrue(host.awaitPage("updateContactFailureCB").endsWith("(" + ResultCode.ENUM_FAILURE.getValue() + ")"));
        host.exec("ContactMgmtPlugin", "deleteContact", "[[{\"teluri\":\"tel:+5559999\"}]]");
        assertTrue(host.awaitPage("deleteContactFailureCB").endsWith("(" + ResultCode.ENUM_FAILURE.getValue() + ")"));
        host.take();
        // With only the first object, the update lacks a teluri and an old name. The plugin
        // answers "F09 sError" itself, and no page callback is expected.
        host.exec("ContactMgmtPlugin", "updateContact", "[[{\"name\":\"Zed\"}]]");
        assertEquals("F09 sError", host.awaitAnswer());
    }

    /** A contact keeping its name is reported at once, and its favourite flag follows the edit. */
    private void anUnchangedNameNeedsNoEngineAndTheFavouriteFollowsTheEdit() throws Exception {
        // The name and number stay Ann's while favorite changes to false. The removal that follows
        // fails, which shows the flag was cleared by the edit.
        host.exec("ContactMgmtPlugin", "updateContact", "[[{\"name\":\"Ann\",\"number\":\"5551001\",\"color\":5,\"avatar\":0,"
                + "\"subscriptionType\":0,\"favorite\":false},{\"teluri\":\"tel:+15551001\"},{\"oldSubsName\":\"Ann\"}]]");
        String updated = host.awaitPage("updateContactSuccessCB");
        assertTrue(updated, updated.contains("\"subsName\":\"Ann\",\"mdn\":\"15551001\""));
        assertTrue(updated, updated.contains("\"favorite\":false"));
        host.take();
        host.exec("FavouriteMgmtPlugin", "removeContactFavorite", "[[{\"id\":\"tel:+15551001\"}]]");
        assertTrue(host.awaitAnswer().endsWith("{\"failure\":[{\"id\":\"tel:+15551001\"}]}]"));
    }

    /** Favourites stop at the plan's limit; the ones past it are reported as failed. */
    private void favouritesStopAtTheLimit() throws Exception {
        // With a limit of 1 and no current favourites (Ann was cleared just before), Ann takes the
        // only slot and Bob is refused.
        CdeApiJNI.setConfig("limit.favorites.contact", "1");
        host.exec("ContactMgmtPlugin", "addContact", BOB);
        host.awaitPage("addContactSuccessCB");
        host.take();
        host.exec("FavouriteMgmtPlugin", "addContactFavorite", "[[{\"id\":\"tel:+15551001\"},{\"id\":\"tel:+15551002\"}]]");
        assertEquals("S01 [{\"success\":[{\"id\":\"tel:+15551001\"}]},"
                + "{\"failure\":[{\"id\":\"tel:+15551002\"}]}]", host.awaitAnswer());
    }

    /** Without the user's leave to read the address book, the page hears that the phone book failed. */
    private void deniedAddressBookReachesThePageAsFailure() throws Exception {
        // The permission is denied, and then the denial is delivered to the activity as the result
        // of its request. drain runs the queued work, so the failure callback can reach the page.
        shadowOf(host.app).denyPermissions(Manifest.permission.READ_CONTACTS);
        host.exec("ContactMgmtPlugin", "getNativeContacts", "[]");
        host.activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_DENIED});
        host.drain();
        assertEquals("javascript: ContactMgrCB.onPhoneBookFailureCB()", host.awaitPage("onPhoneBookFailureCB"));
    }

    /** Waits, a second at most, for the address book's PTT contacts (the app's account) to be these "name number". */
    private void assertPttContacts(String... expected) throws InterruptedException {
        // The loop polls up to 50 × 20 ms, because the address-book writes land after the plugin
        // call returns.
        List<String> contacts = pttContacts();
        for (int i = 0; i < 50 && !contacts.equals(Arrays.asList(expected)); i++) {
            Thread.sleep(20);
            contacts = pttContacts();
        }
        assertEquals(Arrays.asList(expected), contacts);
    }

    /**
     * Each row is split into at most four space-separated parts: id, account, kind and data. Only
     * POC_ACCOUNT rows count. Data is split at its last space: a row whose kind ends in "/name"
     * keeps the part before that space as the name, and any other row keeps the part after it as
     * the number. For example, data "Ann Lee 5551001" gives "Ann Lee" or "5551001". Numbers are
     * paired with names by id, in the order of the number rows.
     */
    private List<String> pttContacts() {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, String> numbers = new LinkedHashMap<>();
        for (String row : host.addressBook()) {
            String[] part = row.split(" ", 4);
            if (!"POC_ACCOUNT".equals(part[1])) {
                continue;
            }
            String[] data = part[3].split(" (?=[^ ]+$)");
            if (part[2].endsWith("/name")) {
                names.put(part[0], data[0]);
            } else {
                numbers.put(part[0], data[1]);
            }
        }
        List<String> contacts = new ArrayList<>();
        numbers.forEach((id, number) -> contacts.add(names.get(id) + " " + number));
        return contacts;
    }
}
