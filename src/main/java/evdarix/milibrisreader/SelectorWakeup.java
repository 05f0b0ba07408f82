package evdarix.milibrisreader;

import java.nio.channels.Selector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/** Wakes a selector out of its select, with the permits and the flag its wait loop uses. */
public final class SelectorWakeup {
    public final AtomicBoolean selecting = new AtomicBoolean(false);
    public final Semaphore wakeups = new Semaphore(0);
    public final Selector selector;

    public SelectorWakeup(Selector selector) {
        this.selector = selector;
    }
}
