package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

/**
 * The cursor loader of one kiosk issue's row.
 */
public final class CursorQueryLoader extends QueryLoader {
    public CursorQueryLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
