/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * available width, skipping GONE children. onMeasure measures every child, groups the children
 * into RowInfo rows that record their used width and tallest height, and stores those rows.
 * onLayout then walks the same children together with those rows to place each one, so it depends
 * on an earlier onMeasure. The gaps between items and between rows come from styled attributes or
 * from setSpacing.
 */
package fr.fenbelix.crosswords.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import evdarix.milibrisreader.RowInfo;
import evdarix.milibrisreader.RowLayoutAttrs;

/**
 * A layout that arranges its children in rows. The height of each row is
 * determined by the maximum height of its elements.
 */
public class RowLayout extends ViewGroup {

	public int horizontalSpacing;
	public int verticalSpacing;

	/**
	 * Replaced on each onMeasure by an unmodifiable list that always holds at least one row, the
	 * row onLayout starts from.
	 */
	public List<RowInfo> rows = Collections.emptyList();

	public RowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, RowLayoutAttrs.ROW_LAYOUT);
		// Indexes 0 and 1 of RowLayoutAttrs.ROW_LAYOUT give the two spacings. The default of 8 is
		// in pixels, since getDimensionPixelSize returns pixels.
		horizontalSpacing = attributes.getDimensionPixelSize(0, 8);
		verticalSpacing = attributes.getDimensionPixelSize(1, 8);
		attributes.recycle();
	}

	/** Sets the gaps between items and between rows, in pixels. */
	public void setSpacing(int horizontalSpacing, int verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
		// requestLayout leads to a new measure pass, which rebuilds rows with the new spacing.
		requestLayout();
	}

	/**
	 * Helper to get all children whose visibility is not View.GONE.
	 */
	private List<View> getLayoutChildren() {
		final List<View> views = new ArrayList<>();
		for (int i = 0; i < getChildCount(); ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				views.add(child);
			}
		}
		return views;
	}

	/**
	 * Returns the sum of left + right padding.
	 *
	 * @return left + right padding
	 */
	public int getHorizontalPadding() {
		return getPaddingLeft() + getPaddingRight();
	}

	/**
	 * Returns the sum of top + bottom padding.
	 *
	 * @return top + bottom padding
	 */
	public int getVerticalPadding() {
		return getPaddingTop() + getPaddingBottom();
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int maxX = getMeasuredWidth() - getPaddingRight();

		int rowX = getPaddingLeft();
		int rowY = getPaddingTop();
		final Iterator<RowInfo> it = rows.iterator();
		// onMeasure adds the first row before its loop, so a measured layout has an entry here
		// even with no visible children.
		RowInfo currentRow = it.next();

		for (View view : getLayoutChildren()) {
			final int childWidth = view.getMeasuredWidth();
			final int childHeight = view.getMeasuredHeight();

			// rowX already includes the spacing after the previous child, so when the view was
			// measured EXACTLY this test matches onMeasure's usedWidth + horizontalSpacing +
			// childWidth > maxWidth check.
			if (rowX + childWidth > maxX) {
				// move on to next row
				rowX = getPaddingLeft();
				rowY += currentRow.rowHeight + verticalSpacing;

				// If more wraps occur than rows were measured, the last row's height keeps being
				// used for the later steps down.
				if (it.hasNext()) {
					currentRow = it.next();
				}
			}

			view.layout(rowX, rowY, rowX + childWidth, rowY + childHeight);

			rowX += childWidth + horizontalSpacing;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

		final int maxRowWidth = widthSize - getHorizontalPadding();
		// maxRowHeight is only the space a MATCH_PARENT child is given; it does not limit the
		// total height of the rows.
		final int maxRowHeight = heightSize - getVerticalPadding();

		final List<RowInfo> rows = new ArrayList<>();
		RowInfo currentRow = new RowInfo(this, maxRowWidth, widthMode);
		rows.add(currentRow);

		for (View view : getLayoutChildren()) {
			final LayoutParams lp = view.getLayoutParams();
			// Children are correctly measured according to their
			// params.
			final int childWidthSpec;
			if (lp.width == LayoutParams.MATCH_PARENT) {
				childWidthSpec = View.MeasureSpec.makeMeasureSpec(maxRowWidth, MeasureSpec.EXACTLY);
			} else if (lp.width == LayoutParams.WRAP_CONTENT) {
				// WRAP_CONTENT children are capped at the row width with AT_MOST, or left
				// UNSPECIFIED when this view's own width is. Fixed sizes are used EXACTLY.
				childWidthSpec = MeasureSpec.makeMeasureSpec(maxRowWidth, widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
			} else {
				childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
			}
			final int childHeightSpec;
			if (lp.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = View.MeasureSpec.makeMeasureSpec(maxRowHeight, MeasureSpec.EXACTLY);
			} else if (lp.height == LayoutParams.WRAP_CONTENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(maxRowHeight, heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			}
			view.measure(childWidthSpec, childHeightSpec);
			final int childWidth = view.getMeasuredWidth();
			final int childHeight = view.getMeasuredHeight();

			// The first child of a row is never moved to a new row, so a child wider than
			// maxRowWidth ends up alone in a row.
			if (currentRow.childCount != 0) {
				// check for row overflow
				final int newWidth = currentRow.usedWidth == 0 ? childWidth : (currentRow.usedWidth
						+ currentRow.layout.horizontalSpacing + childWidth);
				// Example with maxRowWidth 300 and spacing 8: widths 100, 100 and 100 give
				// usedWidth 100, then 208, then 316, which is over 300. The third child therefore
				// starts a second row with usedWidth 100.
				if (newWidth > currentRow.maxWidth) {
					currentRow = new RowInfo(this, maxRowWidth, widthMode);

					rows.add(currentRow);
				}
			}

			currentRow.usedWidth += currentRow.usedWidth == 0 ? childWidth
					: (childWidth + currentRow.layout.horizontalSpacing);
			currentRow.rowHeight = Math.max(currentRow.rowHeight, childHeight);
			currentRow.childCount++;
		}

		int calculatedWidth = 0;
		int calculatedHeight = 0;
		// Example: row heights 50 and 40 with verticalSpacing 8 give 50 + 8 + 40 = 98. No spacing
		// is added after the last row.
		for (int i = 0; i < rows.size(); ++i) {
			final RowInfo row = rows.get(i);
			calculatedHeight += row.rowHeight;
			if (i < rows.size() - 1) {
				calculatedHeight += verticalSpacing;
			}
			calculatedWidth = Math.max(calculatedWidth, row.usedWidth);
		}
		// Under AT_MOST the rows' height is clamped to the space inside the padding, so adding the
		// padding back below stays within heightSize. For example, 98 clamped against heightSize
		// 90 minus padding 10 becomes 80, and the measured height is 90.
		if (heightMode == MeasureSpec.AT_MOST) {
			calculatedHeight = Math.min(calculatedHeight, heightSize - getVerticalPadding());
		}

		// EXACTLY modes keep the given size. Otherwise the width is the widest row plus padding,
		// with no clamp like the one applied to the height.
		setMeasuredDimension(
				widthMode == MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(widthMeasureSpec) :
						calculatedWidth + getHorizontalPadding(), heightMode == MeasureSpec.EXACTLY ?
								View.MeasureSpec.getSize(heightMeasureSpec) :
								calculatedHeight + getVerticalPadding()
		);

		// Stored only after all rows are built, as an unmodifiable list for onLayout.
		this.rows = Collections.unmodifiableList(rows);
	}
}
