package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/** A sequence that can be walked only once; a second walk fails. */
public final class OnceSequence implements ItemSequence {
    private final AtomicReference<ItemSequence> source;

    public OnceSequence(ItemSequence source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator iterator() {
        ItemSequence sequence = source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
