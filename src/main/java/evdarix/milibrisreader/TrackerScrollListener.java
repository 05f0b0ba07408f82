package evdarix.milibrisreader;

import android.view.ViewTreeObserver;

/** Notes each scroll of the tracked view: that it scrolled, and where to. */
public final class TrackerScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ScrollVisibilityTracker tracker;
    public final int kind;

    public TrackerScrollListener(ScrollVisibilityTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onScrollChanged() {
        ScrollVisibilityTracker tracker = this.tracker;
        synchronized (tracker) {
            tracker.hasScrolled = true;
            tracker.lastScrollOffset = tracker.view.getScrollY();
        }
    }
}
