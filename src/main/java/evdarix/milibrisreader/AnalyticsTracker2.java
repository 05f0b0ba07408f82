package evdarix.milibrisreader;

/** The crash-reporting entry point: hands non-fatal errors and custom keys to its reporter. */
public final class AnalyticsTracker2 {
    public final CrashReporter crashReporter;

    public AnalyticsTracker2(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }
}
