package evdarix.milibrisreader;

/**
 * Base of the subscribers run as a job in a {@link JobContext}: each state the job reaches is
 * handed to onItem.
 */
public abstract class SubscriberBase {
    public final JobContext context;
    public final boolean active;

    public SubscriberBase(JobContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public abstract void onItem(Object state);
}
