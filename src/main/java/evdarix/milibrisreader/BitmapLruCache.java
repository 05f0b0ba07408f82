package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Least-recently-used bitmap cache whose size is counted in bytes of bitmap memory.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
