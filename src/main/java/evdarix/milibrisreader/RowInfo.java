package evdarix.milibrisreader;

import fr.fenbelix.crosswords.ui.views.RowLayout;

/**
 * One row of a {@link RowLayout} while it is measured: the width it may take, the width and
 * height its children use so far and how many it holds.
 */
public final class RowInfo {

    public final RowLayout layout;
    public final int maxWidth;
    public final int widthMode;
    public int childCount;
    public int usedWidth;
    public int rowHeight;

    public RowInfo(RowLayout layout, int maxWidth, int widthMode) {
        this.layout = layout;
        this.maxWidth = maxWidth;
        this.widthMode = widthMode;
    }
}
