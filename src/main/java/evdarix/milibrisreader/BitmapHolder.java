package evdarix.milibrisreader;

import android.graphics.Bitmap;

/**
 * A bitmap found in a pool, with the flag it was stored under.
 */
public interface BitmapHolder {
    boolean isEnabled();

    Bitmap getBitmap();
}
