package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to the requested size like a center crop, but centred on the faces found in it
 * (the middle of all faces); without faces the image centre is kept.
 */
public final class FaceCropTransform extends BaseTransformation {
    private static final byte[] ID_BYTES = "evdarix.milibrisreader.FaceCropTransform".getBytes(StandardCharsets.UTF_8);
    private static final int MAX_FACES = 5;

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (width == outWidth && height == outHeight) {
            return toTransform;
        }
        PointF focus = findFaces(toTransform);
        float scale = Math.max((float) outWidth / width, (float) outHeight / height);
        float focusX = focus == null ? width / 2f : focus.x;
        float focusY = focus == null ? height / 2f : focus.y;
        // The crop window is moved to the faces and kept inside the scaled image.
        float dx = clamp(outWidth / 2f - focusX * scale, outWidth - width * scale);
        float dy = clamp(outHeight / 2f - focusY * scale, outHeight - height * scale);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        canvas.setBitmap(null);
        return result;
    }

    /** Offset between min (negative or zero) and 0. */
    private static float clamp(float offset, float min) {
        return Math.max(min, Math.min(0f, offset));
    }

    /** The middle of the faces found, in image coordinates, or null when there are none. */
    private static PointF findFaces(Bitmap source) {
        // The detector needs an RGB_565 image of even width.
        int width = source.getWidth() & ~1;
        if (width < 2 || source.getHeight() < 2) {
            return null;
        }
        Bitmap copy = Bitmap.createBitmap(width, source.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(copy).drawBitmap(source, 0f, 0f, null);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(width, source.getHeight(), MAX_FACES).findFaces(copy, faces);
        copy.recycle();
        if (found <= 0) {
            return null;
        }
        float x = 0f;
        float y = 0f;
        PointF point = new PointF();
        for (int i = 0; i < found; i++) {
            faces[i].getMidPoint(point);
            x += point.x;
            y += point.y;
        }
        return new PointF(x / found, y / found);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FaceCropTransform;
    }

    @Override
    public final int hashCode() {
        return FaceCropTransform.class.getName().hashCode();
    }
}
