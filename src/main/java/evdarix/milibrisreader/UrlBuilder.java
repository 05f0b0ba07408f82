package evdarix.milibrisreader;

import okhttp3.HttpUrl;

/**
 * Builds a {@link ParsedUrl}: parse an http or https URL (throws IllegalArgumentException when it
 * is not one), add query parameters, build. It hands on to OkHttp's URL builder.
 */
public final class UrlBuilder {
    private HttpUrl.Builder builder;

    /** Parses {@code input}, relative to {@code base} when a base is given. */
    public UrlBuilder parse(ParsedUrl base, String input) {
        HttpUrl url = base == null ? HttpUrl.get(input) : base.httpUrl.resolve(input);
        if (url == null) {
            throw new IllegalArgumentException("Invalid URL: " + input);
        }
        builder = url.newBuilder();
        return this;
    }

    public UrlBuilder addQueryParameter(String name, String value) {
        builder.addQueryParameter(name, value);
        return this;
    }

    public ParsedUrl build() {
        return new ParsedUrl(builder.build());
    }
}
