package evdarix.milibrisreader;

import android.graphics.Bitmap;

/**
 * Pool of reusable bitmaps handed to transformations; served by Glide's bitmap pool.
 */
public final class BitmapPool {
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

    public BitmapPool(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.pool = pool;
    }

    /** A bitmap of the given size and config, reused from the pool when one is free. */
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    /** Returns a bitmap to the pool for reuse. */
    public void put(Bitmap bitmap) {
        pool.put(bitmap);
    }
}
