package evdarix.milibrisreader;

import java.util.function.Predicate;

/**
 * A node of a job's list of handlers: the job it hangs from, and what it does once that job fails.
 */
public abstract class ErrorSubscriberBase extends BaseEntity {
    /** The job this node hangs from; its test is true when the job takes a child's failure. */
    public Predicate<Throwable> job;

    public Predicate<Throwable> getValue() {
        return job;
    }

    /** True when the node is called as soon as the job starts cancelling. */
    public abstract boolean isRecoverable();

    /** Called with the cause once the job fails. */
    public abstract void onError(Throwable cause);
}
