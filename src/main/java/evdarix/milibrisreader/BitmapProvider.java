package evdarix.milibrisreader;

import android.graphics.Bitmap;

/**
 * Source of mutable bitmaps for drawing into, and the place they go back to when done.
 */
public interface BitmapProvider {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    /** Used when no pooled bitmap fits. */
    Bitmap createBitmapFallback(int width, int height, Bitmap.Config config);

    void recycle(Bitmap bitmap);

    /** A bitmap of the given size and config to draw into. */
    default Bitmap obtain(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }
}
