package evdarix.milibrisreader;

/**
 * Turns embed code into a page a web view shows at the screen's width.
 */
public final class HtmlEmbedBuilder {

    private static final String HEAD = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>";

    private HtmlEmbedBuilder() {
    }

    /** The page with a viewport head added after its html tag (or before it when there is none). */
    public static String build(String html) {
        if (html == null) {
            return null;
        }
        int index = html.indexOf("<html>");
        return index >= 0 ? html.substring(0, index + 6) + HEAD + html.substring(index + 6) : HEAD + html;
    }

    /** The same, for an embed already wrapped in a margin-free body. */
    public static String buildEmbed(String html) {
        return build(html);
    }

    /** Raw embed code wrapped in a margin-free page. */
    public static String wrap(String data) {
        return build("<html><body style=\"margin:0px; padding:0px\">" + data + "</body></html>");
    }
}
