/*
 * Runs as a WorkManager job that delegates to OtherDownloadService.updateTopicSubscriptions with
 * the application context and then reports success; nothing here catches a failure inside that
 * call.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.OtherDownloadService;

import evdarix.milibrisreader.Result;

public final class SubscribeToPremiumPushWorker extends Worker {
    public SubscribeToPremiumPushWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        OtherDownloadService.updateTopicSubscriptions(getApplicationContext());
        return Result.success();
    }
}
