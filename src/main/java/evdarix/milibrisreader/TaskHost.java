package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** Where a component's background tasks run. */
public class TaskHost {
    public final Executor executor;

    public TaskHost(Executor executor) {
        this.executor = executor;
    }
}
