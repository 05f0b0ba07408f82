package evdarix.milibrisreader;

/**
 * The result of an operation that failed, kept in place of a value: a channel send that could not
 * be delivered, or a computation that ended with {@code cause}.
 */
public class FailedResult {
    public final Throwable cause;
    public final boolean handled;

    public FailedResult(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Failed[" + cause + "]";
    }
}
