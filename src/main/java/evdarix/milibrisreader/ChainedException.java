package evdarix.milibrisreader;

/**
 * An exception carrying the one that caused it.
 */
public class ChainedException extends Exception {

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
