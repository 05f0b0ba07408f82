package evdarix.milibrisreader;

import io.reactivex.Scheduler;

/** The schedulers in-app messaging work runs on. */
public final class SchedulerSet {
    public final Scheduler io;

    public SchedulerSet(Scheduler io) {
        this.io = io;
    }
}
