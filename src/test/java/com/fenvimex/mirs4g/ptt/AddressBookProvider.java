/*
 * Answers the contacts uris from an in-memory SQLite database built in onCreate: a raw_contacts
 * table, a data table with fifteen data columns, a settings table, and two views over the first
 * two. Queries on raw_contact_entities and data read those views, so account and deleted columns
 * can be filtered on both. Inserting a raw contact makes it its own contact by copying its _id
 * into contact_id. phone_lookup is not answered in SQL: it scans every live phone row and matches
 * numbers in Java.
 */
package com.fenvimex.mirs4g.ptt;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

/**
 * STAND-IN for the device's contacts provider (the address book), which Robolectric does not have.
 *
 * An in-memory SQLite store of raw contacts and their data rows under the authority
 * com.android.contacts, answering the uris the app uses: raw_contacts (query, insert, delete, as a
 * sync adapter outright, else marked deleted), raw_contact_entities, data (filtered by the
 * account_name/account_type parameters), phone_lookup/NUMBER and settings. Each raw contact is its
 * own contact (no aggregation). The host registers it at launch and fills it with
 * {@link AppHost#addressBookContact}.
 */
public class AddressBookProvider extends ContentProvider {

    /**
     * Match codes from URIS; a uri it does not know yields NO_MATCH, which query and insert answer
     * with null and delete with 0.
     */
    private static final int RAW = 1, ENTITIES = 2, DATA = 3, LOOKUP = 4, SETTINGS = 5;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW);
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contact_entities", ENTITIES);
        URIS.addURI(ContactsContract.AUTHORITY, "data", DATA);
        // The single segment after phone_lookup is the number, which query reads back with
        // getLastPathSegment.
        URIS.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
        URIS.addURI(ContactsContract.AUTHORITY, "settings", SETTINGS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database, so the address book lasts only as long as this
        // provider instance.
        db = SQLiteDatabase.create(null);
        // Builds ", data1, ..., data15" once; the data table takes it as is, and the entities view
        // turns ", data1" into ", d.data1" through the replace below.
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i);
        }
        // contact_id starts null and insert sets it to the row's own _id; deleted stays 0 until a
        // delete without the sync adapter flag sets it to 1.
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT, sync1 TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, is_primary INTEGER NOT NULL DEFAULT 0" + data + ")");
        db.execSQL("CREATE TABLE settings (account_name TEXT, account_type TEXT, ungrouped_visible INTEGER)");
        // The LEFT JOIN keeps a raw contact with no data rows, as one row whose data_id and data
        // columns are null.
        db.execSQL("CREATE VIEW entities AS SELECT r._id AS _id, r.contact_id, r.account_name, r.account_type,"
                + " r.deleted, d._id AS data_id, d.mimetype, d.is_primary" + data.toString().replace(", ", ", d.")
                + " FROM raw_contacts r LEFT JOIN data d ON d.raw_contact_id = r._id");
        // An inner join, so data rows whose raw contact is gone never show; the added account and
        // deleted columns are what the account filter and lookup test.
        db.execSQL("CREATE VIEW data_view AS SELECT d.*, r.contact_id, r.account_name, r.account_type, r.deleted"
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Projection, selection, args and sort order reach SQLite unchanged, so column names must
        // be those of the table or view.
        switch (URIS.match(uri)) {
            case RAW:
                return db.query("raw_contacts", projection, selection, args, null, null, sortOrder);
            case ENTITIES:
                return db.query("entities", projection, selection, args, null, null, sortOrder);
            case DATA:
                // With an account_name parameter, its value and account_type's are bound first,
                // ahead of the caller's args, and the caller's selection is parenthesised.
                // Example: "mimetype = ?" with {m} and account a, t becomes "account_name = ? AND
                // account_type = ? AND (mimetype = ?)" with {a, t, m}.
                String account = uri.getQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME);
                if (account != null) {
                    String[] all = new String[2 + (args == null ? 0 : args.length)];
                    all[0] = account;
                    all[1] = uri.getQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE);
                    if (args != null) {
                        System.arraycopy(args, 0, all, 2, args.length);
                    }
                    selection = "account_name = ? AND account_type = ?" + (selection == null ? "" : " AND (" + selection + ")");
                    args = all;
                }
                return db.query("data_view", projection, selection, args, null, null, sortOrder);
            case LOOKUP:
                return lookup(uri.getLastPathSegment(), projection);
            // Settings rows can be inserted but a query on settings returns null.
            default:
                return null;
        }
    }

    /** The contacts that have a phone number equal to the given one, as the phone_lookup filter finds them. */
    private Cursor lookup(String number, String[] projection) {
        // With no projection the cursor has only _ID and DISPLAY_NAME.
        String[] columns = projection != null ? projection
                : new String[] {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
        MatrixCursor found = new MatrixCursor(columns);
        // The subquery takes the display name (data1 of the StructuredName row) of the phone row's
        // raw contact, null if it has none; deleted = 0 leaves out raw contacts marked deleted.
        try (Cursor phones = db.rawQuery("SELECT p.contact_id, p.data1, (SELECT n.data1 FROM data n WHERE"
                + " n.raw_contact_id = p.raw_contact_id AND n.mimetype = ?) FROM data_view p WHERE p.mimetype = ?"
                + " AND p.deleted = 0", new String[] {StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE})) {
            while (phones.moveToNext()) {
                // Numbers are matched in Java with PhoneNumberUtils.compare, which tolerates
                // format differences; a contact with two matching numbers gives two rows.
                if (PhoneNumberUtils.compare(phones.getString(1), number)) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        // Requested columns other than _ID, DISPLAY_NAME and NUMBER come back
                        // null.
                        row[i] = columns[i].equals(ContactsContract.PhoneLookup._ID) ? phones.getLong(0)
                                : columns[i].equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? phones.getString(2)
                                : columns[i].equals(ContactsContract.PhoneLookup.NUMBER) ? phones.getString(1) : null;
                    }
                    found.addRow(row);
                }
            }
        }
        return found;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (URIS.match(uri)) {
            case RAW:
                // Naming account_name as the null column lets an empty ContentValues, as
                // addressBookContact passes, still insert a row.
                long id = db.insertOrThrow("raw_contacts", "account_name", values);
                // E.g. the first raw contact gets _id 1 and contact_id 1, which is the _ID
                // phone_lookup reports.
                db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] {id});
                return ContentUris.withAppendedId(uri, id);
            case DATA:
                String name = values.getAsString(StructuredName.DISPLAY_NAME);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE)) && name != null
                        && !values.containsKey(StructuredName.GIVEN_NAME)) {
                    // As the provider does: the display name is split into given and family name.
                    values = new ContentValues(values);
                    // Splits at the first run of whitespace only: "Bob Van Dyke" gives given "Bob"
                    // and family "Van Dyke"; "Bob" gives family null.
                    String[] parts = name.trim().split("\\s+", 2);
                    values.put(StructuredName.GIVEN_NAME, parts[0]);
                    values.put(StructuredName.FAMILY_NAME, parts.length > 1 ? parts[1] : null);
                }
                // The row goes in as given; its raw_contact_id is not checked against
                // raw_contacts.
                return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, values));
            case SETTINGS:
                db.insertOrThrow("settings", null, values);
                // A settings row has no id, so the uri comes back unchanged.
                return uri;
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only raw_contacts can be deleted; data rows go only with their raw contact.
        if (URIS.match(uri) != RAW) {
            return 0;
        }
        int count;
        // As sync adapter the rows are removed and their now orphaned data rows with them;
        // otherwise rows are only marked deleted and their data stays.
        if (uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false)) {
            count = db.delete("raw_contacts", selection, args);
            db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        } else {
            ContentValues deleted = new ContentValues();
            deleted.put(ContactsContract.RawContacts.DELETED, 1);
            // The count is the rows the selection matched; a null selection marks every raw
            // contact.
            count = db.update("raw_contacts", deleted, selection, args);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report no rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No uri has a MIME type here.
        return null;
    }
}
