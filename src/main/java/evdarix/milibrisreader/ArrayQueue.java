package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Bounded queue for one producer thread and one consumer thread; its capacity is the asked size
 * rounded up to a power of two. {@link #offer} refuses an item when the queue is full.
 */
public final class ArrayQueue implements ObjectQueue {
    private final AtomicReferenceArray<Object> buffer;
    private final int mask;
    private final AtomicLong producerIndex = new AtomicLong();
    private final AtomicLong consumerIndex = new AtomicLong();

    public ArrayQueue(int capacity) {
        int size = Integer.highestOneBit(Math.max(1, capacity - 1)) << 1;
        this.buffer = new AtomicReferenceArray<>(size);
        this.mask = size - 1;
    }

    @Override
    public boolean offer(Object item) {
        if (item == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        long index = producerIndex.get();
        int offset = (int) index & mask;
        if (buffer.get(offset) != null) {
            return false;
        }
        buffer.lazySet(offset, item);
        producerIndex.lazySet(index + 1);
        return true;
    }

    @Override
    public Object poll() {
        long index = consumerIndex.get();
        int offset = (int) index & mask;
        Object item = buffer.get(offset);
        if (item == null) {
            return null;
        }
        buffer.lazySet(offset, null);
        consumerIndex.lazySet(index + 1);
        return item;
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public void clear() {
        Object item;
        do {
            item = poll();
        } while (item != null || !isEmpty());
    }
}
