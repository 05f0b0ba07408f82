/*
 * Downloads the hot tags list synchronously and keeps it in AppConstants.downloadQueue and, as
 * JSON, in the settings preferences. It then reschedules itself 24 hours later under the
 * HotTagsSyncWorker tag, replacing any pending copy.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AssetsApiHolder;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public final class HotTagsSyncWorker extends Worker {
    public HotTagsSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            ApiResponse response = AssetsApiHolder.assetsApi.getHotTagsApi().execute();
            Object tags = response.body;

            // Only a non-null body updates the in-memory list and the stored JSON. On a null body
            // or an exception, both keep their previous values and only a warning is logged.
            if (tags != null) {
                AppConstants.downloadQueue = (List) tags;

                // The in-memory list is replaced first. apply() then writes the serialized JSON
                // asynchronously.
                this.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                        .putString("fr.fentefen.lefigarov3.settings.all_hot_tags", ConfigHolder.DEFAULT_CONFIG.toJson(response.body)).apply();
            } else {
                Log.w("HotTagsSyncWorker", "failure - downloadHotTags - empty body");
            }
        } catch(Exception e) {
            Log.w("HotTagsSyncWorker", "failure - downloadHotTags " + e);
        }

        // Rescheduling runs after the fetch whatever its outcome. A failed download is retried
        // only by the next daily run, not sooner.
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager != null) {
            // Reschedule this worker in 24 hours
            workManager.cancelAllWorkByTag("HotTagsSyncWorker");
            // The cancel above drops pending runs with this tag before the new 24-hour run is
            // added, so they do not pile up.
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(HotTagsSyncWorker.class);
            ((Set) builder.tags).add("HotTagsSyncWorker");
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
