package evdarix.milibrisreader;

import android.graphics.Bitmap;

import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity;

/**
 * Shows a loaded bitmap in the full-screen image screen, on its UI thread.
 */
public final class ActivityBitmapRunnable implements Runnable {
    public final int kind;
    public final ZoomableImageFullScreenActivity activity;
    public final Bitmap bitmap;

    public ActivityBitmapRunnable(int kind, ZoomableImageFullScreenActivity activity, Bitmap bitmap) {
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.imageView.setImageBitmap(bitmap);
    }
}
