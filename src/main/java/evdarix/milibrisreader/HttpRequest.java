package evdarix.milibrisreader;

import java.util.Map;

/**
 * An HTTP request: its URL, method, headers, optional body and tags keyed by type.
 */
public final class HttpRequest {
    public final ParsedUrl url;
    public final String method;
    public final HeaderList headers;
    public final Object body;
    public final Map tags;

    public HttpRequest(ParsedUrl url, String method, HeaderList headers, Object body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }
}
