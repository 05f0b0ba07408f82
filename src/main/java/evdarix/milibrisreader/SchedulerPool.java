package evdarix.milibrisreader;

import io.reactivex.schedulers.Schedulers;

/** The shared schedulers: io runs blocking work on RxJava's io threads. */
public final class SchedulerPool {
    public static final TaskScheduler io = task -> Schedulers.io().scheduleDirect(task);

    private SchedulerPool() {
    }
}
