/*
 * Immutable line-formatting settings: a newline string, an indent string and whether output ends
 * with a newline. EMPTY uses blank strings and no trailing newline.
 */
package evdarix.milibrisreader;

public final class LineFormat {
    public static final LineFormat EMPTY = new LineFormat("", "", false);
    public final String indent;
    public final String newline;
    public final boolean trailingNewline;

    public LineFormat(String newline, String indent, boolean trailingNewline) {
        // Empty strings pass both checks. "\r\n" is a valid newline and "\t " a valid indent, but
        // " \n" is rejected as a newline.
        if (!newline.matches("[\r\n]*")) {
            LogHelper.throwIllegalArgument("Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        }
        if (!indent.matches("[ \t]*")) {
            LogHelper.throwIllegalArgument("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.trailingNewline = trailingNewline;
    }

    static {
        new LineFormat("\n", "  ", true);
    }
}
