package evdarix.milibrisreader;

import java.util.ArrayDeque;

/** The chunks waiting to be sent, in order; callers lock the queue around each change. */
public final class ChunkQueue {
    public final ArrayDeque<Chunk> deque = new ArrayDeque<>();
}
