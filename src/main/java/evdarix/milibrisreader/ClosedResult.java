package evdarix.milibrisreader;

/** The result of sending to a closed channel, with the cause it was closed with (or null). */
public final class ClosedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ")";
    }
}
