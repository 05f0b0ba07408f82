package evdarix.milibrisreader;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutor extends ThreadPoolBase {

    /**
     * Zero until a time is recorded.
     */
    public long lastTimeMs = 0L;

    public ScheduledExecutor(ThreadFactory factory) {
        super(factory);
    }

    /**
     * Runs the task on this worker's thread; while it is pending, disposing the given set (when
     * there is one) cancels it, and so does disposing the handle returned.
     */
    public Disposable submit(Runnable task, TimeUnit unit, DisposableSet tasks) {
        Future<?> future = schedule(task, 0L, unit);
        if (tasks != null) {
            tasks.add(future);
        }
        return Disposables.fromFuture(future);
    }
}
