package evdarix.milibrisreader;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import fr.fentefen.lefigarov3.data.workers.UserCappingPingWorker;

/**
 * Chains the user capping pings: each run schedules the next one after the configured interval.
 */
public final class UserCappingScheduler {

    private UserCappingScheduler() {
    }

    /**
     * Enqueues the next ping, {@code cappingPingIntervalValue} seconds from now, under the tag
     * that logging out cancels.
     */
    public static void scheduleNext() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UserCappingPingWorker.class)
                .setInitialDelay(AppConstants.appConfiguration.getCappingPingIntervalValue(), TimeUnit.SECONDS)
                .addTag("UserCappingPingWorker")
                .build();
        WorkManager.getInstance().enqueue(request);
    }
}
