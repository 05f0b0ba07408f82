/*
 * Schedules the app's background work. The receiver asks the widgets to refresh after boot or
 * after the app is replaced. When it gets an int EXTRA_TEXT of 2, it queues a unique widget sync
 * job. The static helpers read the settings preferences to queue or cancel a periodic home-page
 * download. They also queue a one-shot subscription check that supersedes any earlier one through
 * its tag.
 */
package fr.fentefen.lefigarov3.data;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.work.GraphQLDownloadAllWorker;

import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateWidgetSyncWorker;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ErrorUtils;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.TabletUtils;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public class BackgroundUpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other broadcast falls through to the EXTRA_TEXT check, where a missing extra reads
        // as -1 and nothing happens.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            TabletUtils.sendWidgetAction(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        } else if (intent.getIntExtra(Intent.EXTRA_TEXT, -1) == 2) {
            WorkItem work = new OneTimeWorkBuilder(UpdateWidgetSyncWorker.class).build();
            // The job is queued under one unique name, so repeated broadcasts all address the same
            // work entry.
            WorkManagerHolder.getInstance(context).enqueueUniqueWork(
                    "UpdateWidgetSyncWork",
                    2,
                    work);
        }
    }

    /** Hours between background downloads, by the index of the frequency chosen in the settings. */
    private static final long[] BACKGROUND_PERIOD_HOURS = {1L, 2L, 12L, 24L};

    /**
     * Schedules the periodic download of the home page as the settings ask (on or off, Wi-Fi only,
     * how often), replacing the one scheduled before; cancels it when the setting is off.
     */
    public static void setupBackgroundUpdate(Context context) {
        SharedPreferences settings = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        // The setting defaults to off; cancelling by the same unique name used for enqueueing
        // stops any download scheduled earlier.
        if (!settings.getBoolean("fr.fentefen.lefigarov3.settings.background", false)) {
            workManager.cancelUniqueWork("BackgroundUpdateWork");
            return;
        }
        // The frequency index defaults to 1, which gives a 2-hour period; index 0 gives 1 hour, 2
        // gives 12 hours and 3 gives 24 hours.
        long hours = BACKGROUND_PERIOD_HOURS[settings.getInt("fr.fentefen.lefigarov3.settings.background.often", 1)];
        // Wi-Fi only defaults to true, which requires an unmetered network; otherwise any
        // connection will do.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(settings.getBoolean("fr.fentefen.lefigarov3.settings.background.wifi", true)
                        ? NetworkType.UNMETERED : NetworkType.CONNECTED)
                .build();
        // The worker gets the main home page category id as a one-element array under
        // "category_ids".
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(GraphQLDownloadAllWorker.class, hours, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInputData(new Data.Builder().putLongArray("category_ids", new long[]{CommonsBase.MAIN_HP_CATEGORY_ID}).build())
                .build();
        // With REPLACE, each call (for example after a settings change) drops the old schedule and
        // its period and starts the new one.
        workManager.enqueueUniquePeriodicWork("BackgroundUpdateWork", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /** Applies the update settings as they now stand, e.g. after they were reset. */
    public static void setupUpdate(Context context) {
        setupBackgroundUpdate(context);
    }

    /**
     * Any pending check tagged "CheckSubscriptionWorker" is cancelled before the new one is
     * queued, so the latest request supersedes earlier ones. The holder is looked up twice, and
     * either null result reports the same initialisation error through ErrorUtils.
     */
    public static void enqueueCheckSubscriptionWork() {
        WorkManagerHolder workManagerHolder = WorkManagerHolder.getInstance();
        if (workManagerHolder != null) {
            workManagerHolder.cancelAllWorkByTag("CheckSubscriptionWorker");
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(CheckSubscriptionWorker.class);
            ((Set) builder.tags).add("CheckSubscriptionWorker");
            WorkItem work = builder.build();
            WorkManagerHolder workManagerHolder2 = WorkManagerHolder.getInstance();
            if (workManagerHolder2 != null) {
                workManagerHolder2.enqueue(work);
            } else {
                ErrorUtils.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        } else {
            ErrorUtils.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }
}
