/*
 * Stores decoded bitmaps in an in-memory LRU cache under string keys, rejecting empty keys, null
 * bitmaps and bitmaps too big to fit, and logs each outcome with a shortened key.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.text.TextUtils;

public final class BitmapMemoryCache {

    /**
     * Evaluates to StoriesImageCache$BitmapMemoryCache, built from the two simple class names.
     */
    public static final String logTag = StoriesImageCache.class.getSimpleName() + "$" + BitmapMemoryCache.class.getSimpleName();

    /**
     * Must be assigned before saveBitmap runs, because saveBitmap uses it whenever both the key
     * and the bitmap are present.
     */
    public BitmapLruCache cache;

    /**
     * Puts the bitmap in the cache under the given key, unless the bitmap is larger than the whole cache.
     */
    public final void saveBitmap(String key, Bitmap bitmap) {
        BitmapLruCache cacheguard = cache;
        if (!TextUtils.isEmpty(key)) {
            if (bitmap != null) {
                int bitmapSize = bitmap.getAllocationByteCount();
                // An oversized bitmap also removes any older entry under the same key, so later
                // reads of that key miss rather than return an outdated image.
                if (bitmapSize > cacheguard.maxSize()) {
                    cacheguard.remove(key);
                    String shortened = KeyShortener.shorten(key);
                    AppLog.d(logTag, "saveBitmapInCache() | Bitmap mem size larger than cache, not saving. (Shortened: " + shortened + ")");
                } else {
                    cacheguard.put(key, bitmap);
                    String shortened = KeyShortener.shorten(key);
                    AppLog.d(logTag, "saveBitmapInCache() | Saved bitmap in cache (Shortened: " + shortened + ")");
                }
            } else {
                AppLog.w(logTag, "saveBitmapInCache() | Cache cannot save null Bitmap.");
            }
        } else {
            AppLog.w(logTag, "saveBitmapInCache() | Cache cannot save null key.");
        }
    }

}
