/*
 * Mutable record of one line in a wrapping flex layout. It holds the range of child indices the
 * line covers, its sizes and its grow and shrink totals, plus a bounding box that grows as views
 * are included. Layout code fills the public fields directly; only the box bounds and items are
 * set here.
 */
package evdarix.milibrisreader;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int dividerSize;
    public int end;
    public int crossSize;
    public float flexGrow;
    public float flexShrink;
    public int firstIndex;
    public boolean hasWeight;
    public int itemCount;
    public int lastIndex;
    public int maxRight;
    public int maxBottom;
    public final ArrayList items;
    public int minLeft;
    public int minTop;
    public int position;
    public boolean wrapped;
    public int start;
    public int lineIndex;

    /**
     * Extreme sentinels make the first includeView replace every bound, because any real
     * coordinate is below MAX_VALUE and above MIN_VALUE.
     */
    public FlexLine() {
        this.minLeft = Integer.MAX_VALUE;
        this.minTop = Integer.MAX_VALUE;
        this.maxRight = Integer.MIN_VALUE;
        this.maxBottom = Integer.MIN_VALUE;
        this.items = new ArrayList();
    }

    public final int getLength() {
        return this.end - this.start;
    }

    /**
     * Widens the box to the view's edges, pushed outward by its margins and the given offsets. For
     * example, left 10, margin 4 and offset 2 give a candidate minLeft of 4.
     */
    public final void includeView(View view, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        FlexLayoutParams layoutParams = (FlexLayoutParams) view.getLayoutParams();
        this.minLeft = Math.min(this.minLeft, view.getLeft() - layoutParams.getMarginLeft() - leftOffset);
        this.minTop = Math.min(this.minTop, view.getTop() - layoutParams.getMarginTop() - topOffset);
        this.maxRight = Math.max(this.maxRight, view.getRight() + layoutParams.getMarginRight() + rightOffset);
        this.maxBottom = Math.max(this.maxBottom, view.getBottom() + layoutParams.getMarginBottom() + bottomOffset);
    }
}
