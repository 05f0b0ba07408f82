/*
 * Makes a CoordinatorLayout usable as a nested scrolling child by forwarding each nested scrolling
 * override below, including start, stop, the scroll and fling dispatches and the enabled state, to
 * one ChildNestedScrollHelper built for this view. setupLayout runs from both constructors. It
 * creates that helper, then adds a MATCH_PARENT child view whose layout params hold a
 * PassBehavior. setPassMode later changes that PassBehavior's passMode.
 */
package com.otaliastudios.nestedscrollcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import evdarix.milibrisreader.PassBehavior;
import evdarix.milibrisreader.ViewCompatUtils;
import evdarix.milibrisreader.NestedScrollingView;
import evdarix.milibrisreader.ChildNestedScrollHelper;
import evdarix.milibrisreader.CoordinatorChildLayoutParams;

/**
 * A {@link CoordinatorLayout} that also acts as a nested scrolling child, so that
 * nested scroll events can be dispatched to its own parent.
 */
public class NestedScrollCoordinatorLayout extends CoordinatorLayout implements NestedScrollingView {

    /**
     * Assigned once in setupLayout. setPassMode writes passMode on it and does nothing while the
     * field is null.
     */
    public PassBehavior passBehavior;
    /**
     * Every nested scrolling override in this class dereferences this helper, so it has to exist
     * before any of them runs.
     */
    public ChildNestedScrollHelper nestedScrollHelper;

    public NestedScrollCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public NestedScrollCoordinatorLayout(Context context) {
        super(context);
        setupLayout();
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.a(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.b(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.c(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.d(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedScrollHelper.f(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.d;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.g(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return nestedScrollHelper.h(axes, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public void setPassMode(int mode) {
        if (passBehavior != null) passBehavior.passMode = mode;
    }

    @Override
    public final void stopNestedScroll() {
        nestedScrollHelper.i(0);
    }

    public final void setupLayout() {
        // This must come before setNestedScrollingEnabled on the next line, which forwards to this
        // helper and would otherwise read a null field.
        nestedScrollHelper = new ChildNestedScrollHelper(this);
        setNestedScrollingEnabled(true);
        // Full-size dummy child that carries the pass behavior.
        View view = new View(getContext());
        passBehavior = new PassBehavior();
        ViewCompatUtils.k(view, ViewCompatUtils.e(this));
        view.setFitsSystemWindows(false);
        CoordinatorChildLayoutParams params = new CoordinatorChildLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.b(passBehavior);
        addView(view, params);
    }
}
