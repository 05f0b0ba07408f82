/*
 * Pending-state helper that locks on the state object itself for each update. Concurrent callers
 * therefore decrement one at a time, and the items set is assigned at most once.
 */
package evdarix.milibrisreader;

import java.util.Set;

public final class SynchronizedPendingStateHelper extends PendingStateHelper {
    @Override
    public final int decrementPendingCount(PendingState state) {
        int count;
        synchronized (state) {
            count = state.pendingCount - 1;
            state.pendingCount = count;
        }
        // Returns the count after the decrement, e.g. 3 becomes 2 and 2 is returned.
        return count;
    }

    @Override
    public final void setItemsIfAbsent(PendingState state, Set set) {
        synchronized (state) {
            // A set that is already present is kept, and the new one is dropped.
            if (state.items == null) {
                state.items = set;
            }
        }
    }
}
