package evdarix.milibrisreader;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Turns hash values into their bytes through one reused buffer.
 */
public final class HashPool {
    private final ByteBuffer buffer;

    public HashPool(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    /** The four big-endian bytes of a hash value. */
    public synchronized byte[] getHashBytes(int hash) {
        buffer.clear();
        buffer.putInt(hash);
        return Arrays.copyOf(buffer.array(), 4);
    }
}
