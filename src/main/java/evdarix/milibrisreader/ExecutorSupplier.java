package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * Gives the executor a client runs its background work on.
 */
public abstract class ExecutorSupplier {
    public abstract Executor getExecutor();
}
