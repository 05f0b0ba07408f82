package evdarix.milibrisreader;

/**
 * The final state of a job that failed, with the exception it failed with.
 */
public final class FailedCompletion {
    public final Throwable cause;

    public FailedCompletion(Throwable cause) {
        this.cause = cause;
    }
}
