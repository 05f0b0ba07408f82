package evdarix.milibrisreader;

/** A page image cache file could not be removed or created. */
public final class CacheDeleteException extends Exception {
    public CacheDeleteException(String message, Throwable cause) {
        super(message, cause);
    }
}
