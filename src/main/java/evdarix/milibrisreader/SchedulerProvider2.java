/*
 * Holds one TaskScheduler, taken from MainSchedulerHolder.DEFAULT at class initialization.
 */
package evdarix.milibrisreader;

public abstract class SchedulerProvider2 {
    public static final TaskScheduler scheduler;

    static {
        try {
            TaskScheduler mainScheduler = MainSchedulerHolder.DEFAULT;
            // A null default or any throwable is rethrown unchecked, so class initialization fails
            // instead of leaving scheduler null.
            if (mainScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            scheduler = mainScheduler;
        } catch (Throwable th) {
            throw Invariants.wrapUnchecked(th);
        }
    }
}
