package evdarix.milibrisreader;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs tasks, handing back a future for each task submitted. */
public interface TaskExecutor extends Executor {
    ListenableFuture2 submit(Callable<?> task);
}
