package evdarix.milibrisreader;

/** Receives the chunks a reader hands out, and is told when a chunk is released. */
public interface DispatchListener {
    void onChunkReceived(Object chunk);

    void onRelease(Object chunk);
}
