package evdarix.milibrisreader;

/**
 * Span of subtitle text carrying a ruby annotation: its text and where it stands. The field keys
 * name the two values when the span is put in a bundle.
 */
public final class ForegroundSpan {
    public static final String FIELD_COLOR = "0";
    public static final String FIELD_VALUE = "1";

    public final String color;
    public final int value;

    public ForegroundSpan(String color, int value) {
        this.color = color;
        this.value = value;
    }
}
