package evdarix.milibrisreader;

/**
 * A failed outcome: of work that should not run again (with the result the work reported, if
 * any), or of an operation that threw ({@link #cause}).
 */
public final class FailureResult extends Result {
    /** The result the failed work reported, or null. */
    public final Result result;
    /** What the failed operation threw, or null. */
    public final Throwable cause;

    public FailureResult() {
        this.result = null;
        this.cause = null;
    }

    public FailureResult(Result result) {
        this.result = result;
        this.cause = null;
    }

    public FailureResult(Throwable cause) {
        this.result = null;
        this.cause = cause;
    }
}
