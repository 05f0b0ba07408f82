package evdarix.milibrisreader;

/**
 * A suspending operation run as a state machine: execute goes on from the label its
 * continuation holds and returns the result, or the suspended marker.
 */
public interface SuspendingTask {
    Object execute(SuspendingContinuation continuation);
}
