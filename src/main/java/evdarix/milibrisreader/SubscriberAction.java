package evdarix.milibrisreader;

/**
 * An action run when a flow ends.
 */
public interface SubscriberAction {
    void run() throws Exception;
}
