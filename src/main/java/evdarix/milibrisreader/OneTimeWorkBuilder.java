package evdarix.milibrisreader;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Builds a request that runs a worker once. Callers fill {@link #workSpec} and {@link #tags},
 * then {@link #build()} turns them into WorkManager's own request.
 */
public final class OneTimeWorkBuilder {
    public final Class<? extends ListenableWorker> workerClass;
    public final WorkSpec workSpec = new WorkSpec();
    /** Tags by which the work can later be cancelled. */
    public final Set<String> tags = new LinkedHashSet<>();
    /** The executor and pending run of a periodic schedule set on this builder; no file gives them. */
    public Object executor;
    public Object future;

    public OneTimeWorkBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public OneTimeWorkBuilder setInitialDelay(long duration, TimeUnit unit) {
        workSpec.initialDelay = unit.toMillis(duration);
        return this;
    }

    /** Cancels the pending periodic run, if any. */
    public void cancel() {
        if (future instanceof java.util.concurrent.Future) {
            ((java.util.concurrent.Future<?>) future).cancel(false);
        }
        future = null;
    }

    public WorkItem build() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        if (workSpec.input != null) {
            builder.setInputData(workSpec.input.data);
        }
        NetworkConstraints constraints = workSpec.constraints;
        if (constraints != null) {
            // Network types count from 1, in WorkManager's order.
            builder.setConstraints(new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.values()[constraints.requiredNetworkType - 1])
                    .setRequiresCharging(constraints.requiresCharging)
                    .setRequiresDeviceIdle(constraints.requiresDeviceIdle)
                    .setRequiresBatteryNotLow(constraints.requiresBatteryNotLow)
                    .setRequiresStorageNotLow(constraints.requiresStorageNotLow)
                    .build());
        }
        builder.setInitialDelay(workSpec.initialDelay, TimeUnit.MILLISECONDS);
        for (String tag : tags) {
            builder.addTag(tag);
        }
        return new WorkItem(builder.build());
    }
}
