package evdarix.milibrisreader;

/** The queue of media periods a player is reading, as handed to the analytics trackers. */
public final class ReaderHolder {
    private final EntrySetView queue;

    public ReaderHolder(EntrySetView queue) {
        this.queue = queue;
    }

    public EntrySetView getQueue() {
        return queue;
    }
}
