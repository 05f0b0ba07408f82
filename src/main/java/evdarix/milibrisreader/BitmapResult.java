/*
 * Immutable pair of a Bitmap and a boolean, exposed through BitmapHolder; isEnabled returns the
 * boolean given to the constructor.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;

public final class BitmapResult implements BitmapHolder {
    public final Bitmap bitmap;
    public final boolean flagged;

    public BitmapResult(Bitmap bitmap, boolean flagged) {
        super();
        this.bitmap = bitmap;
        this.flagged = flagged;
    }

    @Override
    public boolean isEnabled() {
        return this.flagged;
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
