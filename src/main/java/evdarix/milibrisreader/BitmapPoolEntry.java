package evdarix.milibrisreader;

import java.lang.ref.WeakReference;

/**
 * A bitmap kept weakly in the pool, with its identity hash (to find it again without holding it),
 * whether it was sampled down and its size level.
 */
public final class BitmapPoolEntry {
    public final int identityHash;
    public final WeakReference bitmapRef;
    public final boolean isSampled;
    public final int size;

    public BitmapPoolEntry(int identityHash, WeakReference bitmapRef, boolean isSampled, int size) {
        this.identityHash = identityHash;
        this.bitmapRef = bitmapRef;
        this.isSampled = isSampled;
        this.size = size;
    }
}
