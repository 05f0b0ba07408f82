package evdarix.milibrisreader;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of listeners that an action is run on, one listener after the other, in the order they
 * were added.
 */
public abstract class ListenerGroup<L> {

    /** Something done to one listener. */
    public interface Action<L> {
        void apply(L listener);
    }

    private final Set<L> listeners = new LinkedHashSet<>();

    public synchronized void addListener(L listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(L listener) {
        listeners.remove(listener);
    }

    public synchronized void dispatchToListeners(Action<L> action) {
        for (L listener : listeners) {
            action.apply(listener);
        }
    }
}
