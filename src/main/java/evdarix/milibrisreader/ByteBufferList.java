package evdarix.milibrisreader;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** Queue of byte buffers read from a channel and not yet handed to the consumer. */
public final class ByteBufferList {
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private int remaining;

    /** A new buffer with room for at least {@code size} bytes. */
    public static ByteBuffer obtain(int size) {
        return ByteBuffer.allocate(size);
    }

    public void add(ByteBuffer buffer) {
        buffers.add(buffer);
        remaining += buffer.remaining();
    }

    /** Takes the oldest buffer out of the queue, or null when empty. */
    public ByteBuffer remove() {
        ByteBuffer buffer = buffers.poll();
        if (buffer != null) {
            remaining -= buffer.remaining();
        }
        return buffer;
    }

    public boolean isEmpty() {
        return remaining == 0;
    }

    /** Number of bytes queued. */
    public int getRemaining() {
        return remaining;
    }
}
