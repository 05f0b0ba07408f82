package evdarix.milibrisreader;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide bitmap transformation whose subclasses work on the app's {@link BitmapPool}.
 */
public abstract class BaseTransformation extends BitmapTransformation {
    public abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    protected final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
            Bitmap toTransform, int outWidth, int outHeight) {
        return transform(new BitmapPool(pool), toTransform, outWidth, outHeight);
    }
}
