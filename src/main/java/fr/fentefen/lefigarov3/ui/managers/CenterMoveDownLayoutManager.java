/*
 * Lays items out like a LinearLayoutManager, then shifts each visible child down by an amount that
 * peaks at the viewport's horizontal center and falls to zero toward the outer eighths. Both
 * onLayoutCompleted and scrollHorizontallyBy call applyChildTranslations, so the offsets follow
 * the children's current positions after each layout pass and each scroll step.
 */
package fr.fentefen.lefigarov3.ui.managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import evdarix.milibrisreader.AppHelper;

/**
 * Moves the items near the horizontal center of this LinearLayoutManager down.
 */
public class CenterMoveDownLayoutManager extends LinearLayoutManager {

  public final void applyChildTranslations() {
    final float vpWidth = (float) getWidth();
    final float vpCenterX = vpWidth / 2;
    final float leftLimit = vpWidth / 8;
    final float rightLimit = vpWidth - leftLimit;

    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      final float maxChildOffetY = AppHelper.dpToPx(child.getContext(), 16f);

      final int right = getDecoratedRight(child);
      final int left = getDecoratedLeft(child);
      final float childCenterX = (float) (right + left) / 2;
      // Example with width 800: center 400, limits 100 and 700, span 300; a child centered at 250
      // gets (1 - 150/300) of the 16dp maximum, which is half, and a child outside the limits is
      // reset to 0.
      if (childCenterX > leftLimit && childCenterX < rightLimit) {
        final float d = vpCenterX - childCenterX;
        final float span = vpCenterX - leftLimit;
        child.setTranslationY((int) ((1 - Math.abs(d / span)) * maxChildOffetY));
      } else {
        child.setTranslationY(0);
      }
    }
  }

  public CenterMoveDownLayoutManager(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // 0 is LinearLayoutManager's horizontal orientation; in vertical mode no horizontal distance
    // is consumed and no offsets are applied.
    if (getOrientation() == 0) {
      final int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
      applyChildTranslations();
      return scrolled;
    }

    return 0;
  }

  @Override
  public final void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);

    applyChildTranslations();
  }
}
