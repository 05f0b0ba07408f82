package evdarix.milibrisreader;

/** A screen that loads its rows through a query loader it creates. */
public interface CursorLoadCallbacks {
    QueryLoader onCreateLoader(int id);

    /** Called with the cursor once loaded, and again whenever the rows change. */
    void onLoadFinished(QueryLoader loader, Object data);

    /** Called when the loaded cursor is dropped; the screen must stop using it. */
    void onLoaderReset(QueryLoader loader);
}
