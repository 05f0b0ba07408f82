/*
 * Turns a set of value providers into one set of their values on the first get, using
 * double-checked locking on the volatile resolved field; later calls reuse that set.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyUnmodifiableSet implements ValueProvider {

    public volatile Set sources;
    public volatile Set resolved;

    @Override
    public final Object get() {
        if (this.resolved == null) {
            synchronized (this) {
                if (this.resolved == null) {
                    // Backed by ConcurrentHashMap, so duplicate values collapse, and a null value
                    // from a provider throws NullPointerException.
                    Set set = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        for (ValueProvider provider : (Set<ValueProvider>) this.sources) {
                            set.add(provider.get());
                        }
                        this.resolved = set;
                        // sources is dropped once resolved is set, so providers are released and
                        // never called again.
                        this.sources = null;
                    }
                }
            }
        }
        // Each call returns a new read-only view over the same resolved set.
        return Collections.unmodifiableSet(this.resolved);
    }
}
