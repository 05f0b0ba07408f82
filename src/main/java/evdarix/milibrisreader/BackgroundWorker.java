package evdarix.milibrisreader;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One background thread of the crash and analytics reporters: tasks submitted to it run one at a
 * time, in order, off the caller's thread.
 */
public final class BackgroundWorker {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Guards {@link #tail}, the last task chained onto this worker. */
    public final Object lock = new Object();
    public PendingTask tail = new PendingTask(Tasks.forResult(null));

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
