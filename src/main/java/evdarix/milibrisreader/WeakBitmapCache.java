package evdarix.milibrisreader;

import android.graphics.Bitmap;

/** Keeps bitmaps that left the memory cache while something may still use them, for reuse by key. */
public interface WeakBitmapCache {
    void trimMemory(int trimLevel);

    boolean remove(Bitmap bitmap);

    void put(ComplexTransform key, Bitmap bitmap, boolean isSampled, int size);

    BitmapHolder get(ComplexTransform key);
}
