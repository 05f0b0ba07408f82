package androidx.viewpager.widget;

/** Reaches the pager's own scroll-state and populate steps, which the library keeps to its package. */
public final class ViewPagerScroll {
    private ViewPagerScroll() {
    }

    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
