/*
 * Runs the daily news job and keeps it recurring. Each run first hands DailyNewsScheduler the
 * delay until the next 18:00 mark. Then, if both notification switches in the settings preferences
 * are on (both default to true) and the local hour is before 22, it queues a one-time
 * GraphQLMostPopularWorker request through WorkManagerHolder. Finally it recomputes the next 18:00
 * mark from a fresh clock reading and stores it in the settings preferences under the daily_news
 * key.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.work.GraphQLMostPopularWorker;

import java.util.Calendar;
import java.util.Date;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BooleanToStringHelper;
import evdarix.milibrisreader.DailyNewsScheduler;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public final class DailyNewsSyncWorker extends Worker {
    public DailyNewsSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        long startTime = System.currentTimeMillis();
        long nextSyncm = System.currentTimeMillis();
        long todayMidnight = AppHelper.addDaysAtMidnight(0, nextSyncm);

        // 18h le jour même
        long nextSyncTime = todayMidnight + 18 * 3600 * 1000;
        // Worked example, taking the base as that day's midnight: a run at 20:00 finds 18:00
        // already past, so the target moves to 18:00 tomorrow and the delay is 22 hours. A run at
        // 09:00 gets a 9-hour delay.
        if (nextSyncTime < nextSyncm) {
            // 18h le lendemain
            nextSyncTime = todayMidnight + 42 * 3600 * 1000;
        }
        long initialDelay = nextSyncTime - startTime;
        // Scheduling comes before the preference check, so the chain of daily runs continues even
        // while notifications are switched off.
        DailyNewsScheduler.schedule(initialDelay);

        SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        boolean notificationsActive = prefs.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
        boolean dailyNewsActive = prefs.getBoolean("fr.fentefen.lefigarov3.settings.notifications.daily", true);

        long now = System.currentTimeMillis();

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(now));
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY is read in the device's default time zone. A run at 22:15 local time
        // therefore skips the fetch, but it has already rescheduled itself.
        if (notificationsActive && dailyNewsActive && hourOfDay < 22) {
            WorkItem workItem = BooleanToStringHelper.oneTimeRequest(GraphQLMostPopularWorker.class);
            WorkManagerHolder instance = WorkManagerHolder.getInstance();
            if (instance != null) {
                instance.enqueue(workItem);
            } else {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return null;
            }
        }

        long currentTime = System.currentTimeMillis();
        long nextMidnight = AppHelper.addDaysAtMidnight(0, currentTime);
        // 18h le jour même
        long nextSync = nextMidnight + 18 * 3600 * 1000;
        if (nextSync < currentTime) {
            // 18h le lendemain
            nextSync = nextMidnight + 42 * 3600 * 1000;
        }

        SharedPreferences.Editor dailyEditor = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit();
        // apply() writes asynchronously. The stored time equals the target computed at the start,
        // unless the clock crossed 18:00 between the two readings; in that case it is a day later.
        dailyEditor.putLong("fr.fentefen.lefigarov3.data.daily_news", nextSync).apply();

        return Result.success();

    }
}
