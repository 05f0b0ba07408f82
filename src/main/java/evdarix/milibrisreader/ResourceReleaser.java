package evdarix.milibrisreader;

/**
 * Releases a resource handed to it; returns what the release yields, or null.
 */
public interface ResourceReleaser {
    Object release(Object resource);
}
