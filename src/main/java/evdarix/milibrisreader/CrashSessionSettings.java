package evdarix.milibrisreader;

/** Crash-reporting session limits of the fetched settings. */
public final class CrashSessionSettings {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;
    public final boolean flag;

    public CrashSessionSettings(int maxCustomExceptionEvents, int maxCompleteSessionsCount, boolean flag) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
        this.flag = flag;
    }
}
