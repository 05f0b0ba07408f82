package evdarix.milibrisreader;

/** A span of subtitle text shown with emphasis marks. */
public final class EmphasisSpan {
    public final int markShape;
    public final int markFill;
    public final int position;

    public EmphasisSpan(int markShape, int markFill, int position) {
        this.markShape = markShape;
        this.markFill = markFill;
        this.position = position;
    }
}
