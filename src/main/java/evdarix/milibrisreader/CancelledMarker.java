package evdarix.milibrisreader;

/** Value a future holds once cancelled: whether it interrupted its task, and why. */
public final class CancelledMarker {
    public final boolean wasInterrupted;
    public final Throwable cause;

    public CancelledMarker(boolean wasInterrupted, Throwable cause) {
        this.wasInterrupted = wasInterrupted;
        this.cause = cause;
    }
}
