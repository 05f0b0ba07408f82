package evdarix.milibrisreader;

/**
 * One segment of a channel's linked list of cells: its id, the segment before it, the channel it
 * belongs to and the number of pointers that still refer to it.
 */
public final class Segment {
    public final long id;
    public volatile Segment prev;
    public volatile Segment next;
    public final Object channel;
    public volatile int pointers;

    public Segment(long id, Segment prev, Object channel, int pointers) {
        this.id = id;
        this.prev = prev;
        this.channel = channel;
        this.pointers = pointers;
    }
}
