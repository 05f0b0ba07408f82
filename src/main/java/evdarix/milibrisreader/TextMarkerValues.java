/*
 * Holds one int value and shared constants: a whitespace pattern and four keyword sets (auto/none,
 * dot/sesame/circle, filled/open, after/before/outside).
 */
package evdarix.milibrisreader;

import java.util.regex.Pattern;

public final class TextMarkerValues {
    public static final ElementSetView AUTO_OR_NONE;
    public static final ElementSetView DOT_STYLES;
    public static final ElementSetView FILLED_OR_OPEN;
    public static final ElementSetView POSITIONS;
    public static final Pattern WHITESPACE_PATTERN;
    public final int value;

    static {
        // \s+ matches any run of whitespace, so splitting "dot  open" on it gives two tokens.
        Pattern compile = Pattern.compile("\\s+");
        WHITESPACE_PATTERN = compile;
        AUTO_OR_NONE = ElementSetView.ofTwo("auto", "none");
        DOT_STYLES = ElementSetView.ofThree("dot", "sesame", "circle");
        FILLED_OR_OPEN = ElementSetView.ofTwo("filled", "open");
        POSITIONS = ElementSetView.ofThree("after", "before", "outside");
    }

    public TextMarkerValues(int value, int firstExtra, int secondExtra) {
        this.value = value;
    }
}
