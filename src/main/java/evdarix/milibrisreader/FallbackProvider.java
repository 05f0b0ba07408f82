package evdarix.milibrisreader;

/**
 * A provider asked only when the regular one has nothing.
 */
public interface FallbackProvider<T> extends Provider<T> {
}
