/*
 * Runs a daily job through the Android-Job library that, around 18:00, starts the most-popular
 * worker when the notification settings allow it and then books the next day's run. scheduleJob is
 * the entry point. onRunJob calls makeJob and then reScheduleJob. makeJob stores the next 18:00
 * timestamp in the settings preferences, and scheduleJob later reads it to tell whether today's
 * run already happened.
 */
package fr.fentefen.lefigarov3.data.scheduler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import fr.fentefen.lefigarov3.data.work.GraphQLMostPopularWorker;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DailyNewsSyncJob extends Job {
    public static final String TAG = "DailyNewsSyncJob";

    private static final int DAILY_NEWS_HOUR = 18;


    /**
     * Adds 18 hours to the start-of-day value that UtilsBase returns for now, and pushes the
     * result one day later if that instant has passed. Suppose the start-of-day value is today's
     * midnight: at 09:00 the result is 18:00 today, and at 19:30 it is 18:00 tomorrow.
     */
    private static long getNextOccurance() {
        long currentTimeMillis = System.currentTimeMillis();
        long nextOccurance = TimeUnit.HOURS.toMillis(DAILY_NEWS_HOUR) + UtilsBase.getTimeMillisOfStartDay(currentTimeMillis,0);

        // The test is a strict less-than, so if now equals 18:00 exactly, the result stays today.
        if (nextOccurance < currentTimeMillis) {
            nextOccurance += TimeUnit.DAYS.toMillis(1);
        }
        return nextOccurance;
    }

    private void makeJob() {
        boolean showNotifications = getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
        boolean showDaily = getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getBoolean("fr.fentefen.lefigarov3.settings.notifications.daily", true);
        if (showNotifications && showDaily) {
            GraphQLMostPopularWorker.Companion.scheduleWork();
        }
        // The timestamp is written even when notifications are off, so scheduleJob still treats
        // today's run as done.
        getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .edit().putLong("fr.fentefen.lefigarov3.data.daily_news", getNextOccurance())
                .commit();
    }

    private static void reScheduleJob(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long nextOccurance = getNextOccurance();

        // The window opens at the next 18:00 and stays open five hours after that, with a network
        // connection required. setUpdateCurrent replaces any pending request with this tag, so
        // repeated calls don't stack.
        new JobRequest.Builder(TAG)
                .setExecutionWindow(nextOccurance - currentTimeMillis,
                        nextOccurance - currentTimeMillis + TimeUnit.HOURS.toMillis(5))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true)
                .build().schedule();
    }

    public static void scheduleJob(Context context) {
        // The default of 0 means no run was ever recorded, so any call after 18:00 takes the
        // catch-up branch.
        long oldOccurance = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getLong("fr.fentefen.lefigarov3.data.daily_news", 0);
        long currentTimeMillis = System.currentTimeMillis();

        Date date = new Date(currentTimeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);


        // Today's run was missed: run as soon as possible, before 22h
        if (currentTimeMillis > oldOccurance && hour >= DAILY_NEWS_HOUR) {
            // Example: at 20:xx the window ends max(1, 22 - 20) = 2 hours from now. At 23:00, 22 -
            // 23 is -1, so max raises it to 1 hour.
            new JobRequest.Builder(TAG)
                    .setExecutionWindow(1L,
                            TimeUnit.HOURS.toMillis(Math.max(1, (22 - hour))))
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setUpdateCurrent(true)
                    .build().schedule();
        } else {
            reScheduleJob(context);
        }

    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        makeJob();
        reScheduleJob(getContext());
        return Result.SUCCESS;
    }
}
