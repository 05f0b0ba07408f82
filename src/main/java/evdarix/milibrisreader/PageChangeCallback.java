package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

/**
 * Listener of a pager's page changes. Subclasses override the events they need; scroll events
 * arrive without the pixel offset.
 */
public class PageChangeCallback extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }

    /** Called while the pages scroll; by default it does nothing. */
    public void onPageScrolled(int position, float positionOffset) {
    }
}
