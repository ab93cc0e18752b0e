/*
 * Holds one viewing record (a parent item and one of its parts, with an image and a last time),
 * together with the provider URIs and column names used to store it. The same column set serves
 * both the history_info and favourite_info URIs. Rows are built either from explicit values or
 * from a query cursor.
 */
package yusi.data.db;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryInfo {

    public static final String AUTHORITY = "com.jufeng.melrilio";

    public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/history_info");

    public static final Uri FAVOURITE_URI = Uri
            .parse("content://" + AUTHORITY + "/favourite_info");

    public static final class HistoryColumns implements BaseColumns {
        private HistoryColumns() {
        }

        public static final String COLUMN_PARENT_ID = "parentId";

        public static final String COLUMN_PART_ID = "partId";

        public static final String COLUMN_PARENT_NAME = "parentName";

        public static final String COLUMN_PART_NAME = "partName";

        public static final String COLUMN_IMAGE = "image";

        public static final String COLUMN_LAST_TIME = "lastTime";
    }

    private String parentId;

    private String partId;

    private String parentName;

    private String partName;

    private String image;

    private long lastTime;

    /**
     * The parameters alternate id and name for the parent and then the part, unlike the field
     * order, so callers must pass parentName second and partId third.
     */
    public HistoryInfo(String parentId, String parentName, String partId, String partName,
                       String image, long lastTime) {
        super();
        this.parentId = parentId;
        this.partId = partId;
        this.parentName = parentName;
        this.partName = partName;
        this.image = image;
        this.lastTime = lastTime;
    }

    /**
     * Reads by column name, so the query must include all six columns and the cursor must already
     * sit on a row.
     */
    public HistoryInfo(Cursor cursor) {
        this.parentId = cursor.getString(cursor.getColumnIndex(HistoryColumns.COLUMN_PARENT_ID));
        this.partId = cursor.getString(cursor.getColumnIndex(HistoryColumns.COLUMN_PART_ID));
        this.parentName = cursor.getString(cursor.getColumnIndex(HistoryColumns.COLUMN_PARENT_NAME));
        this.partName = cursor.getString(cursor.getColumnIndex(HistoryColumns.COLUMN_PART_NAME));
        this.image = cursor.getString(cursor.getColumnIndex(HistoryColumns.COLUMN_IMAGE));
        this.lastTime = cursor.getLong(cursor.getColumnIndex(HistoryColumns.COLUMN_LAST_TIME));
    }

    public String getParentId() {
        return parentId;
    }

    public String getPartId() {
        return partId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPartName() {
        return partName;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        // Leaves out partName and image, so two records that differ only in those fields print the
        // same.
        return "historyInfo [parentId=" + parentId + ", parentName=" + parentName + ", partId="
                + partId + ", lastTime=" + lastTime + "]";
    }
}
