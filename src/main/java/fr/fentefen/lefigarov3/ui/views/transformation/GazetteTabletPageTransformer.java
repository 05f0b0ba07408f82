/*
 * Scales and shifts each ViewPager page by its scroll position, so pages beside the centred one
 * shrink toward MIN_SCALE and slide inward to close the gap.
 */
package fr.fentefen.lefigarov3.ui.views.transformation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.utils.UtilsBase;

public class GazetteTabletPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.82f;
    private static final int MAX_ALPHA = 153 ;

    public GazetteTabletPageTransformer() {
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int screenWidth = UtilsBase.getScreenWidth(view.getContext());
        int pageHeight = view.getHeight();
        int[] viewXY = new int[2];
        view.getLocationOnScreen(viewXY);
        float scale = MIN_SCALE;

        // A page that has not been measured yet has width 0, so the division is skipped and the
        // page keeps MIN_SCALE.
        if (pageWidth > 0) {
            // The peak moves by (screenWidth / pageWidth - 1) / 2. With a page half the screen
            // wide that offset is 0.5, so position 0.5 gives scale 1, while position 0 gives 0.5,
            // which is clamped to 0.82.
            scale = Math.max(MIN_SCALE, 1 - Math.abs(position - ((float) screenWidth / pageWidth - 1) / 2));
        }

        float vertMargin = pageHeight * (1 - scale) / 2;
        float horzMargin = pageWidth * (1 - scale) / 2;
        // Shrinking leaves horzMargin empty on each side. Left pages move right and right pages
        // move left by that margin, less half the vertical margin.
        if (position < 0) {
            view.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            view.setTranslationX(-horzMargin + vertMargin / 2);
        }

        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
