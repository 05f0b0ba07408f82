package fr.fenbelix.pleiads.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages slide like a drawer: the page leaving to the left stays in place, half hidden, while the
 * next one slides over it.
 */
public class DrawerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position <= 0f ? -page.getWidth() * position / 2f : 0f);
    }
}
