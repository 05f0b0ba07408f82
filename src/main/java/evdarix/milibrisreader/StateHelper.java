package evdarix.milibrisreader;

import java.util.Set;

/**
 * Updates an aggregate future's shared state atomically: its set of seen failures and its count
 * of inputs still running.
 */
public abstract class StateHelper {
    /** Stores the set unless one is already stored. */
    public abstract void compareAndSetSet(AggregateState state, Set set);

    /** Counts one more input as done and returns how many remain. */
    public abstract int decrementCount(AggregateState state);
}
