package com.evdarix.onereader.feature.zoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import evdarix.milibrisreader.ZoomOverlay;
import evdarix.milibrisreader.ZoomTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Zoomable image view of the reader: the pinch, pan and double-tap handling lives in its attacher
 * ({@link ZoomTarget}); the view draws its overlays (renderers) on top of the image, lowest order first.
 */
public class ZoomView extends ImageView {
    public ZoomTarget zoomTarget;
    private final List<ZoomOverlay> renderers = new ArrayList<>();

    public ZoomView(Context context) {
        this(context, null, 0);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        zoomTarget = new ZoomTarget(this);
    }

    /** The listener told of a tap on the page that hits no box. */
    public void setOnViewTapListener(ZoomTarget.TapSink listener) {
        zoomTarget.sink = listener;
    }

    /** Told of each drag of the page, to let the list of pages take it at the edge. */
    public void setOnViewDragListener(evdarix.milibrisreader.ZoomDragListener listener) {
        zoomTarget.dragListener = listener;
    }

    /** Told of a tap on an enrichment box of the page. */
    public void setOnEnrichmentClicked(kotlin.jvm.functions.Function1 listener) {
        zoomTarget.boxTapListener = listener;
    }

    /** Told when a pinch changes the scale. */
    public void setOnScaleChangeListener(evdarix.milibrisreader.ScaleChangeListener listener) {
        zoomTarget.scaleListener = listener;
    }

    public final ZoomTarget getAttacher() {
        return zoomTarget;
    }

    public final List<ZoomOverlay> getRenderers() {
        return renderers;
    }

    public final void addRenderer(ZoomOverlay renderer) {
        renderers.add(renderer);
        Collections.sort(renderers, Comparator.comparingInt(ZoomOverlay::getOverlayOrder));
        invalidate();
    }

    public final void removeRenderer(ZoomOverlay renderer) {
        renderers.remove(renderer);
        invalidate();
    }

    public final float getScale() {
        return zoomTarget.getScale();
    }

    /** Width of the image at scale 1, 0 without a drawable. */
    public final float getImageWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0f : drawable.getIntrinsicWidth();
    }

    public final float getImageHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0f : drawable.getIntrinsicHeight();
    }

    /** The image's rectangle on screen after the current zoom, null without a drawable. */
    public final RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        zoomTarget.drawMatrix().mapRect(rect);
        return rect;
    }

    public final void setMinimumScale(float scale) {
        zoomTarget.minScale = scale;
    }

    public final void setMediumScale(float scale) {
        zoomTarget.doubleTapScale = scale;
    }

    public final void setMaximumScale(float scale) {
        zoomTarget.maxScale = scale;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (zoomTarget == null) {
            super.setScaleType(scaleType);
        } else {
            zoomTarget.setScaleType(scaleType);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ZoomOverlay renderer : new ArrayList<>(renderers)) {
            renderer.drawOverlay(this, canvas, zoomTarget.isMatrixChanging());
        }
    }
}
