package evdarix.milibrisreader;

/** An image or content load failed; the cause, when known, is kept. */
public class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
