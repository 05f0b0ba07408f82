package evdarix.milibrisreader;

/** A thread waiting on a {@link FutureState}, linked into the future's stack of waiters. */
public final class WaiterNode {
    /** Marks a waiter stack that has been released: no thread waits any more. */
    public static final WaiterNode TOMBSTONE = new WaiterNode(null);
    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode(Thread thread) {
        this.thread = thread;
    }
}
