package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Two page bitmaps side by side, as a double-page spread. The second is scaled to the first's
 * height; the drawable is as wide as both.
 */
public final class DualBitmapDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap first;
    private final Bitmap second;

    public DualBitmapDrawable(Bitmap first, Bitmap second) {
        this.first = first;
        this.second = second;
    }

    private int secondWidth() {
        return Math.round(second.getWidth() * (first.getHeight() / (float) second.getHeight()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float scale = bounds.height() / (float) first.getHeight();
        int firstRight = bounds.left + Math.round(first.getWidth() * scale);
        canvas.drawBitmap(first, null, new Rect(bounds.left, bounds.top, firstRight, bounds.bottom), paint);
        canvas.drawBitmap(second, null, new Rect(firstRight, bounds.top, bounds.right, bounds.bottom), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return first.getWidth() + secondWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return first.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
