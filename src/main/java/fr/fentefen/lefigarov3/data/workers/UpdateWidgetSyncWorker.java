/*
 * Drives a self-repeating widget sync through WorkManager. When TabletUtils.shouldSyncWidget
 * allows, UpdateWidgetSyncWorker asks WidgetSyncScheduler to queue ScheduledRefresh after a
 * time-of-day delay, marks the widget synced and logs the event. When ScheduledRefresh fires, it
 * queues UpdateWidgetSyncWorker again under the unique name "UpdateWidgetSyncWork", closing the
 * loop, and Companion starts the worker under the same name. The loop stops once shouldSyncWidget
 * returns false, since nothing is scheduled then.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.EventLogger;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.TabletUtils;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public final class UpdateWidgetSyncWorker extends Worker {
    public UpdateWidgetSyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {

        if (TabletUtils.shouldSyncWidget(getApplicationContext())) {

            // The category is read first because it both chooses the delay of the next refresh and
            // is the value that gets logged.
            long widgetCategoryId = AppUtils.getWidgetCategory(getApplicationContext());

            WidgetSyncScheduler.scheduleNextSync(
                    getApplicationContext(), widgetCategoryId);

            TabletUtils.markWidgetSynced(getApplicationContext());

            EventLogger.logWidgetSync(widgetCategoryId);
        }

        return Result.success();
    }

    public static final class ScheduledRefresh extends Worker {
        public ScheduledRefresh(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public final Result doWork() {
            Context context = getApplicationContext();
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(UpdateWidgetSyncWorker.class);
            WorkItem workItem = builder.build();
            // Companion enqueues under this same unique name but with a different policy value, so
            // both paths refer to the same unique work.
            WorkManagerHolder.getInstance(context)
                    .enqueueUniqueWork("UpdateWidgetSyncWork",
                            4, workItem);
            return Result.success();
        }
    }

    /** The entry point Java callers reach as Companion.scheduleWork. */
    public static final class Companion {
        public static void scheduleWork(Context context) {
            WorkManagerHolder.getInstance(context).enqueueUniqueWork("UpdateWidgetSyncWork", 2,
                    new OneTimeWorkBuilder(UpdateWidgetSyncWorker.class).build());
        }
    }
}
