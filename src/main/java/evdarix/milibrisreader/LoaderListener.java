package evdarix.milibrisreader;

/** A screen that loads its rows through a content cursor loader it creates. */
public interface LoaderListener {
    ContentCursorLoader onCreateLoader(int id);

    /** Called with the rows once loaded, and again whenever they change. */
    void onLoadFinished(ContentCursorLoader loader, Object data);

    /** Called when the loaded rows are dropped; the screen must stop using them. */
    void onLoaderReset(ContentCursorLoader loader);
}
