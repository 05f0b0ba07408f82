package evdarix.milibrisreader;

/**
 * Checked exception carrying a message and the underlying cause.
 */
public final class ProcessingException extends Exception {

    public ProcessingException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
