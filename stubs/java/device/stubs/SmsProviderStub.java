// Stand-in for the device's SMS store (authority "sms", content://sms/...), which has no provider
// under Robolectric. An in-memory SQLite table of messages with the device's column names.
package device.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsProviderStub extends ContentProvider {
    public static final String AUTHORITY = "sms";
    // content://sms/<box>: the index is the message type the box holds (1 inbox, 2 sent, ...).
    private static final List<String> BOXES = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " body TEXT, date INTEGER, date_sent INTEGER DEFAULT 0, type INTEGER DEFAULT 1,"
                + " read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)");
        return true;
    }

    /**
     * Turns the uri's path (content://sms/, /inbox, /5, /inbox/5) into conditions, joined with
     * the caller's selection.
     */
    private String where(Uri uri, String selection) {
        List<String> terms = new ArrayList<>();
        for (String segment : uri.getPathSegments()) {
            if (segment.matches("\\d+")) {
                terms.add("_id = " + segment);
            } else if (BOXES.indexOf(segment) > 0) {
                terms.add("type = " + BOXES.indexOf(segment));
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        if (!TextUtils.isEmpty(selection)) {
            terms.add("(" + selection + ")");
        }
        return terms.isEmpty() ? null : TextUtils.join(" AND ", terms);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // sortOrder goes in after ORDER BY as given, so "date desc limit 1" works as on the device.
        return db.query("sms", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /**
     * Inserting into a box (content://sms/inbox) sets the type; into content://sms/ the values' type
     * is kept (inbox if none). Without a thread_id the message joins the thread of its address,
     * or opens a new one; without a date it is dated now.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> segments = uri.getPathSegments();
        int box = segments.isEmpty() ? 0 : BOXES.indexOf(segments.get(0));
        if (box < 0 || segments.size() > 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues row = new ContentValues(values);
        if (box > 0) {
            row.put("type", box);
        }
        if (!row.containsKey("date")) {
            row.put("date", System.currentTimeMillis());
        }
        if (!row.containsKey("thread_id")) {
            String address = row.getAsString("address");
            row.put("thread_id", DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT thread_id FROM sms WHERE address = ?),"
                    + " (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))", new String[]{address == null ? "" : address}));
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms/"), db.insertOrThrow("sms", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("sms", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("sms", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? "vnd.android.cursor.item/sms" : "vnd.android.cursor.dir/sms";
    }
}
