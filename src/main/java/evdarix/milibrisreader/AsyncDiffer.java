package evdarix.milibrisreader;

/**
 * Works out the changes between a list adapter's old and new items away from the main thread; its
 * configuration carries the item callback that compares two items.
 */
public final class AsyncDiffer {
    public final Config config;

    public AsyncDiffer(Config config) {
        this.config = config;
    }

    /** How a differ compares items. */
    public static final class Config {
        public final Object diffCallback;

        public Config(Object diffCallback) {
            this.diffCallback = diffCallback;
        }
    }
}
