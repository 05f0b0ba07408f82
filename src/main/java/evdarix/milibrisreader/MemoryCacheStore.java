package evdarix.milibrisreader;

import android.graphics.Bitmap;

/** The image loader's cache of decoded bitmaps kept in memory, by request key. */
public interface MemoryCacheStore {
    BitmapHolder getEntry(ComplexTransform key);

    void putEntry(ComplexTransform key, Bitmap bitmap, boolean sampled, int size);

    boolean removeBitmap(Bitmap bitmap);

    void trimMemory(int level);
}
