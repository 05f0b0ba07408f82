/*
 * Defines two flags: separate URL generation, default true, and URL cache maximum size, default
 * 200.
 */
package evdarix.milibrisreader;

public abstract class UrlCacheFlags {
    public static final ImmutableMapBuilder SEPARATE_URL_GENERATION_ENABLED = ImmutableMapBuilder.booleanFlag("gads:separate_url_generation:enabled", true);
    public static final ImmutableMapBuilder URL_CACHE_MAX_SIZE = ImmutableMapBuilder.longFlag(200L, "gads:url_cache:max_size");
}
