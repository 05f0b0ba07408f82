package evdarix.milibrisreader;

import androidx.datastore.core.NativeSharedCounter;

/** A version counter shared between processes, held in a memory-mapped file at a native address. */
public final class MappedCounter {
    /** The native calls that read and bump a mapped counter. */
    public static final NativeSharedCounter nativeCounter = new NativeSharedCounter();

    public final long address;

    public MappedCounter(long address) {
        this.address = address;
    }
}
