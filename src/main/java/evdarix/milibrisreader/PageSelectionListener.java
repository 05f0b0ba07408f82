/*
 * Page-change listener whose kind fixes which fragment it drives and how. Only page selection does
 * work; scroll and state callbacks ignore their arguments. kind 0 is ChooseCategoriesFragment, 1
 * is PagedFragment, 2 is ToggleFragment, and any other value is MaUneFragment. The target must be
 * of the matching class, or the cast throws.
 */
package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final androidx.fragment.app.Fragment target;

    public PageSelectionListener(androidx.fragment.app.Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onTabDragged(int n) {
    }

    private final void onTabFlung(int n) {
    }

    private final void onTabHidden(int n) {
    }

    private final void onTabReselected(int n) {
    }

    private final void onTabSettled(int n, float f2) {
    }

    private final void onTabSwiped(int n, float f2) {
    }

    private final void onTabPeeked(int n, float f2) {
    }

    private final void onTabFading(int n, float f2) {
    }

    @Override
    public final void onPageSelected(int n) {
        switch (this.kind) {
            default: {
                MaUneFragment maUneFragment = (MaUneFragment) this.target;
                // The selected page index becomes the flash category before the page view is
                // tracked, so tracking sees the new value.
                maUneFragment.flashCategory = n;
                maUneFragment.trackPageView();
                return;
            }
            case 2: {
                ToggleFragment toggleFragment = (ToggleFragment) this.target;
                // Expanded only while the first page is shown.
                toggleFragment.expanded = n == 0;
                toggleFragment.refresh();
                return;
            }
            case 1: {
                PagedFragment pagedFragment = (PagedFragment) this.target;
                pagedFragment.page = n;
                pagedFragment.updatePage();
                return;
            }
            case 0: 
        }
        ChooseCategoriesFragment chooseCategoriesFragment = (ChooseCategoriesFragment) this.target;
        chooseCategoriesFragment.openMode = n;
        int n2 = chooseCategoriesFragment.openMode == 0 ? 103 : 104;
        Analytics2.trackEvent(chooseCategoriesFragment.getActivity(), n2, null);
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
        int kind = this.kind;
    }

    @Override
    public final void onPageScrolled(int n, float f2, int px) {
        int kind = this.kind;
    }
}
