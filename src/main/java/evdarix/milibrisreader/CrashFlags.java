package evdarix.milibrisreader;

/**
 * Flags of the SDK's crash reporting.
 */
public final class CrashFlags {
    /** Whether crashes in SDK code run on the main thread are reported; off unless set. */
    public static final FlagValue crashReportingEnabled = new FlagValue("gads:crash_reporting:enabled", Boolean.FALSE);

    private CrashFlags() {
    }
}
