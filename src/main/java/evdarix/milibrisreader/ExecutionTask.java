package evdarix.milibrisreader;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;

import java.util.List;

/**
 * Run after a work spec has executed: every scheduler drops the spec, then pending work is
 * scheduled again.
 */
public final class ExecutionTask implements Runnable {
    public final List schedulers;
    public final WorkSpecKey workSpecId;
    public final Configuration configuration;
    public final WorkDatabase workDatabase;
    public final int kind;

    public ExecutionTask(List schedulers, WorkSpecKey workSpecId, Configuration configuration, WorkDatabase workDatabase, int kind) {
        this.schedulers = schedulers;
        this.workSpecId = workSpecId;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        for (Object scheduler : schedulers) {
            ((Scheduler) scheduler).cancel(workSpecId.workSpecId);
        }
        Schedulers.schedule(configuration, workDatabase, (List<Scheduler>) schedulers);
    }
}
