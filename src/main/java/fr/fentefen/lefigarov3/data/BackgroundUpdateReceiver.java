package fr.fentefen.lefigarov3.data;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateWidgetSyncWorker;

import java.util.Set;

import evdarix.milibrisreader.ErrorUtils;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.TabletUtils;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public class BackgroundUpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // After a reboot or an app update, the widgets are refreshed through an update broadcast.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            TabletUtils.sendWidgetAction(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        } else if (intent.getIntExtra(Intent.EXTRA_TEXT, -1) == 2) {
            WorkItem work = new OneTimeWorkBuilder(UpdateWidgetSyncWorker.class).build();
            // A single unique work name makes repeated broadcasts share one queued entry.
            WorkManagerHolder.getInstance(context).enqueueUniqueWork(
                    "UpdateWidgetSyncWork",
                    2,
                    work);
        }
    }

    /**
     * Cancels any queued CheckSubscriptionWorker by tag before enqueuing a new one, so only the
     * newest request stays pending. Both holder lookups must return non-null, or
     * ErrorUtils.illegalState is called instead.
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
