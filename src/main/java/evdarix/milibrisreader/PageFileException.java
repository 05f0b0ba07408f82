package evdarix.milibrisreader;

/** A downloaded page's PDF file could not be written to the cache. */
public final class PageFileException extends Exception {
    public PageFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
