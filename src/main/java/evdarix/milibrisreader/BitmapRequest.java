package evdarix.milibrisreader;

import android.graphics.Bitmap;

/** A request for a bitmap; the decoded bitmap is handed to its {@link #target}. */
public final class BitmapRequest {
    public final Target target;

    public BitmapRequest(Target target) {
        this.target = target;
    }

    /** Receives the loaded bitmap. */
    public interface Target {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
