/*
 * Registers the device for push with the payload built by NewPushRegister.Companion.newInstance.
 * It does so when the payload's hashCode differs from the last successful one, or a day after that
 * registration. The hash and timestamp live in the fr.fentefen.lefigarov3.data preferences, not
 * the settings file. A static flag, set under the class lock, stops two runs in one process from
 * registering at the same time.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.NewPushRegister;
import fr.fentefen.lefigarov3.data.model.helper.NewPushRegisterResponse;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.NewPushApiHolder;
import evdarix.milibrisreader.Result;

public final class NewPushRegisterWorker extends Worker {
     /**
      * In this worker it is read and written only under the class lock. It is set before a
      * registration starts and cleared after the subscription refresh.
      */
     public static boolean registrationInProgress;
     public NewPushRegisterWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        final NewPushRegister data = NewPushRegister.Companion.newInstance(getApplicationContext());
        if (data != null) {
            final SharedPreferences prefs = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
            int lastHash = prefs.getInt("fr.fentefen.lefigarov3.data.new_register_last_hash", 0);
            int dataHash = data.hashCode();
            // On the first run both stored values default to 0, so now - 0 exceeds a day and
            // registration happens. Example: after a success at 09:00 with unchanged data, a run
            // at 20:00 the same day sees 11 hours, below 86,400,000 ms (24 hours), and skips.
            long lastTime = prefs.getLong("fr.fentefen.lefigarov3.data.new_register_last_timestamp", 0);
            long now = System.currentTimeMillis();
            // Register again when the data changed or after one day
            final boolean shouldRegister;
            synchronized (NewPushRegisterWorker.class) {
                shouldRegister = (lastHash != dataHash || now - lastTime > 86400000L) && !registrationInProgress;
                if (shouldRegister) {
                    registrationInProgress = true;
                }
            }
            if (shouldRegister) {

                try {
                    final Call<NewPushRegisterResponse> registerCall = NewPushApiHolder.api.register(AppHelper.toJsonRequestBody(data));
                    ApiResponse response;
                    if (registerCall != null) {
                        response = registerCall.execute();
                    } else {
                         response = null;
                    }
                    if (response != null) {
                        final NewPushRegisterResponse body = (NewPushRegisterResponse)response.body;
                        // The hash and time are saved only when the reply status is 0, so a failed
                        // or rejected attempt is retried on the next run.
                        if (body != null && body.getStatus() == 0) {
                            prefs.edit()
                                .putInt("fr.fentefen.lefigarov3.data.new_register_last_hash", dataHash)
                                .putLong("fr.fentefen.lefigarov3.data.new_register_last_timestamp", now)
                                .apply();
                        }
                    }
                } catch (final Exception e) {
                    AppHelper.logError(e);
                }

                // The subscription refresh follows every attempt, successful or not, and comes
                // before the flag is cleared.
                AppHelper.refreshNotificationSubscriptions(getApplicationContext());
                synchronized (NewPushRegisterWorker.class) {
                    registrationInProgress = false;
                }
            }
        }

        return Result.success();
    }

    /** Runs the registration once, as soon as WorkManager allows. */
    public static void scheduleWork() {
        androidx.work.WorkManager.getInstance().enqueue(androidx.work.OneTimeWorkRequest.from(NewPushRegisterWorker.class));
    }
}
