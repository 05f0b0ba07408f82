package evdarix.milibrisreader;

/**
 * Attaches a receiver to the events published under an id.
 */
public interface PublishListener {
    void attachListener(Object receiver, FlagWrapper id);
}
