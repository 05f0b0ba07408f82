package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.database.Cursor;

import java.util.Hashtable;

import evdarix.milibrisreader.AppHelper;

/**
 * Access to the articles database: the shared helper, and a row read as column-to-value pairs
 * for the models built from rows.
 */
public final class DatabaseHelper {

    private DatabaseHelper() {
    }

    public static ArticleAbstractDatabaseHelper getInstance(Context context) {
        return ArticleDatabaseHelper.getInstance(context);
    }

    /**
     * The cursor's current row, null columns left out.
     */
    public static Hashtable getHashtable(Cursor cursor) {
        return AppHelper.cursorToMap(cursor);
    }
}
