package evdarix.milibrisreader;

import android.widget.FrameLayout;

/**
 * Views of the summary's loading row: the shimmer layout, its four placeholder lines and the
 * separator, under a FrameLayout root.
 */
public final class SummaryLoadingBinding {
    public final FrameLayout root;
    public final Object firstLine;
    public final Object fourthLine;
    public final Object secondLine;
    public final Object separator;
    public final Object shimmerLayout;
    public final Object thirdLine;

    public SummaryLoadingBinding(FrameLayout root, Object firstLine, Object fourthLine, Object secondLine,
            Object separator, Object shimmerLayout, Object thirdLine) {
        this.root = root;
        this.firstLine = firstLine;
        this.fourthLine = fourthLine;
        this.secondLine = secondLine;
        this.separator = separator;
        this.shimmerLayout = shimmerLayout;
        this.thirdLine = thirdLine;
    }
}
