package evdarix.milibrisreader;

/**
 * An action put off until it can run.
 */
public interface PendingAction {
    void execute();
}
