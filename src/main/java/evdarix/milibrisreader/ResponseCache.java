package evdarix.milibrisreader;

public abstract class ResponseCache {
    /**
     * Static initializers run in textual order, so this is created before SharedDefaults is
     * touched.
     */
    public static final IndexedCallback cache = new IndexedCallback(28);

    static {
        // makes sure the shared defaults are initialized
        ArticlesViewBinding defaults = SharedDefaults.INSTANCE;
    }
}
