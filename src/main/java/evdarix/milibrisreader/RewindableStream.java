package evdarix.milibrisreader;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffers a stream that cannot be rewound itself, so that readers can mark a position and come
 * back to it; the pool is where the buffer's arrays would come from.
 */
public final class RewindableStream extends BufferedInputStream {
    public final ArrayPool byteArrayPool;

    public RewindableStream(InputStream in, ArrayPool byteArrayPool) {
        super(in, 65536);
        this.byteArrayPool = byteArrayPool;
    }
}
