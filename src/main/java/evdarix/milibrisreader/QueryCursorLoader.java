package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

/**
 * The cursor loader of a flash news section's rows: a query loader that keeps its registered id.
 */
public final class QueryCursorLoader extends QueryLoader {
    public QueryCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
