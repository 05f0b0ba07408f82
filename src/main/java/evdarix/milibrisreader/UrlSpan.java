package evdarix.milibrisreader;

/**
 * A span of subtitle text tied to a text value (a link's URL or a ruby annotation) and, for an
 * annotation, its position type. The keys name its fields when it is stored in a bundle.
 */
public final class UrlSpan {
    public static final String FIELD_URL = Integer.toString(0, 36);
    public static final String KEY_URL = FIELD_URL;
    public static final String KEY_TYPE = Integer.toString(1, 36);

    public final String url;
    public final int type;

    public UrlSpan(String url) {
        this(url, 0);
    }

    public UrlSpan(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
