package evdarix.milibrisreader;

/** The reader's stack of open elements is empty: there is nothing left to close. */
public final class StackEmptyException extends RuntimeException {
    public StackEmptyException() {
        super();
    }
}
