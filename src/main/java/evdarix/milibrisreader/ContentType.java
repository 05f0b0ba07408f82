package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * An HTTP content type such as "application/json; charset=utf-8": the type, subtype and charset,
 * and the same value as an OkHttp media type.
 */
public final class ContentType {
    /** Matches "type/subtype". */
    public static final Pattern TYPE_PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    public static final Pattern PATTERN = TYPE_PATTERN;

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String charset;

    public ContentType(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** The charset named by the value, or defaultValue when none is named or it is unknown. */
    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public okhttp3.MediaType toMediaType() {
        return okhttp3.MediaType.parse(mediaType);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
