package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * An owner whose broadcasts are handled on its executor rather than in onReceive.
 */
public class ExecutorHost {
    public final Executor executor;

    public ExecutorHost(Executor executor) {
        this.executor = executor;
    }
}
