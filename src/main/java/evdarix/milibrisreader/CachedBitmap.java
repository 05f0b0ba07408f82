package evdarix.milibrisreader;

import android.graphics.Bitmap;

/** A bitmap in the memory cache, whether it was sampled down, and its size in bytes. */
public final class CachedBitmap {
    public final Bitmap bitmap;
    public final boolean isSampled;
    public final int size;

    public CachedBitmap(Bitmap bitmap, boolean isSampled, int size) {
        this.bitmap = bitmap;
        this.isSampled = isSampled;
        this.size = size;
    }
}
