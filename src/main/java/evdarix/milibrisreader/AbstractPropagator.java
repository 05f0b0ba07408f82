package evdarix.milibrisreader;

/**
 * A node of a job's list of handlers that passes the job's failure on: the job it hangs from,
 * and what it does once that job fails.
 */
public abstract class AbstractPropagator extends BaseEntity {
    /** The job this node hangs from. */
    public JobHandle job;

    public JobHandle currentNode() {
        return job;
    }

    /** True when the node is called as soon as the job starts cancelling. */
    public abstract boolean isPropagating();

    /** Called with the cause once the job fails. */
    public abstract void fail(Throwable cause);
}
