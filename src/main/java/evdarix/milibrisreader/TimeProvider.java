package evdarix.milibrisreader;

/**
 * Source of the current wall-clock time.
 */
public interface TimeProvider {
    long getCurrentTimeMillis();
}
