package evdarix.milibrisreader;

/**
 * A background task that has completed, handed to its completion listeners.
 */
public interface CompletedTask {
}
