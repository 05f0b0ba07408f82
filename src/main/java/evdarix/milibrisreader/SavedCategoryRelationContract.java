/*
 * Content URI and column definitions for a table linking article ids to saved category ids. Both
 * columns are TEXT NOT NULL, and columns is the same array as COLUMNS.
 */
package evdarix.milibrisreader;

import android.net.Uri;

public abstract class SavedCategoryRelationContract {
    public static final Uri CONTENT_URI = BaseContract.BASE_URI.buildUpon().appendPath("saved_category_relation").build();
    public static final String[][] COLUMNS = {
            {"article_id", "TEXT NOT NULL DEFAULT ''"},
            {"saved_category_id", "TEXT NOT NULL DEFAULT ''"}
    };
    public static final String[][] columns = COLUMNS;
}
