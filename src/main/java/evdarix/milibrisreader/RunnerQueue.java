package evdarix.milibrisreader;

/** A named queue of tasks run in order by a task runner. */
public final class RunnerQueue {
    public final TaskRunner runner;
    public final String name;

    public RunnerQueue(TaskRunner runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
