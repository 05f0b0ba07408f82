package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

/**
 * The cursor loader of the saved articles and kiosk day screens: a query loader that keeps its
 * registered id.
 */
public final class ContentCursorLoader extends QueryLoader {
    public ContentCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
