// Stand-in for the device's contacts store (authority "com.android.contacts", ContactsContract),
// which has no provider under Robolectric. In-memory SQLite: contacts and their phone numbers,
// read through views whose column names are the ContactsContract constants' values.
package device.stubs;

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
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;

public class ContactsProviderStub extends ContentProvider {
    public static final String AUTHORITY = ContactsContract.AUTHORITY;
    private static final int CONTACTS = 0, CONTACT = 1, PHONES = 2, PHONE = 3, PHOTO = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    // per match code: the table written, the view read, the MIME type
    private static final String[] TABLES = {"contacts", "contacts", "phones", "phones"};
    private static final String[] VIEWS = {"contacts_view", "contacts_view", "phones_view", "phones_view"};
    private static final String[] TYPES = {Contacts.CONTENT_TYPE, Contacts.CONTENT_ITEM_TYPE,
            Phone.CONTENT_TYPE, Phone.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE};

    static {
        MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
        MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(AUTHORITY, "data/phones/#", PHONE);
        MATCHER.addURI(AUTHORITY, "contacts/#/photo", PHOTO);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // deleting a contact deletes its numbers
        db.setForeignKeyConstraintsEnabled(true);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT)");
        // data1 is the number, data2 its type (Phone.TYPE_MOBILE = 2 unless given)
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_id INTEGER NOT NULL REFERENCES contacts(_id) ON DELETE CASCADE, data1 TEXT, data2 INTEGER DEFAULT 2)");
        // has_phone_number is worked out from the phone rows, so it is always right
        db.execSQL("CREATE VIEW contacts_view AS SELECT c.*,"
                + " EXISTS (SELECT 1 FROM phones p WHERE p.contact_id = c._id) AS has_phone_number FROM contacts c");
        db.execSQL("CREATE VIEW phones_view AS SELECT p.*, c.display_name, c.photo_uri"
                + " FROM phones p JOIN contacts c ON c._id = p.contact_id");
        return true;
    }

    private int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /**
     * The caller's selection, narrowed to the row when the uri ends in an id.
     */
    private String where(Uri uri, int match, String selection) {
        if (match != CONTACT && match != PHONE) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        if (match == PHOTO) {
            // The store holds no photo data, so a contact's photo query finds no row.
            return new MatrixCursor(projection != null ? projection : new String[]{Photo.PHOTO});
        }
        return db.query(VIEWS[match], projection, where(uri, match, selection), selectionArgs, null, null, sortOrder);
    }

    /**
     * On Contacts.CONTENT_URI: display_name (and photo_uri). On Phone.CONTENT_URI: contact_id,
     * data1 (the number) and optionally data2 (the type).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match != CONTACTS && match != PHONES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(TABLES[match], null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        return match == PHOTO ? 0 : db.update(TABLES[match], values, where(uri, match, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        return match == PHOTO ? 0 : db.delete(TABLES[match], where(uri, match, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return TYPES[match(uri)];
    }
}
