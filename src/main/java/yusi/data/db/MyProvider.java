/*
 * Exposes the app's SQLite tables through a content provider. Each call maps its URI to a match
 * code, turns that code into a table name through DatabaseHelper, runs the operation on that table
 * and notifies observers of the URI. Queries register the same URI on the returned cursor, so an
 * insert, update or delete made through this provider lets open cursors know they should refresh.
 * onCreate must run first, because every method uses the helper it creates.
 */
package yusi.data.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyProvider extends ContentProvider {

    private DatabaseHelper dbHelper;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * 注册在这个Provider中的所有表。
     */
    static {
        // The codes 2, 3 and 4 are what getTableName receives. search_info is registered under
        // HistoryInfo's authority, which is the same string as SearchInfo.AUTHORITY, so
        // SearchInfo's URIs match code 4.
        URI_MATCHER.addURI(HistoryInfo.AUTHORITY, "history_info",
                2);
        URI_MATCHER.addURI(HistoryInfo.AUTHORITY, "favourite_info",
                3);
        URI_MATCHER.addURI(HistoryInfo.AUTHORITY, "search_info",
                4);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
        Cursor cursor = db.query(tableName, projection, selection, selectionArgs,
                null, null, sortOrder);
        ContentResolver cr = getContext().getContentResolver();
        cursor.setNotificationUri(cr, uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentResolver cr = getContext().getContentResolver();
        String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
        long id = db.insert(tableName, null, values);
        Uri insertUri = null;
        // SQLiteDatabase.insert returns -1 when the row is not written, so a failed insert returns
        // null and sends no notification.
        if (id > 0) {
            insertUri = ContentUris.withAppendedId(uri, id);
            cr.notifyChange(insertUri, null);
        }
        return insertUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentResolver cr = getContext().getContentResolver();
        String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
        int updatedRowCount = db.update(tableName, values, selection, selectionArgs);
        // The notification is sent even when no row changed; for example, a selection that matches
        // nothing still notifies and then returns 0.
        cr.notifyChange(uri, null);
        return updatedRowCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentResolver cr = getContext().getContentResolver();
        String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
        int deletedRowCount = db.delete(tableName, selection, selectionArgs);
        cr.notifyChange(uri, null);
        return deletedRowCount;
    }

    @Override
    protected void finalize() throws Throwable {
        if (dbHelper != null)
            dbHelper.close();
        super.finalize();
    }
}
