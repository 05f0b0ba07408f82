package evdarix.milibrisreader;

/**
 * Span of subtitle text carrying emphasis marks: their shape, how they are filled and where
 * they stand. The field keys name the three values when the span is put in a bundle.
 */
public final class TextEmphasisSpan {
    public static final String FIELD_FIRST = "0";
    public static final String FIELD_SECOND = "1";
    public static final String FIELD_THIRD = "2";

    public final int first;
    public final int second;
    public final int third;

    public TextEmphasisSpan(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
