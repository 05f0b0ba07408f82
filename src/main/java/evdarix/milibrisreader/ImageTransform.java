package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Image transformation of both image loaders: as is, it crops a picture to the centred circle
 * (author avatars); subclasses give other crops.
 */
public class ImageTransform extends BaseTransformation implements Transformation {
    private static final byte[] ID_BYTES = "evdarix.milibrisreader.ImageTransform".getBytes(StandardCharsets.UTF_8);

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circle(toTransform, false);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return circle(source, true);
    }

    @Override
    public String key() {
        return "circle";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    private static Bitmap circle(Bitmap source, boolean recycleSource) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(output).drawCircle(radius, radius, radius, paint);
        if (recycleSource && output != source) {
            source.recycle();
        }
        return output;
    }
}
