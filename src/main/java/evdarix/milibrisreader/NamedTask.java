package evdarix.milibrisreader;

/**
 * A named task for a task queue: {@link #runOnce} does one run and returns the delay before the
 * next run in nanoseconds, or -1 when it is done. A cancelable task may be dropped before it runs.
 */
public abstract class NamedTask {
    public final String name;
    public final boolean cancelable;

    protected NamedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
