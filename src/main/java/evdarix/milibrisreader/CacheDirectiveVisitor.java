package evdarix.milibrisreader;

/**
 * Visits the directives of a cache header, each with its parameter (may be null).
 */
public interface CacheDirectiveVisitor {
    void c(String directive, String parameter);
}
