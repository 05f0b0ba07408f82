/*
 * A KeyedExecutorCache over a given set; resetToDefault sends every executor a RESET event.
 */
package evdarix.milibrisreader;

import java.util.Set;

public final class ResettableSet extends KeyedExecutorCache {
    public ResettableSet(Set set) {
        super(set);
    }

    public void resetToDefault() {
        super.notifyExecutors(ExecutorEvents.RESET);
    }
}
