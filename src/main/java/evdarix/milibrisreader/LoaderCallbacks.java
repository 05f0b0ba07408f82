package evdarix.milibrisreader;

/** A screen that loads its rows through a cursor loader it creates. */
public interface LoaderCallbacks {
    CursorLoader onCreateLoader(int id);

    /** Called with the rows once loaded, and again whenever they change. */
    void onLoadFinished(CursorLoader loader, Object data);

    /** Called when the loaded rows are dropped; the screen must stop using them. */
    void onLoaderReset(CursorLoader loader);
}
