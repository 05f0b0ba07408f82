package evdarix.milibrisreader;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Callbacks of a screen's cursor loaders: {@code o} creates the loader for an id, {@code j}
 * receives its cursor and {@code e} is told the loader was reset. They serve the loader
 * manager's callbacks.
 */
public interface CursorLoaderCallbacks extends LoaderManager.LoaderCallbacks<Object> {
    ScreenCursorLoader o(int id);

    void j(ScreenCursorLoader loader, Object data);

    void e(ScreenCursorLoader loader);

    @Override
    default Loader<Object> onCreateLoader(int id, Bundle args) {
        return (Loader) o(id);
    }

    @Override
    default void onLoadFinished(Loader<Object> loader, Object data) {
        j((ScreenCursorLoader) (Loader) loader, data);
    }

    @Override
    default void onLoaderReset(Loader<Object> loader) {
        e((ScreenCursorLoader) (Loader) loader);
    }
}
