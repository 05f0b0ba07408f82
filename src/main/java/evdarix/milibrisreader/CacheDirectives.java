package evdarix.milibrisreader;

/**
 * The Cache-Control directives of an HTTP request or response. Ages are in seconds, -1 when not
 * given.
 */
public final class CacheDirectives {
    /** No directive at all. */
    public static final CacheDirectives DEFAULTS = new CacheDirectives();

    public boolean noCache;
    public boolean noStore;
    public int maxAgeSeconds = -1;
    public int sharedMaxAgeSeconds = -1;
    public boolean isPublic;
    public boolean isPrivate;
    public boolean mustRevalidate;

    /** The Cache-Control directives found in the headers. */
    public static CacheDirectives parse(okhttp3.Headers headers) {
        okhttp3.CacheControl control = okhttp3.CacheControl.parse(headers);
        CacheDirectives directives = new CacheDirectives();
        directives.noCache = control.noCache();
        directives.noStore = control.noStore();
        directives.maxAgeSeconds = control.maxAgeSeconds();
        directives.sharedMaxAgeSeconds = control.sMaxAgeSeconds();
        directives.isPublic = control.isPublic();
        directives.isPrivate = control.isPrivate();
        directives.mustRevalidate = control.mustRevalidate();
        return directives;
    }
}
