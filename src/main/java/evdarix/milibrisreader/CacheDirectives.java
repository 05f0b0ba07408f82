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
}
