package evdarix.milibrisreader;

/** Work that has been scheduled to run later and can still be called off. */
public interface PendingWork {
    /** Calls the work off; a run already under way finishes. */
    void cancel();
}
