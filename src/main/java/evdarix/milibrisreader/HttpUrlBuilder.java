package evdarix.milibrisreader;

import okhttp3.HttpUrl;

/** Builds a URL part by part, on the HTTP library's URL builder. */
public final class HttpUrlBuilder {
    private final HttpUrl.Builder builder = new HttpUrl.Builder();

    public HttpUrlBuilder scheme(String scheme) {
        this.builder.scheme(scheme);
        return this;
    }

    public HttpUrlBuilder host(String host) {
        this.builder.host(host);
        return this;
    }

    /** Adds the path segment input[start, end); empty segments add nothing. */
    public HttpUrlBuilder pushPathSegment(int start, int end, String input, boolean followedBySlash) {
        String segment = input.substring(start, Math.min(end, input.length()));
        if (!segment.isEmpty()) {
            this.builder.addPathSegment(segment);
        }
        return this;
    }

    public HttpUrlBuilder addQueryParameter(String name, String value) {
        this.builder.addQueryParameter(name, value);
        return this;
    }

    public HttpUrl build() {
        return this.builder.build();
    }
}
