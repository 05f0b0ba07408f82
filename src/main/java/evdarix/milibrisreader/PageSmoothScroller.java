package evdarix.milibrisreader;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller of the reader's page lists; variant 2 brings the target page to the start of
 * the list, others scroll it just into view.
 */
public final class PageSmoothScroller extends SmoothScrollRequest {
    public final int variant;

    public PageSmoothScroller(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return variant == 2 ? SNAP_TO_START : super.getVerticalSnapPreference();
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return variant == 2 ? SNAP_TO_START : super.getHorizontalSnapPreference();
    }
}
