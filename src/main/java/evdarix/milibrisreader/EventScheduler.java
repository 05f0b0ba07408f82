package evdarix.milibrisreader;

/** Schedules the upload of the stored events of one transport entry. */
public interface EventScheduler {
    void markDeleted(Entry entry, int attempt, boolean force);
}
