package evdarix.milibrisreader;

/** Log tag of the work constraint trackers. */
public final class TrackerLog {
    public static final String TAG = AppLogger.tagWithPrefix("ConstraintTracker");

    private TrackerLog() {
    }
}
