package evdarix.milibrisreader;

import java.util.Locale;

/**
 * An HTTP media type such as "multipart/form-data": type, subtype and the full string.
 */
public final class MediaType {
    public final String mediaType;
    public final String typeName;
    public final String subtype;

    private MediaType(String mediaType, String typeName, String subtype) {
        this.mediaType = mediaType;
        this.typeName = typeName;
        this.subtype = subtype;
    }

    /** Parses "type/subtype[; parameters]"; null when the string is not a media type. */
    public static MediaType parse(String value) {
        String base = value.split(";", 2)[0].trim();
        int slash = base.indexOf('/');
        if (slash <= 0 || slash == base.length() - 1) {
            return null;
        }
        return new MediaType(value, base.substring(0, slash).toLowerCase(Locale.US),
                base.substring(slash + 1).toLowerCase(Locale.US));
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
