package evdarix.milibrisreader;

import java.util.ArrayDeque;

/**
 * Holds one value for its owner: the queue of recycled write locks, or the app handle whose
 * settings are read.
 */
public final class ScrollVisibilityListener {
    public Object value;

    public ScrollVisibilityListener(int capacity) {
        this.value = new ArrayDeque<>(capacity);
    }
}
