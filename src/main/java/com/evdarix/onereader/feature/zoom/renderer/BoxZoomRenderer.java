/*
 * Draws highlight rectangles and icons for interactive boxes over a zoomable page, and hit-tests
 * touch points against the same boxes. getBoxRect turns a box's page-relative bounds into view
 * pixels, clamped to the visible area, and both drawOverlay and findBoxAt rely on it. When page is
 * set, the image is treated as a two-page spread: widths are halved and boxes on that page's
 * number are shifted right by one page width. Opacity comes from the alpha field (0 to 100), which
 * animateAlpha drives unless fullOpacity is set. A single lazily created Paint is shared by every
 * draw step.
 */
package com.evdarix.onereader.feature.zoom.renderer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;

import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.data.product.IconBox;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.feature.zoom.view.ZoomView;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evdarix.milibrisreader.AnimationCallback;
import evdarix.milibrisreader.BoxItem;
import evdarix.milibrisreader.CollectionUtils;
import evdarix.milibrisreader.ComponentFactory;
import evdarix.milibrisreader.DrawableUtils;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.SynchronizedLazy;
import evdarix.milibrisreader.Pair2;
import evdarix.milibrisreader.TranslateUpdateListener;
import evdarix.milibrisreader.ZoomOverlay;
import evdarix.milibrisreader.ZoomTarget;
import evdarix.milibrisreader.BoxFilter;

public final class BoxZoomRenderer implements ZoomOverlay {
    /**
     * Every box, searched by findBoxAt. visibleBoxes starts as this same list and is what
     * drawOverlay iterates.
     */
    public final List boxes;
    public final float density;
    /**
     * When true, drawOverlay ignores alpha and draws at full opacity.
     */
    public final boolean fullOpacity;
    public final SynchronizedLazy paint;
    public final Page page;
    public List visibleBoxes;
    /**
     * Percentage from 0 to 100 read by drawOverlay and written by the animator through setAlpha.
     */
    public int alpha;

    public BoxZoomRenderer(List<BoxItem> boxes, Page page, boolean fullOpacity, float density) {
        this.boxes = boxes;
        this.page = page;
        this.fullOpacity = fullOpacity;
        this.density = density;
        this.visibleBoxes = boxes;
        this.paint = new SynchronizedLazy(new ComponentFactory(6));
    }

    public final Paint getPaint() {
        return (Paint) this.paint.getValue();
    }

    @Keep
    public final void setAlpha(int i) {
        this.alpha = i;
    }

    /**
     * Returns the first box, in list order, whose view rect contains the point (f, f2), or null.
     * Only boxes passing BoxFilter(6) are tested. A clamped rect that ends up inverted never
     * matches, because RectF.contains requires left < right and top < bottom.
     */
    public final Box findBoxAt(PdfZoomView zoomView, float f, float f2) {
        Iterable filteredBoxes = CollectionUtils.filter(new BoxFilter(6), this.boxes);
        ArrayList arrayList = new ArrayList(ImmutableLists.collectionSizeOrDefault(filteredBoxes, 10));
        for (BoxItem boxItem : (Iterable<BoxItem>) filteredBoxes) {
            arrayList.add(new Pair2(boxItem.box, getBoxRect(zoomView, boxItem)));
        }
        for (Object candidate : arrayList) {
            Pair2 pair2 = (Pair2) candidate;
            RectF rectF = (RectF) pair2.second;
            if (rectF != null && rectF.contains(f, f2)) {
                return (Box) pair2.first;
            }
        }
        return null;
    }

