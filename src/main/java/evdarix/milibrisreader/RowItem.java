package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

/**
 * Cursor loader of one content row (an issue) that keeps its id, whether it is started, and
 * whether its content changed while stopped, for the observer that reloads it.
 */
public class RowItem extends CursorLoader {
    public int id;
    public boolean started;
    public boolean contentChanged;
    public Object task;

    public RowItem(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void registerListener(int id, OnLoadCompleteListener listener) {
        this.id = id;
        super.registerListener(id, listener);
    }

    @Override
    protected void onStartLoading() {
        started = true;
        if (contentChanged) {
            contentChanged = false;
            forceLoad();
        }
        super.onStartLoading();
    }

    @Override
    protected void onStopLoading() {
        started = false;
        super.onStopLoading();
    }

    /** Runs the load queued by the content observer. */
    public void executePendingTask() {
        forceLoad();
    }
}
