package evdarix.milibrisreader;

/** A cipher operation failed: the algorithm, key, padding or data was not accepted. */
public final class CipherOperationException extends Exception {
    public CipherOperationException() {
        super();
    }

    public CipherOperationException(Throwable cause) {
        super(cause);
    }
}
