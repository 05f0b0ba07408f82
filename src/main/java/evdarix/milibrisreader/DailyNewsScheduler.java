/*
 * Schedules one DailyNewsSyncWorker run through WorkManager and replaces any earlier one. It
 * builds network constraints, cancels all work tagged "DailyNewsSyncWorker", then enqueues a
 * one-time request carrying that same tag, delayed only when a positive delay is given.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.workers.DailyNewsSyncWorker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class DailyNewsScheduler implements WorkScheduler {
    public static final int VERSION = 0;

    public static void schedule(long delayMillis) {
        Object obj = NetworkRequestHolder.DEFAULT;
        LinkedHashSet tags = new LinkedHashSet();
        NetworkRequestHolder constraints = new NetworkRequestHolder(null);
        Set contentUriTriggers = CollectionUtils.toSet(tags);
        NetworkConstraints networkConstraints = new NetworkConstraints(constraints, 2, false, false, false, false, -1L, -1L, contentUriTriggers);
        WorkManagerHolder companion = WorkManagerHolder.getInstance();
        // Without a WorkManager instance the error is logged and nothing is cancelled or
        // scheduled.
        if (companion == null) {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            return;
        }
        // Cancelling before enqueueing drops a request left by an earlier call, so it does not run
        // alongside the new one.
        companion.cancelAllWorkByTag("DailyNewsSyncWorker");
        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(DailyNewsSyncWorker.class);
        ((Set) builder.tags).add("DailyNewsSyncWorker");
        builder.workSpec.constraints = networkConstraints;
        // A delay of zero or less sets no initial delay, so the work is held back only by its
        // constraints.
        if (delayMillis > 0) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.setInitialDelay(delayMillis, timeUnit);
        }
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager == null) {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            return;
        }
        workManager.enqueue(builder.build());
    }
}
