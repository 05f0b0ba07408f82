/*
 * ViewPager page-change callback with two modes chosen by constructor. For a gazette activity
 * (kind 0), it reports swipe direction and reaching the last page to analytics, moves visibility
 * from the old story fragment to the new one, and stops the pending runnable and animator once a
 * page past the first is selected. For a tab strip (kind 1), it holds the TabLayout weakly,
 * forwards scroll events to the strip's listener and selects the matching tab.
 */
package evdarix.milibrisreader;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class PageChangeListener extends PageChangeCallback {
    /**
     * The activity itself for kind 0, or a WeakReference to the TabLayout for kind 1.
     */
    public final Object outerRef;
    /**
     * Kind 0: the last scroll state seen. Kind 1: the previous scroll state; both start at 0,
     * idle.
     */
    public int scrollState;
    /**
     * Kind 0: the page index when the last swipe settled. Kind 1: the current scroll state.
     */
    public int currentPosition;
    public final int kind;
    /** The tab strip's own listener, which moves its indicator and keeps its scroll state. */
    private TabLayout.TabLayoutOnPageChangeListener tabListener;

    public PageChangeListener(GazetteActivity activity) {
        this.kind = 0;
        this.outerRef = activity;
        this.scrollState = 0;
        this.currentPosition = 0;
    }

    public PageChangeListener(TabLayout tabLayout) {
        this.kind = 1;
        this.outerRef = new WeakReference(tabLayout);
        this.tabListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
        switch (this.kind) {
            case 0:
                break;
            default:
                TabLayout tabLayout = (TabLayout) ((WeakReference) this.outerRef).get();
                if (tabLayout != null) {
                    // The pixel offset is passed as 0, and nothing is forwarded once the tab strip
                    // has been collected.
                    tabListener.onPageScrolled(position, positionOffset, 0);
                }
        }
    }

    private final void ignorePageScroll(int position, float positionOffset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                GazetteActivity activity = (GazetteActivity) this.outerRef;
                // A drag (1) that turns into settling (2) means the user swiped to another page
                if (this.scrollState == 1 && state == 2) {
                    // Comparing with the page stored at the last swipe gives the direction, e.g.
                    // stored 2 and current item 3 reports is_slide_right true.
                    int currentItem = activity.pager.getCurrentItem();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("is_slide_right", currentItem > this.currentPosition);
                    Analytics2.trackEvent(activity, 3002, params);
                    if (currentItem == activity.pager.getAdapter().getCount() - 1) {
                        HashMap<String, Object> eventParams = new HashMap<>();
                        eventParams.put("location", "Gazette");
                        Analytics2.trackEvent(activity, 36, eventParams);
                    }
                    this.currentPosition = currentItem;
                }
                this.scrollState = state;
                break;
            default:
                // Shifts the current state into scrollState before storing the new one, so
                // onPageSelected can see both.
                this.scrollState = this.currentPosition;
                this.currentPosition = state;
                TabLayout layout = (TabLayout) ((WeakReference) this.outerRef).get();
                if (layout != null) {
                    tabListener.onPageScrollStateChanged(state);
                }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        boolean smoothScroll;
        switch (this.kind) {
            case 0:
                GazetteActivity activity = (GazetteActivity) this.outerRef;
                try {
                    // Hides the story at the old position before activity.currentPosition is
                    // updated, then shows the story at the new one.
                    if (activity.pagerAdapter.instantiateItem(activity.pager, activity.currentPosition) instanceof GazetteStoryFragment) {
                        ((GazetteStoryFragment) activity.pagerAdapter.instantiateItem(activity.pager, activity.currentPosition)).setVisible(false);
                    }
                    activity.currentPosition = position;
                    if (activity.pagerAdapter.instantiateItem(activity.pager, position) instanceof GazetteStoryFragment) {
                        ((GazetteStoryFragment) activity.pagerAdapter.instantiateItem(activity.pager, activity.currentPosition)).setVisible(true);
                    }
                    // Leaving the first page stops the pending runnable and animator; nulling them
                    // makes later selections skip this step.
                    if (position > 0) {
                        if (activity.handler != null) {
                            activity.handler.removeCallbacks(activity.pendingRunnable);
                            activity.handler = null;
                        }
                        if (activity.animator != null) {
                            activity.animator.cancel();
                            activity.animator = null;
                        }
                    }
                    activity.updateProgressBars();
                    activity.trackCurrentSlide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                TabLayout tabLayout = (TabLayout) ((WeakReference) this.outerRef).get();
                // Acts only when the tab differs from the selected one and exists, so a page
                // beyond the last tab leaves the selection alone.
                if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                    // Smooth only when the current state is idle (0), or settling (2) right after
                    // idle; after a drag the selection jumps without animation.
                    if (this.currentPosition != 0 && (this.currentPosition != 2 || this.scrollState != 0)) {
                        smoothScroll = false;
                    } else {
                        smoothScroll = true;
                    }

                    tabLayout.selectTab(tabLayout.getTabAt(position), smoothScroll);
                }
        }
    }
}
