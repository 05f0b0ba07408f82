package evdarix.milibrisreader;

/**
 * Whether the Facebook SDK's exception analysis is on; set once the CrashShield feature is enabled.
 */
public final class ExceptionAnalysis {
    public static volatile boolean enabled;

    private ExceptionAnalysis() {
    }
}
