package evdarix.milibrisreader;

import java.util.Set;

/**
 * The {@link StateHelper} used when atomic field updaters can't be made: it locks the future
 * for each update.
 */
public final class SubscriptionStateHelper extends StateHelper {
    @Override
    public void compareAndSetSet(AggregateState state, Set set) {
        synchronized (state) {
            if (state.seenExceptions == null) {
                state.seenExceptions = set;
            }
        }
    }

    @Override
    public int decrementCount(AggregateState state) {
        synchronized (state) {
            return --state.remaining;
        }
    }
}
