package evdarix.milibrisreader;

import kotlin.Lazy;

/** Coordinates a store's version between processes through a shared counter made on first use. */
public final class CounterCoordinator {
    public final Lazy<MappedCounter> counter;

    public CounterCoordinator(Lazy<MappedCounter> counter) {
        this.counter = counter;
    }
}
