package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/** Cursor loader of a screen; {@code a} is the id the loader manager registered it under. */
public final class ScreenCursorLoader extends CursorLoader {
    public int a = -1;

    public ScreenCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void registerListener(int id, OnLoadCompleteListener listener) {
        this.a = id;
        super.registerListener(id, listener);
    }
}
