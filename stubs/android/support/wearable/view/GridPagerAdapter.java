// Stand-in for the wearable support library's GridPagerAdapter (com.google.android.support:wearable, not served by
// the registry).
package android.support.wearable.view;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the pages of a GridViewPager: rows of pages, each row with its own number of columns. */
public abstract class GridPagerAdapter {
    private GridViewPager pager;

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Object instantiateItem(ViewGroup container, int row, int column);

    public abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Rebuilds the pager's shown page from the adapter's current data. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }

    void attach(GridViewPager pager) {
        this.pager = pager;
    }
}
