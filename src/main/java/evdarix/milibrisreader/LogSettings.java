package evdarix.milibrisreader;

/** Logging of the remote config client: set up once, before its first log line. */
public final class LogSettings {
    public static final LogSettings INSTANCE = new LogSettings();
    public volatile boolean prepared;

    private LogSettings() {
    }

    public void prepare() {
        prepared = true;
    }
}
