package evdarix.milibrisreader;

/** A crash or error event recorded for the crash report: when it happened and what was thrown. */
public final class CrashEvent {
    public final long timestampMillis;
    public final Throwable throwable;

    public CrashEvent(long timestampMillis, Throwable throwable) {
        this.timestampMillis = timestampMillis;
        this.throwable = throwable;
    }
}
