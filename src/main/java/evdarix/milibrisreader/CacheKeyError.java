package evdarix.milibrisreader;

/** The cache key of an ad request could not be obtained. */
public class CacheKeyError extends Exception {
    public CacheKeyError(String message, Throwable cause) {
        super(message, cause);
    }
}
