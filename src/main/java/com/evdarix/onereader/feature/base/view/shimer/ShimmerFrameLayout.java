package com.evdarix.onereader.feature.base.view.shimer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Loading placeholder layout whose content shimmers while the real content is loading: the
 * Facebook shimmer layout, switched on and off by the reader's loading state.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows and starts the shimmer while loading, hides it otherwise. */
    public void updateShimmer(boolean loading) {
        if (loading) {
            showShimmer(true);
        } else {
            hideShimmer();
        }
    }

    public void c(boolean loading) {
        updateShimmer(loading);
    }
}
