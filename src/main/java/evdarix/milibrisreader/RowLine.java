package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.views.RowLayout;

/**
 * One row of a {@link RowLayout} while it measures: the width and height used so far, the width
 * the row may take and the measure mode of that width.
 */
public final class RowLine {
    public final RowLayout layout;
    public final int maxWidth;
    public final int widthMode;
    public int width;
    public int height;

    public RowLine(RowLayout layout, int maxWidth, int widthMode) {
        this.layout = layout;
        this.maxWidth = maxWidth;
        this.widthMode = widthMode;
    }
}
