package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicInteger;

/** A count of pending pieces of work shared between threads; the last one to finish sees zero. */
public final class CounterBox {
    public final AtomicInteger counter;

    public CounterBox(int count) {
        this.counter = new AtomicInteger(count);
    }
}
