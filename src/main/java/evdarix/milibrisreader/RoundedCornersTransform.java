/*
 * Bitmap transformation that clips an image to a rectangle with rounded corners of a fixed
 * positive radius. The source is painted through a BitmapShader into a bitmap taken from the pool,
 * while the shared lock from TransformationUtils is held. The disk-cache key, equals and hashCode
 * all depend on the radius, so two transforms with the same radius are interchangeable.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class RoundedCornersTransform extends BaseTransformation {
    /**
     * The identifier bytes start the cache key, so keys stay separate from those of other
     * transformations.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Hashable.utf8Charset);
    public final int radius;

    public RoundedCornersTransform(int roundingRadius) {
        // The radius must be positive; transform repeats the same check before drawing.
        ArgumentChecks.check("roundingRadius must be greater than 0.", roundingRadius > 0);
        this.radius = roundingRadius;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as 4 big-endian bytes, the ByteBuffer default. Example: radius 16
        // adds 00 00 00 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.radius).array());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int roundingRadius = this.radius;
        ArgumentChecks.check("roundingRadius must be greater than 0.", roundingRadius > 0);
        Lock lock = com.bumptech.glide.load.resource.bitmap.TransformationUtils.getBitmapDrawableLock();
        Bitmap.Config config = Bitmap.Config.RGBA_F16;
        // An RGBA_F16 source keeps that config; anything else, for example RGB_565, is handled as
        // ARGB_8888. Both config variables end up with the same value.
        Bitmap.Config config2 = config.equals(toTransform.getConfig()) ? config : Bitmap.Config.ARGB_8888;
        Bitmap.Config argbConfig = Bitmap.Config.ARGB_8888;
        if (!config.equals(toTransform.getConfig())) {
            config = argbConfig;
        }
        Bitmap source = toTransform;
        if (!config.equals(toTransform.getConfig())) {
            // A source in another config is first drawn into a pooled bitmap of the target config,
            // so the shader samples matching pixels.
            source = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
            new Canvas(source).drawBitmap(toTransform, 0.0f, 0.0f, (Paint) null);
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config2);
        // Alpha must be on, or the cleared corners outside the rounded rectangle would not be
        // transparent.
        result.setHasAlpha(true);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bitmapShader = new BitmapShader(source, tileMode, tileMode);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setShader(bitmapShader);
        RectF rectF = new RectF(0.0f, 0.0f, result.getWidth(), result.getHeight());
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clearing first removes any old pixels in the reused pooled bitmap before the rounded
            // shape is drawn.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rectF, roundingRadius, roundingRadius, paint2);
            // Detaching the bitmap before the lock is released means the canvas no longer refers
            // to the result after drawing.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        if (!source.equals(toTransform)) {
            // Only the converted copy goes back to the pool; the caller's bitmap is never put
            // there.
            pool.put(source);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornersTransform)) {
            return false;
        }
        return this.radius == ((RoundedCornersTransform) obj).radius;
    }

    @Override
    public final int hashCode() {
        // The hash is derived from the radius alone, matching equals.
        return HashUtils.hash(-569625254, HashUtils.hash(this.radius, 17));
    }
}
