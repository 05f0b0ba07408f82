/*
 * Shifts an image upward as its layout scrolls. On each scroll event it reads the screen top of
 * image_layout, adds offset, and maps the result to a negative Y translation of the image.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.R;

public final class ParallaxScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ViewGroup container;
    public final int offset;
    public final ImageView image;
    public final float maxTranslation;
    public final int viewHeight;

    public ParallaxScrollListener(ViewGroup container, int offset, int viewHeight, float maxTranslation, ImageView image) {
        this.container = container;
        this.offset = offset;
        this.viewHeight = viewHeight;
        this.maxTranslation = maxTranslation;
        this.image = image;
    }

    @Override
    public final void onScrollChanged() {
        int[] loc = new int[2];
        // Looked up on every scroll; if container lacks image_layout, getLocationOnScreen throws.
        View imageLayout = container.findViewById(R.id.image_layout);
        imageLayout.getLocationOnScreen(loc);
        int top = loc[1] + offset;
        int topThreshold = viewHeight / 4;
        float alpha = 0.0f;
        // A top above a quarter of viewHeight gives no shift, a top past three quarters gives the
        // full maxTranslation, and in between the shift rises linearly. For example, with
        // viewHeight 800, maxTranslation 100 and top 400: (400 - 200) / 400 * 100 = 50, so the
        // image moves up 50 px.
        if (top >= topThreshold) {
            int bottomThreshold = viewHeight * 3 / 4;
            if (top > bottomThreshold) {
                alpha = maxTranslation;
            } else {
                alpha = ((float) (top - topThreshold)) / ((float) viewHeight / 2) * maxTranslation;
            }
        }
        image.setTranslationY(-alpha);
    }
}
