/*
 * Holds the anchor that a linear layout pass starts from: an adapter position, a pixel coordinate
 * along the layout axis, a from-end flag and a valid flag. The assign methods cast layoutManager
 * to LayoutAxisHelper, so it must be set to one before they run. assignFromView reads a child that
 * is already laid out, and assignCoordinateFromPadding uses the padded edge instead. moveBy and
 * moveByLayoutFlag then shift the position, and reset returns all four values to their cleared
 * state.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class AnchorInfo {
    /**
     * Selects how toString renders; only mode 1 prints the fields. The two-argument constructor
     * skips reset, so its position and coordinate start at 0 rather than at the cleared values.
     */
    public final int mode;
    public Object layoutManager;
    public boolean layoutFromEnd;
    public int coordinate;
    public int position;
    public boolean valid;

    public AnchorInfo(Object layoutManager, int mode) {
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    public AnchorInfo() {
        this.mode = 1;
        reset();
    }

    public void reset() {
        position = -1;
        coordinate = Integer.MIN_VALUE;
        layoutFromEnd = false;
        valid = false;
    }
    /**
     * Takes the padded end when laying out from the end and the padded start otherwise; position
     * is left unchanged.
     */
    public void assignCoordinateFromPadding() {
        coordinate = layoutFromEnd ? ((LayoutAxisHelper) layoutManager).getEndAfterPadding() : ((LayoutAxisHelper) layoutManager).getStartAfterPadding();
    }
    public void assignFromView(View child, int position) {
        final int totalSpace = ((LayoutAxisHelper) layoutManager).getTotalSpaceChange();
        // A space change of zero or more keeps the child's own edge as the coordinate. Only a
        // shrink (a negative change) moves the coordinate so that the child stays inside the
        // padded area.
        if (totalSpace >= 0) {
            if (layoutFromEnd) {
                coordinate = ((LayoutAxisHelper) layoutManager).getDecoratedEnd(child) + ((LayoutAxisHelper) layoutManager).getTotalSpaceChange();
            } else {
                coordinate = ((LayoutAxisHelper) layoutManager).getDecoratedStart(child);
            }
            this.position = position;
            return;
        }
        this.position = position;
        if (layoutFromEnd) {
            // Example: padded end 200, change -20 and child end 170 give boundsSpace 50 and
            // coordinate 150. Child size 100 gives an estimated start of 50, which is 40 past a
            // start reference of 10, so nothing is added.
            final int boundsSpace = ((LayoutAxisHelper) layoutManager).getEndAfterPadding() - totalSpace - ((LayoutAxisHelper) layoutManager).getDecoratedEnd(child);
            coordinate = ((LayoutAxisHelper) layoutManager).getEndAfterPadding() - boundsSpace;
            if (boundsSpace > 0) {
                final int childSize = ((LayoutAxisHelper) layoutManager).getDecoratedMeasurement(child);
                final int estimatedChildStart = coordinate - childSize;
                final int previousStartMargin = ((LayoutAxisHelper) layoutManager).getStartAfterPadding();
                final int previousStart = ((LayoutAxisHelper) layoutManager).getDecoratedStart(child);
                final int startReference = previousStartMargin + Math.min(previousStart - previousStartMargin, 0);
                final int startOffset = estimatedChildStart - startReference;
                if (startOffset < 0) {
                    coordinate += Math.min(boundsSpace, -startOffset);
                }
            }
        } else {
            final int childStart = ((LayoutAxisHelper) layoutManager).getDecoratedStart(child);
            final int startSpace = childStart - ((LayoutAxisHelper) layoutManager).getStartAfterPadding();
            coordinate = childStart;
            // Example: child start 50 and padded start 10 give startSpace 40, and size 100 gives
            // estimated end 150. Padded end 120, change -20 and child end 150 give
            // previousEndSpace -10 and endReference 130. endOffset is then -20, so the coordinate
            // moves back by min(40, 20) to 30.
            if (startSpace > 0) {
                final int estimatedEnd = childStart + ((LayoutAxisHelper) layoutManager).getDecoratedMeasurement(child);
                final int previousEndSpace = ((LayoutAxisHelper) layoutManager).getEndAfterPadding() - totalSpace - ((LayoutAxisHelper) layoutManager).getDecoratedEnd(child);
                final int endReference = ((LayoutAxisHelper) layoutManager).getEndAfterPadding()
                        - Math.min(0, previousEndSpace);
                final int endOffset = endReference - estimatedEnd;
                if (endOffset < 0) {
                    coordinate -= Math.min(startSpace, -endOffset);
                }
            }
        }
    }

    public void moveBy(int amount) {
        // Once set, the from-end flag stays true; a negative amount moves the position back
        // without clearing it.
        layoutFromEnd |= amount > 0;
        position += amount;
    }

    /**
     * Unlike moveBy, this can clear the flag. For example, from-end true with flag 2 gives 1|2 =
     * 3, so the flag becomes false.
     */
    public void moveByLayoutFlag(int layoutFlag) {
        // Layout from end only if the flag ORed into the current state is exactly 1.
        layoutFromEnd = ((layoutFromEnd ? 1 : 0) | layoutFlag) == 1;
        position += layoutFlag;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 1:
                return "AnchorInfo{mPosition=" +
                        this.position +
                        ", mCoordinate=" +
                        coordinate +
                        ", mLayoutFromEnd=" +
                        layoutFromEnd +
                        ", mValid=" +
                        valid +
                        '}';
            default:
                return super.toString();
        }
    }
}
