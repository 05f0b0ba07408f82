package evdarix.milibrisreader;

/**
 * Runs the consent SDK's pending work: it is made once from a store, the executor the work runs
 * on and its configuration, and kept in the service registry.
 */
public final class Coordinator {
    public final Object store;
    public final Object executor;
    public final Object config;

    public Coordinator(Object store, Object executor, Object config) {
        this.store = store;
        this.executor = executor;
        this.config = config;
    }
}
