package evdarix.milibrisreader;

import java.util.Collections;

/** Builds an HTTP request from a URL, a method and a body, with no headers or tags. */
public final class MultipartRequestBuilder {
    private ParsedUrl url;
    private String method = "GET";
    private Object body;

    public MultipartRequestBuilder url(String url) {
        this.url = new UrlBuilder().parse(null, url).build();
        return this;
    }

    public MultipartRequestBuilder method(String method, Object body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public HttpRequest build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(url, method, new HeaderList(new String[0]), body, Collections.emptyMap());
    }
}
