/*
 * Draws a row of page dots under a horizontal RecyclerView. Every item reserves the same bottom
 * space, and all dots are painted there in the inactive colour. One larger dot in the active
 * colour is then placed from the first visible item's scroll position, and it slides toward the
 * next dot as that item scrolls off to the left.
 */
package evdarix.milibrisreader;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView decoration which adds dot indicators below list items. */
public final class DotIndicatorDecoration extends ItemDecoration {
  /**
   * System display density, read once when the class loads, used to turn the dp sizes below into
   * pixels.
   */
  public static final float density = Resources.getSystem().getDisplayMetrics().density;

  public final float dotSize;
  public final float dotSpacing;
  public final int bottomSpacing;
  public int inactiveColor = 0x33000000;
  public int activeColor = 0xDE000000;

  public float bottomOffset;
  public final Paint paint;

  public final AccelerateDecelerateInterpolator interpolator;

  public DotIndicatorDecoration() {
    super();

    // At density 2 this gives 32 px of bottom spacing and 16 px dots with 14 px gaps.
    bottomSpacing = (int) (16.f * density);
    dotSize = 8.f * density;
    dotSpacing = 7.f * density;
    interpolator = new AccelerateDecelerateInterpolator();

    paint = new Paint();
    paint.setStrokeWidth(dotSize);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  @Override
  public void getItemOffsets(
      Rect outRect,
      View view,
      RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Each item gets the same bottom inset, which leaves the strip that the dots are drawn in.
    outRect.bottom = bottomSpacing;
  }

  @Override
  public void onDraw(
      Canvas c, RecyclerView parent, RecyclerView.State state) {
    RecyclerView.Adapter adapter = parent.getAdapter();
    int count = adapter.getItemCount();
    float stepTotal = dotSize + dotSpacing;
    // start is the x of the first dot's centre. For a 1080 px wide list with 3 dots, the row width
    // is 3*16 + 2*14 = 76, so start = (1080 - 76) / 2 = 502. With 0 items, no dots are drawn.
    float start = (parent.getWidth() - (count * dotSize + Math.max(0, count - 1) * dotSpacing)) / 2f;
    // Dots sit halfway into the bottom spacing, raised further by bottomOffset.
    float y = parent.getHeight() - bottomOffset - bottomSpacing / 2f;

    paint.setColor(inactiveColor);
    float cx = start;
    for (int i = 0; i < count; i++, cx += stepTotal) {
      c.drawCircle(cx, y, dotSize / 2f, paint);
    }

    LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
    int fvip = layoutManager.findFirstVisibleItemPosition();
    // With no visible item, only the inactive dots are drawn.
    if (fvip == RecyclerView.NO_POSITION) {
      return;
    }
    View fv = layoutManager.findViewByPosition(fvip);
    // This is the fraction of the first visible item scrolled off to the left. A left edge at -270
    // on a 1080 px item gives 0.25.
    float progress = (fv.getLeft() * -1) / (float) fv.getWidth();
    // The active dot's diameter is dotSize plus 4 dp, so it overlaps its inactive dot.
    float activeRadius = dotSize + 4 * density;
    float interpolatedProgress = interpolator.getInterpolation(progress);
    paint.setColor(activeColor);

    if (interpolatedProgress == 0f) {
      c.drawCircle(start + (fvip * stepTotal), y, activeRadius / 2f, paint);
    } else {
      // The shift equals interpolatedProgress * stepTotal. With a 30 px step and an interpolated
      // value of 0.5, the dot moves 15 px toward the next one.
      c.drawCircle(
          (dotSpacing * interpolatedProgress) + (dotSize * interpolatedProgress) + (start + (fvip * stepTotal)),
          y,
          activeRadius / 2f,
          paint);
    }
  }
}
