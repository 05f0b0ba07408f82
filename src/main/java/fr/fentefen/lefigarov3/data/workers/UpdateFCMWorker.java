package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.NewUpdateFcm;

import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.TokenApiClient;

/**
 * Sends the current FCM data once and records that the call ran; with no token yet it sends
 * nothing. Any exception is logged and the worker still reports success.
 */
public final class UpdateFCMWorker extends Worker {
    public UpdateFCMWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        try {
            NewUpdateFcm update = NewUpdateFcm.Companion.newInstance(getApplicationContext());
            // Without a token there is nothing to send; the flag stays unset for the next run.
            if (update == null) {
                return Result.success();
            }
            Call<Object> call = TokenApiClient.api.newUpdateFcmToken(AppUtils.toJsonRequestBody(update));
            // A null call skips the request, but the executed flag below is still set.
            if (call != null) {
                call.execute();
            }
            // The flag is set whatever the response status. It is not set when building or
            // executing the call throws.
            getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().
                         putBoolean("fr.fentefen.lefigarov3.data.update_fcm_was_executed", true).apply();
        } catch (Exception e) {
            AppUtils.logError(e);
        }

        return Result.success();
    }

    /** Runs the worker once, as soon as WorkManager allows. */
    public static void scheduleWork() {
        androidx.work.WorkManager.getInstance().enqueue(androidx.work.OneTimeWorkRequest.from(UpdateFCMWorker.class));
    }

    /** The same entry point, under the name Java callers reach it by. */
    public static final class Companion {
        public static void scheduleWork() {
            UpdateFCMWorker.scheduleWork();
        }
    }
}
