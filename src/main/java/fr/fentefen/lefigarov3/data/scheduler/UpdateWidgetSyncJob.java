/*
 * Keeps the home-screen widget refreshed by chaining one-off jobs of the Evernote android-job
 * library. scheduleJob starts the chain at once. Each run calls makeJob and then reScheduleJob, so
 * a fetch for the widget's current category is queued before the next run is booked under the same
 * tag. When the widget is off, every pending run for the tag is cancelled instead.
 */
package fr.fentefen.lefigarov3.data.scheduler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import fr.fentefen.lefigarov3.data.work.GraphQLFlashesWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.concurrent.TimeUnit;

public class UpdateWidgetSyncJob extends Job {
    public static final String TAG = "UpdateWidgetSyncJob";
    /**
     * The busy period runs from hour 8 up to, but not including, hour 19.
     */
    public static final int START_OF_HIGH_TIME = 8;
    public static final int END_OF_HIGH_TIME = 19;

    private void makeJob() {
        if (Utils.isWidgetActivated(getContext())) {
            Utils.startWidgetServicesIfNeeded(getContext());

            long currentCategory = UtilsBase.getWidgetCategory(getContext());
            // 1000001 is the flashes category
            if (currentCategory == 1000001L) {
                // Category 1000001 goes to its own flashes worker; all other categories use the
                // section worker.
                GraphQLFlashesWorker.Companion.scheduleWork(0, currentCategory);
            } else {
                GraphQLSectionWorker.Companion.scheduleWork(currentCategory,null,null);
            }
        }
    }

    private void reScheduleJob() {
        if (Utils.isWidgetActivated(getContext())) {

            long currentCategory = UtilsBase.getWidgetCategory(getContext());

            long timeInMillis = System.currentTimeMillis();
            long startOfDay = UtilsBase.getTimeMillisOfStartDay(timeInMillis, 0);

            // Whole hours since the start of the day as computed by UtilsBase, truncated, so 07:59
            // gives 7.
            long hours = TimeUnit.MILLISECONDS.toHours(timeInMillis - startOfDay);
            boolean isDuringHighTime = hours >= START_OF_HIGH_TIME && hours < END_OF_HIGH_TIME;

            long jobInterval;

            // Busy-period delays are 5, 15 or 30 minutes by category; outside it they are 30
            // minutes or 4 hours.
            if (isDuringHighTime) {
                if (currentCategory == 1000001L) {
                    jobInterval = TimeUnit.MINUTES.toMillis(5);
                } else if (currentCategory == 74088L || currentCategory == 74100L ||
                        currentCategory == 74090L) {
                    jobInterval = TimeUnit.MINUTES.toMillis(15);
                } else {
                    jobInterval = TimeUnit.MINUTES.toMillis(30);
                }
            } else {
                if (currentCategory == 1000001L) {
                    jobInterval = TimeUnit.MINUTES.toMillis(30);
                } else {
                    jobInterval = TimeUnit.HOURS.toMillis(4);
                }

                // do not skip past the start of the high time period
                if (hours < START_OF_HIGH_TIME &&
                        TimeUnit.MILLISECONDS.toHours(timeInMillis - startOfDay + jobInterval) >= START_OF_HIGH_TIME) {
                    // Example: at 06:30 with a 4-hour delay, the next run would be at 10:30, past
                    // hour 8, so the delay becomes 8 h minus 6.5 h, which is 1.5 h and lands at
                    // 08:00.
                    jobInterval = TimeUnit.HOURS.toMillis(START_OF_HIGH_TIME) - (timeInMillis - startOfDay);
                }
            }

            // The run may start anywhere from the delay to the delay plus five minutes.
            long flexInterval = TimeUnit.MINUTES.toMillis(5);

            // setUpdateCurrent(true) replaces any pending request with this tag rather than adding
            // a second one.
            new JobRequest.Builder(TAG)
                    .setExecutionWindow(jobInterval, jobInterval + flexInterval)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } else {
            JobManager.instance().cancelAllForTag(TAG);
        }
    }

    public static void scheduleJob(Context context) {
        if (Utils.isWidgetActivated(context)) {
            new JobRequest.Builder(UpdateWidgetSyncJob.TAG)
                    .startNow()
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } else {
            JobManager.instance().cancelAllForTag(TAG);
        }
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        makeJob();
        reScheduleJob();

        // Success is returned every time, because the next run has already been booked by hand
        // above.
        return Result.SUCCESS;
    }
}
