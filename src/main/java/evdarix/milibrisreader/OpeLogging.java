package evdarix.milibrisreader;

/** Log of the audience-measurement SDK; it is set up once, before its first line. */
public final class OpeLogging {
    public static final OpeLogging INSTANCE = new OpeLogging();
    private volatile boolean ready;

    private OpeLogging() {
    }

    /** Sets the log up if that has not happened yet. */
    public void ensureReady() {
        if (!ready) {
            synchronized (this) {
                ready = true;
            }
        }
    }
}
