package evdarix.milibrisreader;

import java.util.regex.Pattern;

import okhttp3.MediaType;

/** The media type of a request body, such as "application/json; charset=utf-8". */
public final class RequestMediaType {
    /** Shape of a type/subtype pair. */
    public static final Pattern e = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final MediaType mediaType;

    public RequestMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