    @Override
    public final void drawOverlay(ZoomView view, Canvas canvas, boolean z) {
        Pair2 pair2;
        Integer iconRes;
        for (BoxItem boxItem : (List<BoxItem>) visibleBoxes) {
            // Example: alpha 50 gives 0.5, so the fill alpha is 32 and the outline alpha 127; with
            // fullOpacity they are 64 and 255.
            float f = this.fullOpacity ? 1.0f : this.alpha / 100.0f;
            RectF boxRect = getBoxRect(view, boxItem);
            // getBoxRect returns null only when the view has no display rect, which is the same
            // for every box, so the whole pass stops.
            if (boxRect == null) {
                return;
            }
            // Style, colour and alpha are reset before each drawRect because the shared Paint
            // still carries the previous step's values.
            getPaint().setStyle(Paint.Style.FILL);
            getPaint().setColor(boxItem.color);
            getPaint().setAlpha((int) (64 * f));
            canvas.drawRect(boxRect, getPaint());
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setColor(boxItem.color);
            int strokeAlpha = (int) (f * 255.0f);
            getPaint().setAlpha(strokeAlpha);
            getPaint().setStrokeWidth(5.0f);
            canvas.drawRect(boxRect, getPaint());
            RectF rectF = boxItem.bounds;
            Context context = view.getContext();
            if (context != null) {
                IconBox iconBox = boxItem.iconBox;
                if (iconBox == null) {
                    pair2 = null;
                } else {
                    // A custom icon's size is its width and height fractions times the page image
                    // size and the zoom scale.
                    float scale = view.getScale();
                    float imageWidth = view.getImageWidth();
                    if (this.page != null) {
                        imageWidth /= 2;
                    }
                    float imageHeight = view.getImageHeight();
                    float width = iconBox.getWidth() * imageWidth * scale;
                    float height = iconBox.getHeight() * imageHeight * scale;
                    RectF displayRect = view.getDisplayRect();
                    if (displayRect == null) {
                        pair2 = null;
                    } else {
                        Page page = this.page;
                        float f2 = (page != null && boxItem.pageNumber == page.getNumber()) ? (imageWidth * scale) + displayRect.left : displayRect.left;
                        // The icon's left edge is the box centre minus half the icon width, in
                        // page fractions, scaled to pixels. For example, bounds left 0.2 and width
                        // 0.4 with icon width 0.1 give 0.35, which at imageWidth 500 and scale 2
                        // is 350 px; the icon's own x offset is then added. Vertical placement
                        // works the same way.
                        float iconLeft = (rectF.width() / 2.0f + rectF.left - iconBox.getWidth() / 2.0f) * imageWidth * scale;
                        float x = iconBox.getX() * imageWidth * scale + iconLeft;
                        float iconTop = (rectF.height() / 2.0f + rectF.top - iconBox.getHeight() / 2.0f) * imageHeight * scale;
                        float y = iconBox.getY() * imageHeight * scale + iconTop;
                        RectF rectF2 = new RectF(x, y, width + x, y + height);
                        // Shifted by the display rect origin, plus one page width for boxes on
                        // page's number, matching getBoxRect.
                        rectF2.offset(f2, displayRect.top);
                        Uri iconUri = iconBox.getIconUri();
                        Bitmap iconBitmap;
                        // An icon file that decodes is drawn in the computed rect. Otherwise the
                        // box type picks a built-in icon, and types without one get no icon.
                        if (iconUri != null && (iconBitmap = BitmapFactory.decodeFile(iconUri.getPath())) != null) {
                            pair2 = new Pair2(iconBitmap, rectF2);
                        } else {
                            switch (boxItem.box.getType()) {
                                case HTML:
                                    iconRes = Integer.valueOf(R.drawable.ic_enrichmensts_html5);
                                    break;
                                case LINK:
                                    iconRes = Integer.valueOf(R.drawable.ic_enrichmensts_link);
                                    break;
                                case VIDEO:
                                    iconRes = Integer.valueOf(R.drawable.ic_enrichmensts_video);
                                    break;
                                case AUDIO:
                                    iconRes = Integer.valueOf(R.drawable.ic_enrichmensts_audio);
                                    break;
                                case SLIDESHOW:
                                    iconRes = Integer.valueOf(R.drawable.ic_enrichmensts_slideshow);
                                    break;
                                default:
                                    iconRes = null;
                                    break;
                            }
                            if (iconRes == null) {
                                pair2 = null;
                            } else {
                                Resources resources = context.getResources();
                                Drawable drawable = resources.getDrawable(iconRes.intValue(), context.getTheme());
                                Bitmap fallbackBitmap;
                                if (drawable == null || (fallbackBitmap = DrawableUtils.toBitmap(drawable)) == null) {
                                    pair2 = null;
                                } else {
                                    RectF boxRect2 = getBoxRect(view, boxItem);
                                    boxRect2.getClass();
                                    // The fallback icon is a 40 dp square with a 4 dp inset, both
                                    // times the zoom scale, and the iconBox offsets are ignored.
                                    // For example, at density 2 and scale 1.5 the square is 120 px
                                    // and the inset 12 px.
                                    float iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, context.getResources().getDisplayMetrics()) * scale;
                                    float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.getResources().getDisplayMetrics()) * scale;
                                    // Default icon sits in the bottom-right corner of the box
                                    RectF rectF3 = new RectF(boxRect2.right - iconSize, boxRect2.bottom - iconSize, boxRect2.right, boxRect2.bottom);
                                    // The negative offset moves the square up and left by the
                                    // margin, away from the box edges.
                                    float f3 = -margin;
                                    rectF3.offset(f3, f3);
                                    pair2 = new Pair2(fallbackBitmap, rectF3);
                                }
                            }
                        }
                    }
                }
            } else {
                pair2 = null;
            }
            if (pair2 != null) {
                // The icon is drawn with the same alpha as the outline.
                getPaint().setAlpha(strokeAlpha);
                canvas.drawBitmap((Bitmap) pair2.first, null, (RectF) pair2.second, getPaint());
            }
        }
    }

    /**
     * Maps box bounds to view pixels. The view's display rect, widened by the zoomTarget padding
     * and divided by the view width and height, clamps the bounds; the result is multiplied by
     * image width (halved for a spread) or height times scale, then moved by the display rect's
     * top-left. Example: imageWidth 1000 with page set gives 500, scale 2, unclamped left 0.1
     * gives 100, and display left 20 makes 120; a box on page's number adds 1000, for 1120.
     */
    public final RectF getBoxRect(ZoomView zoomView, BoxItem boxItem) {
        RectF displayRect;
        Page page = this.page;
        float imageWidth = zoomView.getImageWidth();
        if (page != null) {
            imageWidth /= 2;
        }
        float scale = zoomView.getScale();
        float imageHeight = zoomView.getImageHeight();
        RectF displayRect2 = zoomView.getDisplayRect();
        ZoomTarget zoomTarget = zoomView.zoomTarget;
        float f = zoomTarget != null ? zoomTarget.paddingX : 0.0f;
        float f2 = zoomTarget != null ? zoomTarget.paddingY : 0.0f;
        if (displayRect2 != null) {
            float width = zoomView.getWidth();
            float height = zoomView.getHeight();
            displayRect = new RectF((displayRect2.left - f) / width, (displayRect2.top - f2) / height, (displayRect2.right + f) / width, (displayRect2.bottom + f2) / height);
        } else {
            displayRect = null;
        }
        if (displayRect == null) {
            return null;
        }
        RectF displayRect3 = zoomView.getDisplayRect();
        if (displayRect3 == null) {
            return null;
        }
        Page page2 = this.page;
        float f3 = (page2 != null && boxItem.pageNumber == page2.getNumber()) ? (imageWidth * scale) + displayRect3.left : displayRect3.left;
        // max on left and top and min on right and bottom trim the box to the visible area, and a
        // box lying wholly outside gives an inverted rect.
        RectF rectF = new RectF(Math.max(boxItem.bounds.left, displayRect.left) * imageWidth * scale, Math.max(boxItem.bounds.top, displayRect.top) * imageHeight * scale, Math.min(boxItem.bounds.right, displayRect.right) * imageWidth * scale, Math.min(boxItem.bounds.bottom, displayRect.bottom) * imageHeight * scale);
        rectF.offset(f3, displayRect3.top);
        return rectF;
    }

    /**
     * Animates alpha through the given values over j ms with linear timing, and starts at once.
     * With z set it repeats once in REVERSE mode (2), so it plays forward then back, taking 2*j ms
     * in all. The started animator is returned so it can be cancelled or observed.
     */
    public final ObjectAnimator animateAlpha(int[] iArr, long j, boolean z, AnimationCallback callback) {
        // Arrays.copyOf hands the animator a copy, so later changes to iArr do not affect it.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "alpha", Arrays.copyOf(iArr, iArr.length)).setDuration(j);
        if (z) {
            animator.setRepeatCount(1);
            animator.setRepeatMode(2);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TranslateUpdateListener(0, callback));
        animator.start();
        return animator;
    }

    @Override
    public final int getOverlayOrder() {
        return 4;
    }
}
