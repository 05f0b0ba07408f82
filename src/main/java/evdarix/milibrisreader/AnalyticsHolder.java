package evdarix.milibrisreader;

/**
 * Entry point of the crash reports' custom keys: the crash reporter's core.
 */
public final class AnalyticsHolder {
    private static final AnalyticsHolder INSTANCE = new AnalyticsHolder();

    public final AnalyticsCore core = CrashReporter.getInstance().core;

    public static AnalyticsHolder getInstance() {
        return INSTANCE;
    }
}
