package evdarix.milibrisreader;

/**
 * The mobile ads SDK's feature switches that decide where initialization runs. Both are off, so
 * initialization runs on the calling thread.
 */
public final class AdsFeatureSwitches {
    public static final Switch backgroundInit = new Switch(Boolean.FALSE);
    public static final Switch sharedExecutorInit = new Switch(Boolean.FALSE);

    private AdsFeatureSwitches() {
    }

    /** One switch and its value. */
    public static final class Switch {
        private final Object value;

        public Switch(Object value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }
}
