package evdarix.milibrisreader;

import java.util.Set;

/**
 * Updates the shared fields of a {@link PendingState} atomically: the count of inputs still
 * pending and the set of items seen, set once.
 */
public abstract class PendingStateHelper {

    public abstract int decrementPendingCount(PendingState state);

    public abstract void setItemsIfAbsent(PendingState state, Set set);
}
