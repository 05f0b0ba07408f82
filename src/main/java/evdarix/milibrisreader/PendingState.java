package evdarix.milibrisreader;

import java.util.Set;

/** State of work that has not completed: the inputs still awaited and the items gathered so far. */
public class PendingState {
    public volatile int pendingCount;
    public volatile Set items;

    public PendingState(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
