package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

/**
 * Loads a content provider query in the background and delivers its cursor: the AndroidX cursor
 * loader, under the name the screens use.
 */
public class CursorLoader extends androidx.loader.content.CursorLoader {
    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
