package evdarix.milibrisreader;

/**
 * Counts the touch downs, ups and cancels on an ad web view since the counter was last reset.
 */
public final class TouchEventCounter {
    private static final long WINDOW_MILLIS = 60_000L;

    public int downCount;
    public int upCount;
    public int cancelCount;
    private long windowStart = System.currentTimeMillis();

    /** Starts a new counting window when the current one is over. */
    public synchronized void prepare() {
        long now = System.currentTimeMillis();
        if (now - windowStart >= WINDOW_MILLIS) {
            windowStart = now;
            downCount = 0;
            upCount = 0;
            cancelCount = 0;
        }
    }
}
