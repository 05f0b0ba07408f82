/*
 * Flows visible children left to right and wraps them into rows, like text. onMeasure measures
 * each non-GONE child against the space inside the padding and groups the children into RowLine
 * objects that hold each row's width and tallest child. It then sizes the layout from those rows
 * and stores them. onLayout places the children again from the padding corner, wrapping when a
 * child would pass the right padding and using the stored row heights to step down. onLayout reads
 * the first stored row unconditionally, so it depends on onMeasure having run first.
 */
package fr.fentefen.lefigarov3.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import evdarix.milibrisreader.RowLine;
import evdarix.milibrisreader.RowLayoutAttributes;

public class RowLayout extends ViewGroup {
  public int horizontalSpacing;
  public int verticalSpacing;

  public List<RowLine> rows = Collections.emptyList();

  public RowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Index 0 of the styled attributes is the horizontal spacing and index 1 the vertical one,
    // each defaulting to 8 pixels.
    TypedArray a = context.obtainStyledAttributes(attrs, RowLayoutAttributes.ROW_LAYOUT);

    horizontalSpacing = a.getDimensionPixelSize(0, 8);
    verticalSpacing = a.getDimensionPixelSize(1, 8);

    a.recycle();
  }

  /**
   * GONE children take no space, so both measuring and layout skip them and see the remaining
   * children in the same order.
   */
  private List<View> getLayoutChildren() {
    final List<View> layoutChildren = new ArrayList<View>();

    for (int i = 0; i < getChildCount(); i++) {
      final View view = getChildAt(i);
      if (view.getVisibility() != GONE) {
        layoutChildren.add(view);
      }
    }

    return layoutChildren;
  }

  /**
   * requestLayout is needed because the spacing feeds both row wrapping and the total size.
   */
  public void setSpacing(int horizontalSpacing, int verticalSpacing) {
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;
    requestLayout();
  }

  public int getHorizontalPadding() {
    return getPaddingLeft() + getPaddingRight();
  }

  public int getVerticalPadding() {
    return getPaddingTop() + getPaddingBottom();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    final int availableWidth = widthSize - getHorizontalPadding();
    final int availableHeight = heightSize - getVerticalPadding();

    final List<RowLine> rows = new ArrayList<RowLine>();

    RowLine currentRow = new RowLine(this, availableWidth, widthMode);
    rows.add(currentRow);

    for (View child : getLayoutChildren()) {
      final ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
      final int childWidthSpec;
      // MATCH_PARENT takes the full width inside the padding exactly; WRAP_CONTENT is capped by
      // that width unless the parent itself is unconstrained; an explicit size is used as given.
      switch (childLayoutParams.width) {
        case ViewGroup.LayoutParams.MATCH_PARENT:
          childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
          break;
        case ViewGroup.LayoutParams.WRAP_CONTENT:
          childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth,
              widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
          break;
        default:
          childWidthSpec = MeasureSpec.makeMeasureSpec(childLayoutParams.width, MeasureSpec.EXACTLY);
          break;
      }

      final int childHeightSpec;
      switch (childLayoutParams.height) {
        case ViewGroup.LayoutParams.MATCH_PARENT:
          childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
          break;
        case ViewGroup.LayoutParams.WRAP_CONTENT:
          childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight,
              heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
          break;
        default:
          childHeightSpec = MeasureSpec.makeMeasureSpec(childLayoutParams.height, MeasureSpec.EXACTLY);
          break;
      }

      child.measure(childWidthSpec, childHeightSpec);

      final int childWidth = child.getMeasuredWidth();
      final int childHeight = child.getMeasuredHeight();

      // Only wrap to a new row when the row width is constrained
      if (currentRow.widthMode != 0) {
        // A child that would push the row past its maxWidth opens a new row; for example, a row
        // width of 200, spacing 8 and a child 100 wide give 308. The first child of a row adds no
        // spacing.
        final int newRowWidth = currentRow.width == 0
            ? childWidth
            : currentRow.width + horizontalSpacing + childWidth;
        if (newRowWidth > currentRow.maxWidth) {
          currentRow = new RowLine(this, availableWidth, widthMode);
          rows.add(currentRow);
        }
      }

      final int newRowWidth = currentRow.width == 0
          ? childWidth
          : currentRow.width + horizontalSpacing + childWidth;
      currentRow.width = newRowWidth;
      currentRow.height = Math.max(currentRow.height, childHeight);
    }

    int totalHeight = 0;
    int totalWidth = 0;
    // Row heights are summed with verticalSpacing only between rows, and the width is that of the
    // widest row.
    for (int i = 0; i < rows.size(); i++) {
      final RowLine row = rows.get(i);
      totalHeight += row.height;
      if (i < rows.size() - 1) {
        totalHeight += verticalSpacing;
      }

      totalWidth = Math.max(totalWidth, row.width);
    }

    // An exact spec is used as is. Otherwise padding is added, and under AT_MOST the height sum is
    // clamped to the spec size.
    if (widthMode == MeasureSpec.EXACTLY) {
      totalWidth = MeasureSpec.getSize(widthMeasureSpec);
    } else {
      totalWidth += getHorizontalPadding();
    }

    final int measuredWidth = totalWidth;

    if (heightMode == MeasureSpec.EXACTLY) {
      totalHeight = MeasureSpec.getSize(heightMeasureSpec);
    } else {
      totalHeight += getVerticalPadding();
      if (heightMode == MeasureSpec.AT_MOST) {
        totalHeight = Math.min(totalHeight, heightSize);
      }
    }

    final int measuredHeight = totalHeight;

    this.setMeasuredDimension(measuredWidth, measuredHeight);

    // Stored read-only for onLayout, which needs at least one row; the list built above always
    // holds one.
    this.rows = Collections.unmodifiableList(rows);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    final int maxRight = getMeasuredWidth() - getPaddingRight();

    int childLeft = getPaddingLeft();
    int childTop = getPaddingTop();

    Iterator<RowLine> rowsIterator = rows.iterator();
    RowLine row = rowsIterator.next();

    for (View child : getLayoutChildren()) {
      final int width = child.getMeasuredWidth();
      final int height = child.getMeasuredHeight();

      // Wrapping here is decided from positions against the right padding, not from the stored
      // rows; the row list only supplies how far to move down.
      if (childLeft + width > maxRight) {
        childLeft = getPaddingLeft();
        childTop += row.height + verticalSpacing;

        if (rowsIterator.hasNext()) {
          row = rowsIterator.next();
        }
      }

      child.layout(childLeft, childTop, childLeft + width, childTop + height);
      childLeft += width + horizontalSpacing;
    }

  }
}
