package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The decoded images kept in memory, up to a size in bytes. */
public final class ImageCache {
    public final LruCache<String, Bitmap> cache;

    public ImageCache(int maxBytes) {
        this.cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void clear() {
        cache.evictAll();
    }
}
