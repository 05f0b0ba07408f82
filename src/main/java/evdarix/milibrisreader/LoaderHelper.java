package evdarix.milibrisreader;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Runs a screen's cursor loaders on the fragment's AndroidX loader manager, handing the loader
 * callbacks on to the screen's own callback interface.
 */
public final class LoaderHelper {

    private final LoaderManager manager;

    private LoaderHelper(LoaderManager manager) {
        this.manager = manager;
    }

    public static LoaderHelper of(Fragment fragment) {
        return new LoaderHelper(LoaderManager.getInstance(fragment));
    }

    public static LoaderHelper from(Fragment fragment) {
        return of(fragment);
    }

    public static LoaderHelper getInstance(Fragment fragment) {
        return of(fragment);
    }

    public static LoaderHelper getLoaderManager(Fragment fragment) {
        return of(fragment);
    }

    public void initLoader(int id, LoaderListener listener) {
        manager.initLoader(id, null, new Callbacks(0, listener));
    }

    public void initLoader(int id, LoaderCallbacks callbacks) {
        manager.initLoader(id, null, new Callbacks(1, callbacks));
    }

    public void initLoader(int id, CursorLoadCallbacks callbacks) {
        manager.initLoader(id, null, new Callbacks(2, callbacks));
    }

    public void initLoader(int id, ArticleViewCallbacks callbacks) {
        manager.initLoader(id, null, new Callbacks(3, callbacks));
    }

    /** Starts the loader again, dropping the data it had loaded. */
    public void restartLoader(int id, LoaderCallbacks callbacks) {
        manager.restartLoader(id, null, new Callbacks(1, callbacks));
    }

    /** The loader of that id, or null when none was started. */
    public Loader<Object> getLoader(int id) {
        return manager.getLoader(id);
    }

    public void destroyLoader(int id) {
        manager.destroyLoader(id);
    }

    /** Hands the loader manager's calls on to one of the screen callback interfaces, by kind. */
    private static final class Callbacks implements LoaderManager.LoaderCallbacks<Object> {
        private final int kind;
        private final Object target;

        Callbacks(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Loader<Object> onCreateLoader(int id, Bundle args) {
            Loader loader;
            switch (kind) {
                case 0:
                    loader = ((LoaderListener) target).onCreateLoader(id);
                    break;
                case 1:
                    loader = ((LoaderCallbacks) target).onCreateLoader(id);
                    break;
                case 3:
                    loader = ((ArticleViewCallbacks) target).onCreateLoader(id);
                    break;
                default:
                    loader = ((CursorLoadCallbacks) target).onCreateLoader(id);
                    break;
            }
            return (Loader<Object>) loader;
        }

        @Override
        public void onLoadFinished(Loader<Object> loader, Object data) {
            switch (kind) {
                case 0:
                    ((LoaderListener) target).onLoadFinished((ContentCursorLoader) (Loader) loader, data);
                    break;
                case 1:
                    ((LoaderCallbacks) target).onLoadFinished((CursorLoader) (Loader) loader, data);
                    break;
                case 3:
                    ((ArticleViewCallbacks) target).onLoadFinished((QueryCursorLoader) (Loader) loader, data);
                    break;
                default:
                    ((CursorLoadCallbacks) target).onLoadFinished((QueryLoader) (Loader) loader, data);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Object> loader) {
            switch (kind) {
                case 0:
                    ((LoaderListener) target).onLoaderReset((ContentCursorLoader) (Loader) loader);
                    break;
                case 1:
                    ((LoaderCallbacks) target).onLoaderReset((CursorLoader) (Loader) loader);
                    break;
                case 3:
                    ((ArticleViewCallbacks) target).onLoaderReset((QueryCursorLoader) (Loader) loader);
                    break;
                default:
                    ((CursorLoadCallbacks) target).onLoaderReset((QueryLoader) (Loader) loader);
                    break;
            }
        }
    }
}
