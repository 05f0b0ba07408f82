package evdarix.milibrisreader;

/** Callbacks of a screen's cursor query loader: it creates the loader and receives or drops its rows. */
public interface ArticleViewCallbacks {
    QueryCursorLoader onCreateLoader(int id);

    /** Called with the rows once loaded, and again whenever they change. */
    void onLoadFinished(QueryCursorLoader loader, Object data);

    /** Called when the loaded rows are dropped; the screen must stop using them. */
    void onLoaderReset(QueryCursorLoader loader);
}
