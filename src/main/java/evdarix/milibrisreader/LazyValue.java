package evdarix.milibrisreader;

/**
 * isInitialized lets callers skip getValue when no value exists yet.
 */
public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
