package evdarix.milibrisreader;

/**
 * A suspending operation taking a value and an index, run as a state machine: execute goes on
 * from the label its continuation holds.
 */
public interface SuspendOperation {
    Object execute(Object value, int index, SuspendingContinuation2 continuation);
}
