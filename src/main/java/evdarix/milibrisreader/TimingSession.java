package evdarix.milibrisreader;

/**
 * Per-session timing counters. All counts start at zero, and startTime and lastTime both hold the
 * wall-clock milliseconds at construction.
 */
public final class TimingSession {
    public final TimingStats stats = new TimingStats();
    public final long startTime;
    public int eventCount;
    public int errorCount;
    public int retryCount;
    public long lastTime;

    public TimingSession() {
        SdkRuntime.clock.getClass();
        this.startTime = System.currentTimeMillis();
        this.eventCount = 0;
        this.errorCount = 0;
        this.retryCount = 0;
        this.lastTime = this.startTime;
    }
}
