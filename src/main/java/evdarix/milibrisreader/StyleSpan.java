package evdarix.milibrisreader;

/**
 * A span of subtitle text with a style over part of it (from start to end); the keys name its
 * fields when it is stored in a bundle.
 */
public final class StyleSpan {
    public static final String KEY_STYLE = Integer.toString(0, 36);
    public static final String KEY_START = Integer.toString(1, 36);
    public static final String KEY_END = Integer.toString(2, 36);

    public final int style;
    public final int start;
    public final int end;

    public StyleSpan(int style, int start, int end) {
        this.style = style;
        this.start = start;
        this.end = end;
    }
}
