package tv.melsadex.sdk.core.components.player.adplayer.studio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Background image of an in-read ad that stays fixed on screen while the page scrolls: the image,
 * scaled to the view's width, is drawn from the top of the scrolling parent rather than from the
 * view's own top.
 */
public final class BackgroundImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect destination = new Rect();
    private final int[] location = new int[2];
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::invalidate;
    private Bitmap image;
    private int parentTop;

    public BackgroundImageView(Context context) {
        super(context);
    }

    public void setImageBackground(Bitmap image) {
        this.image = image;
        invalidate();
    }

    /** Screen y of the scrolling parent the image stays fixed to. */
    public void setParentTop(int parentTop) {
        this.parentTop = parentTop;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap image = this.image;
        if (image == null || image.getWidth() == 0) {
            return;
        }
        getLocationOnScreen(this.location);
        int top = this.parentTop - this.location[1];
        int height = Math.round(image.getHeight() * (getWidth() / (float) image.getWidth()));
        this.destination.set(0, top, getWidth(), top + height);
        canvas.drawBitmap(image, null, this.destination, this.paint);
    }
}
