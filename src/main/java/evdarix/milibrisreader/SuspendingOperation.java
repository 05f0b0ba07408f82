package evdarix.milibrisreader;

/**
 * An operation run as a suspending call: {@link #execute} runs it with the continuation that holds
 * its state, and returns its result or the coroutine-suspended marker.
 */
public interface SuspendingOperation {
    Object execute(Continuation2 continuation);
}
