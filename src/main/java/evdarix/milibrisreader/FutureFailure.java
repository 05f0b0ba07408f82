package evdarix.milibrisreader;

/**
 * Value a future holds when it failed: the exception it failed with.
 */
public final class FutureFailure {
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        this.exception = exception;
    }
}
