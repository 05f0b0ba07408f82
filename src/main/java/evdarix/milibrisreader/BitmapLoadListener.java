/*
 * Callback interface that receives a ready bitmap with its source, or a reset notice.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapReady(Bitmap bitmap, BitmapSource source);

    void onReset();
}
