package evdarix.milibrisreader;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A worker of a scheduler: runs the tasks given to it in order on one thread until disposed.
 */
public abstract class SchedulerWorker {
    public abstract Disposable schedule(Runnable target, TimeUnit unit);

    public abstract void dispose();
}
