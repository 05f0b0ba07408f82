/*
 * Requests the hot keywords and keeps a daily cycle going. The API call is enqueued asynchronously
 * with an AppEventDispatcher callback. The worker then replaces any pending copy of itself with a
 * new one-time run, delayed by 24 hours and tagged HotKeywordsSyncWorker.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppEventDispatcher;
import evdarix.milibrisreader.AssetsApiHolder;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public final class HotKeywordsSyncWorker extends Worker {
    public HotKeywordsSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        // enqueue does not wait for the response. Success is reported before the keywords arrive,
        // and their outcome has no effect on the rescheduling.
        AssetsApiHolder.assetsApi.getKeywordsApi().enqueue(new AppEventDispatcher(this, 16));
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager != null) {
            // Reschedule this worker in 24 hours
            workManager.cancelAllWorkByTag("HotKeywordsSyncWorker");
            // The cancel above drops pending runs that carry this tag. The tag added to the new
            // request is what the next run's cancel matches, so delayed copies do not pile up.
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(HotKeywordsSyncWorker.class);
            ((Set) builder.tags).add("HotKeywordsSyncWorker");
            builder.setInitialDelay(24L, TimeUnit.HOURS);
            WorkItem workItem = builder.build();
            WorkManagerHolder workManager2 = WorkManagerHolder.getInstance();
            if (workManager2 != null) {
                workManager2.enqueue(workItem);
            } else {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return null;
            }
        } else {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            return null;
        }

        return Result.success();
    }
}
