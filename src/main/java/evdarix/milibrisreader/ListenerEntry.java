package evdarix.milibrisreader;

import java.util.HashSet;
import java.util.Set;

/**
 * One listener of a listener set, with the events queued for it since the last "iteration
 * finished" call, and whether it was removed.
 */
public final class ListenerEntry {
    public final Object listener;
    public final Set<Integer> flags = new HashSet<>();
    public boolean needsFinishEvent;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
