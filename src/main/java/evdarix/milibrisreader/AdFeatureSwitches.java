package evdarix.milibrisreader;

/**
 * Switches of the ad loaders; each holds its value as set at start-up.
 */
public final class AdFeatureSwitches {
    /** Whether interstitials may be loaded on the background executor. */
    public static final Switch BACKGROUND_LOADING = new Switch(Boolean.FALSE);

    private AdFeatureSwitches() {
    }

    /** One switch and its current value. */
    public static final class Switch {
        private volatile Object value;

        public Switch(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
