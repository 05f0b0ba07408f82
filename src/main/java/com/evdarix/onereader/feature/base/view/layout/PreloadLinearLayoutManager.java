/*
 * Lays items out horizontally and extends the standard adjacent prefetch. From the scroll delta
 * along the layout axis it picks the edge child in the scroll direction and the position next to
 * it. The orientation helper measures how far that edge child extends past the padded end, clamped
 * at zero.
 */
package com.evdarix.onereader.feature.base.view.layout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.OrientationHelper;

public final class PreloadLinearLayoutManager extends LinearLayoutManager {

    /**
     * Field initializers run after the super constructor, so getOrientation() already returns the
     * horizontal orientation set there.
     */
    public final OrientationHelper orientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());

    public PreloadLinearLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public final void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);

        // Only the component along the layout axis counts, so with the horizontal layout a
        // vertical dy is ignored.
        int delta = (getOrientation() == RecyclerView.HORIZONTAL) ? dx : dy;

        // With no children there is no edge child to measure, and a zero delta gives no direction.
        if ((getChildCount() == 0) || (delta == 0)) {
            return;
        }

        int direction = (delta > 0) ? 1 : -1;

        // A positive delta uses the last attached child and a negative one uses the first;
        // children at positions 4..7 with dx = 12 give reference 7 and adjacent 8.
        View referenceChild = direction == -1
                ? getChildAt(0)
                : getChildAt(getChildCount() - 1);

        int referencePosition = getPosition(referenceChild);
        int adjacentPosition = referencePosition + direction;

        if (direction == 1) {
            // A decorated end of 1100 and an end-after-padding of 1080 give 20; a child ending
            // inside the padding gives a negative value, which is clamped to 0.
            int distanceToTarget = orientationHelper.getDecoratedEnd(referenceChild) - orientationHelper.getEndAfterPadding();

            // The range after the adjacent position is empty, so nothing beyond it is prefetched here.
            for (int i = adjacentPosition + 1; i < adjacentPosition + 1; i++) {
                if (i >= 0 && i < state.getItemCount()) {
                    layoutPrefetchRegistry.addPosition(i, Math.max(0, distanceToTarget));
                }
            }
        }
    }

}
