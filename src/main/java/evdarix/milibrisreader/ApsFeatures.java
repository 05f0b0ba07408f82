package evdarix.milibrisreader;

/** Switchable features of the display ad SDK; each is off until switched on. */
public final class ApsFeatures {
    /** Whether the downloaded client config is kept in the app's files. */
    public static final Feature configCaching = new Feature();

    private ApsFeatures() {
    }

    /** One feature switch. */
    public static final class Feature {
        private volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
