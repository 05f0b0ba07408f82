package evdarix.milibrisreader;

import androidx.collection.SimpleArrayMap;

/** The frame callbacks waiting for a later start, keyed by callback with their start time. */
public final class FrameQueue<K, V> extends SimpleArrayMap<K, V> {
    public FrameQueue(int capacity) {
        super(capacity);
    }
}
