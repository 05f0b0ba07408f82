package evdarix.milibrisreader;

import android.database.Cursor;

import java.util.Hashtable;

/**
 * Cursor helpers for the models built from database rows.
 */
public final class CursorUtil {

    private CursorUtil() {
    }

    /** The cursor's current row as column-to-value pairs, null columns left out. */
    public static Hashtable toHashtable(Cursor cursor) {
        return AppHelper.cursorToMap(cursor);
    }
}
