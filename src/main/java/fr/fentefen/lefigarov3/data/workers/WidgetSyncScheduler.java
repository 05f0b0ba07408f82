/*
 * Computes when the next widget refresh should run from the hour of day and the widget category.
 * It then queues UpdateWidgetSyncWorker.ScheduledRefresh under the unique name
 * "NextWidgetSyncWork" with that initial delay.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public abstract class WidgetSyncScheduler {
    // Schedules the next widget refresh: shorter delays between 8:00 and 19:00,
    // longer ones at night, never sleeping past 8:00.
    public static void scheduleNextSync(Context context, long category) {
        long now = System.currentTimeMillis();
        // This is milliseconds since the day's start, and dividing by 3600000 below gives the
        // hour.
        long nowDate = now - AppHelper.addDaysAtMidnight(0, now);
        long delay = 30 * 60000L;
        if (nowDate / 3600000 >= 8 && nowDate / 3600000 < 19) {
            if (category == 1000001L) {
                delay = 5 * 60000;
            } else if (category == 74088L ||
                    category == 74100L ||
                    category == 74090L) {
                delay = 15 * 60000;
            }
        } else {
            if (category != 1000001L) {
                delay = 4 * 3600000;
            }
            // Example: at 6:30 with another category, 4 h would reach 10:30, so the delay becomes
            // 8 h − 6.5 h = 1.5 h. The clamp applies only before 8:00, so a 22:00 run waits the
            // full 4 h.
            if (nowDate / 3600000 < 8 && ((nowDate + delay) / 3600000) >= 8) {
                delay = 8 * 3600000 - nowDate;
            }
        }
        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(UpdateWidgetSyncWorker.ScheduledRefresh.class);
        builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);
        WorkItem workItem = builder.build();
        WorkManagerHolder.getInstance(context)
                .enqueueUniqueWork("NextWidgetSyncWork", 1, workItem);
    }
}
