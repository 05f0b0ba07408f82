package fr.fenbelix.pleiads.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages turn like the outer faces of a cube: each page rotates about its edge shared with the
 * next one, by 90 degrees over a full page of scrolling.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
