package evdarix.milibrisreader;

/** Whether the app's debug hooks watch errors; no file switches it on. */
public final class DebugFlags {
    public static boolean enabled;

    private DebugFlags() {
    }
}
