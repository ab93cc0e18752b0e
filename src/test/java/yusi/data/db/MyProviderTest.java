/*
 * Drives the content provider through ContentResolver. Each table is checked by a round trip:
 * insert, update, query and delete. A HistoryInfo or SearchInfo built from the cursor reads the
 * row back, and an unmatched path is checked for its error.
 */
package yusi.data.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

import melrilio.data.search.SearchInfo;
import melrilio.data.search.SearchInfo.SearchColumns;
import yusi.data.db.HistoryInfo.HistoryColumns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Inserts values as the only row of uri, sets time to 9, reads the row back with read, deletes it. */
    private String roundTrip(Uri uri, ContentValues values, String time, Function<Cursor, String> read) {
        // The update has no selection, so it touches every row. Asserting exactly 1 therefore
        // needs the table to be empty before the insert. The delete in finally empties it again
        // even if a check fails.
        resolver.insert(uri, values);
        values.put(time, 9L);
        assertEquals(1, resolver.update(uri, values, null, null));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return read.apply(cursor);
        } finally {
            assertEquals(1, resolver.delete(uri, null, null));
        }
    }

    private void historyRoundTrip(Uri uri) {
        ContentValues values = new ContentValues();
        for (String column : new String[]{HistoryColumns.COLUMN_PARENT_ID, HistoryColumns.COLUMN_PART_ID,
                HistoryColumns.COLUMN_PARENT_NAME, HistoryColumns.COLUMN_PART_NAME, HistoryColumns.COLUMN_IMAGE}) {
            // Each column gets its own name as its value, so the expected string below is the
            // column names joined, followed by the time 9.
            values.put(column, column);
        }
        assertEquals("parentIdpartIdparentNamepartNameimage9", roundTrip(uri, values, HistoryColumns.COLUMN_LAST_TIME,
                cursor -> {
                    HistoryInfo info = new HistoryInfo(cursor);
                    return info.getParentId() + info.getPartId() + info.getParentName() + info.getPartName()
                            + info.getImage() + info.getLastTime();
                }));
    }

    @Test
    public void watchHistory() {
        historyRoundTrip(HistoryInfo.HISTORY_URI);
    }

    @Test
    public void favouritesKeepATableOfTheirOwn() {
        // Puts a row in the history table first. The favourites round trip still sees exactly one
        // row, so a shared table would make its counts 2 and fail.
        resolver.insert(HistoryInfo.HISTORY_URI, new ContentValues());
        historyRoundTrip(HistoryInfo.FAVOURITE_URI);
    }

    @Test
    public void searchHistory() {
        ContentValues values = new ContentValues();
        values.put(SearchColumns.COLUMN_NAME, "rain");
        values.put(SearchColumns.COLUMN_ID, 7L);
        values.put(SearchColumns.COLUMN_TYPE, SearchInfo.TYPE_SECONDARY);
        // Joining "rain", 7, TYPE_SECONDARY and 9 gives "rain729", so TYPE_SECONDARY is 2 here.
        assertEquals("rain729", roundTrip(SearchInfo.CONTENT_URI, values, SearchColumns.COLUMN_LAST_TIME, cursor -> {
            SearchInfo info = new SearchInfo(cursor);
            return info.keyword + info.recordId + info.type + info.lastSearchTime;
        }));
    }

    @Test
    public void unknownPathIsRefused() {
        Uri other = Uri.parse("content://" + HistoryInfo.AUTHORITY + "/other");
        Exception e = assertThrows(IllegalArgumentException.class, () -> resolver.insert(other, new ContentValues()));
        // The unmatched path gives match code -1, which getTableName rejects with this message.
        assertEquals("Unknown URI code: -1", e.getMessage());
    }
}
