package evdarix.milibrisreader;

/** Holds the queue of chunks a sender still has to send. */
public final class ChunkHost {
    public final ChunkQueue chunks = new ChunkQueue();
}
