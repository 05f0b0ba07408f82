package evdarix.milibrisreader;

/**
 * Settings of the Amazon ad web views. Their telemetry is off: the stand-in SDK collects nothing.
 */
public final class ApsSettings {
    /** Whether touch events on ad web views are recorded. */
    public static final class TouchSettings {
        private final boolean enabled;

        TouchSettings(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final ApsSettings instance = new ApsSettings();

    private final TouchSettings touch = new TouchSettings(false);

    private ApsSettings() {
    }

    public TouchSettings touchSettings() {
        return touch;
    }
}
