package evdarix.milibrisreader;

import java.io.InputStream;
import java.util.List;

/**
 * An HTTP response as read from the connection: status code, headers, content length (-1 when
 * unknown) and the body stream, null when the response has no body.
 */
public final class RawHttpResponse {
    public final int statusCode;
    public final List<HeaderEntry> headers;
    public final int contentLength;
    public final InputStream content;

    public RawHttpResponse(int statusCode, List<HeaderEntry> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
