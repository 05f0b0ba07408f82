package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.Loader;

/**
 * Cursor loader that keeps the id its loader manager registered it under, so the screen can tell
 * which of its queries finished.
 */
public class QueryLoader extends CursorLoader {
    public int id;

    public QueryLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void registerListener(int id, Loader.OnLoadCompleteListener listener) {
        this.id = id;
        super.registerListener(id, listener);
    }
}
