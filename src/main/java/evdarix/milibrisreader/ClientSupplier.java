package evdarix.milibrisreader;

/**
 * Gives the task that delivers a ready client.
 */
public interface ClientSupplier {
    Task getTask();
}
