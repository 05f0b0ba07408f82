package evdarix.milibrisreader;

/**
 * Visits the directives of a cache header, each with its parameter (may be null).
 */
public interface az2 {
    void c(String directive, String parameter);
}
