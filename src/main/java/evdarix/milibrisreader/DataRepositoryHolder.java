/*
 * Wraps one DataRepository and returns it unchanged from get(), exposing it as a ValueProvider;
 * defaultFormatter is one shared JsonSerializer created at class load.
 */
package evdarix.milibrisreader;

public final class DataRepositoryHolder implements ValueProvider {
    public final DataRepository repository;
    public static final JsonSerializer defaultFormatter = JsonSerializer.create();

    public DataRepositoryHolder(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object get() {
        return repository;
    }
}
