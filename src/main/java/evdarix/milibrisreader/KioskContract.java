/*
 * Contract constants for a kiosk content provider: the content URI, the directory and item MIME
 * types, and column definitions made of name and SQL type pairs. They are all built once in the
 * static initializer, starting from KioskProvider's base URI and path.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class KioskContract implements BaseColumns {
    public static final Uri CONTENT_URI;
    public static final String CONTENT_TYPE_DIR;
    public static final String CONTENT_TYPE_ITEM;
    public static final String[][] COLUMN_DEFINITIONS;

    /**
     * Appends one path segment to CONTENT_URI. For example, a path of "42" gives the content URI
     * followed by "/42".
     */
    public static Uri buildUriWithPath(String path) {
        Uri uri = null;
        Uri result = CONTENT_URI.buildUpon().appendPath(path).build();
        if (result != null) {
            uri = result;
        }
        return uri;
    }

    static {
        // CONTENT_URI is the provider's base URI with KioskProvider.PATH added as one segment. The
        // same PATH value also ends both MIME type strings.
        Uri.Builder builderAppend = KioskProvider.BASE_CONTENT_URI.buildUpon();
        String authority = KioskProvider.PATH;
        CONTENT_URI = builderAppend
                .appendPath(authority)
                .build();

        CONTENT_TYPE_DIR = "vnd.android.cursor.dir/fr.fentefen.lefigarov3.kiosk/" + authority;
        CONTENT_TYPE_ITEM = "vnd.android.cursor.item/fr.fentefen.lefigarov3.kiosk/" + authority;
        String dataType = "TEXT DEFAULT ";
        // Each row pairs a column name with the type-and-default clause a table creation statement
        // would use. For example, "title" becomes "TEXT DEFAULT ''" and "date" becomes "INTEGER
        // DEFAULT 0".
        COLUMN_DEFINITIONS = new String[][]{
                {"date", "INTEGER DEFAULT 0"},

                {"title", dataType + "''"},

                {"parentId", dataType + "''"},

                {"productId", dataType + "''"},

                {"description", dataType +"''"},

                {"price", dataType +"''"},

                {"issue_date_string", dataType + "''"},

                {"issue_date_download_string", dataType + "''"},

                {"status", "INTEGER DEFAULT 0"},

                {"update_summary_timestamp", "INTEGER DEFAULT 0"},

                {"download_pdf_timestamp", "INTEGER DEFAULT 0"},

                {"update_timestamp", "INTEGER DEFAULT 0"},
        };
    }
}
