package evdarix.milibrisreader;

/** A named task of a connection, which may be cancelled when asked. */
public abstract class TaskBase {
    public final String name;
    public final boolean cancelable;

    public TaskBase(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    /** Runs the task; the result is how long to wait before running it again, or -1 for never. */
    public abstract long getContentLength();
}
