package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** A task host that also holds the installation-ID task the in-app messaging runtime starts on; no file gives the ID. */
public final class TaskHostImpl extends TaskHost {
    private final AsyncResult task;

    public TaskHostImpl(Executor executor, AsyncResult task) {
        super(executor);
        this.task = task;
    }

    public AsyncResult getTask() {
        return task;
    }
}
