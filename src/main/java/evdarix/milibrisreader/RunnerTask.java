package evdarix.milibrisreader;

/**
 * A task of a task runner: it runs once each time it is due, on the queue it was put in, and
 * returns the delay in nanoseconds before its next run, or -1 for none.
 */
public abstract class RunnerTask {
    public final String name;
    public RunnerQueue queue;
    public long nextExecuteNanoTime = -1L;

    public RunnerTask(String name) {
        this.name = name;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
