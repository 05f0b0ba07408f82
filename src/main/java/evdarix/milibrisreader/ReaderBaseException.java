package evdarix.milibrisreader;

/**
 * Base of the reader's own exceptions: a message and the cause that led to it.
 */
public class ReaderBaseException extends Exception {
    public ReaderBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
