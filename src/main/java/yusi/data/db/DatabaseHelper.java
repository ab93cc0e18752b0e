/*
 * Creates the database behind MyProvider. It holds two tables with the same history columns, one
 * for history and one for favourites, plus a search table. All table names come from getTableName,
 * which also turns the provider's match codes into tables, so both places agree on each name.
 */
package yusi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import melrilio.data.search.SearchInfo.SearchColumns;
import yusi.data.db.HistoryInfo.HistoryColumns;

/** Holds the three tables that MyProvider serves, in one database file. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "melrilio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Codes 2 and 3 share this column list, so HistoryInfo can read a row from either table.
        String historyColumns = " (" + HistoryColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + HistoryColumns.COLUMN_PARENT_ID + " TEXT, " + HistoryColumns.COLUMN_PART_ID + " TEXT, "
                + HistoryColumns.COLUMN_PARENT_NAME + " TEXT, " + HistoryColumns.COLUMN_PART_NAME + " TEXT, "
                + HistoryColumns.COLUMN_IMAGE + " TEXT, " + HistoryColumns.COLUMN_LAST_TIME + " INTEGER)";
        db.execSQL("CREATE TABLE " + getTableName(2) + historyColumns);
        db.execSQL("CREATE TABLE " + getTableName(3) + historyColumns);
        db.execSQL("CREATE TABLE " + getTableName(4) + " (" + SearchColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SearchColumns.COLUMN_NAME + " TEXT, "
                + SearchColumns.COLUMN_ID + " INTEGER, " + SearchColumns.COLUMN_TYPE + " INTEGER, "
                + SearchColumns.COLUMN_LAST_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Maps MyProvider's UriMatcher codes to their tables. */
    public static String getTableName(int code) {
        // Any code not listed, including -1 for a URI the matcher did not recognise, throws
        // IllegalArgumentException.
        switch (code) {
            case 2:
                return "history_info";
            case 3:
                return "favourite_info";
            case 4:
                return "search_info";
            default:
                throw new IllegalArgumentException("Unknown URI code: " + code);
        }
    }
}
