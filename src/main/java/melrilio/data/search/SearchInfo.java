/*
 * Describes one saved search keyword and where it is stored: the provider URI for the search_info
 * table, its column names, and a row object built either from explicit values or from the current
 * row of a query cursor.
 */
package melrilio.data.search;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchInfo {

    public static final String AUTHORITY = "com.jufeng.melrilio";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/search_info");

    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/search_info");

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public String keyword;

    public long recordId;

    public long lastSearchTime;

    public int type;

    public static final class SearchColumns implements BaseColumns {
        private SearchColumns() {
        }

        public static final String COLUMN_NAME = "name";

        public static final String COLUMN_ID = "id";

        public static final String COLUMN_TYPE = "type";

        public static final String COLUMN_LAST_TIME = "lastTime";
    }

    public SearchInfo(String keyword, long recordId, int type, long lastSearchTime) {
        super();
        this.keyword = keyword;
        this.recordId = recordId;
        this.type = type;
        this.lastSearchTime = lastSearchTime;
    }

    /**
     * Looks each column up by name, so the projection may list columns in any order, but the
     * cursor must already be moved onto a row and must include all four columns.
     */
    public SearchInfo(Cursor cursor) {
        this.keyword = cursor.getString(cursor.getColumnIndex(SearchColumns.COLUMN_NAME));
        this.recordId = cursor.getLong(cursor.getColumnIndex(SearchColumns.COLUMN_ID));
        this.type = cursor.getInt(cursor.getColumnIndex(SearchColumns.COLUMN_TYPE));
        this.lastSearchTime = cursor.getLong(cursor.getColumnIndex(SearchColumns.COLUMN_LAST_TIME));
    }
}
