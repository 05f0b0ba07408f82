package evdarix.milibrisreader;

import okhttp3.HttpUrl;

/**
 * A parsed http or https URL.
 */
public final class ParsedUrl {
    public final HttpUrl httpUrl;

    public ParsedUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
    }

    /** A builder that starts from this URL. */
    public final UrlBuilder newBuilder() {
        UrlBuilder builder = new UrlBuilder();
        builder.parse(null, this.httpUrl.toString());
        return builder;
    }

    @Override
    public final String toString() {
        return this.httpUrl.toString();
    }
}
