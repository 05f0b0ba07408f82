/*
 * Wraps a Throwable as a failure value and offers two shared holders whose CodedException carries
 * the codes 2 and 3.
 */
package evdarix.milibrisreader;

public final class FailureHolder {
    public static final FailureHolder finishFailure;
    public static final FailureHolder nullFailure;
    public final Throwable cause;
    static {
        finishFailure = new FailureHolder(new CodedException("Failure occurred while trying to finish a future.", 2));
        nullFailure = new FailureHolder(new CodedException("Failure.exception is unexpectedly null.", 3));
    }
    public FailureHolder(Throwable cause) {
        // Dereferencing cause makes a null argument throw NullPointerException here.
        cause.getClass();
        this.cause = cause;
    }
}
