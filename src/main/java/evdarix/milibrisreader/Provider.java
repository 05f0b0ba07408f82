package evdarix.milibrisreader;

/**
 * Provides an instance of a dependency each time it is asked.
 */
public interface Provider<T> {
    T get();
}
