package evdarix.milibrisreader;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Gives the image loader of the app, created once with its memory cache. */
public final class ImageLoaderProvider {
    public static final ImageLoaderProvider instance = new ImageLoaderProvider();

    private Loader loader;

    public synchronized Loader get(Context context, int maxSizeKb) {
        if (loader == null) {
            loader = new Loader(maxSizeKb);
        }
        return loader;
    }

    /** An image loader and its memory cache, made on first use. */
    public static final class Loader {
        public final Lazy<ImageCache> cacheLazy;

        Loader(int maxSizeKb) {
            this.cacheLazy = LazyKt.lazy(() -> new ImageCache(maxSizeKb * 1024));
        }
    }
}
