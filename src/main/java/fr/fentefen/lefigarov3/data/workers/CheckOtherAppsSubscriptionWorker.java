/*
 * Reads the subscription state that another app exposes through its content provider and stores it
 * for the app's premium checks. The work runs only when the user is not already premium. It keeps
 * the parsed status in AppConstants.bookmarkMap under the package name, notifies one section URI
 * when usable premium access changed, and then sends a broadcast that the check is done.
 * scheduleWork enqueues it as unique work.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.SubscriptionStatus;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionColumns;

public final class CheckOtherAppsSubscriptionWorker extends Worker {
    public static final String[] otherAppPackages = {"com.evdarix.standalone.app.lefigaro"};

    /** Queues the check as unique work under the worker's name; delayed starts it after 10 seconds. */
    public static void scheduleWork(boolean delayed) {
        androidx.work.OneTimeWorkRequest.Builder builder = new androidx.work.OneTimeWorkRequest.Builder(CheckOtherAppsSubscriptionWorker.class);
        if (delayed) {
            builder.setInitialDelay(10L, java.util.concurrent.TimeUnit.SECONDS);
        }
        // KEEP means that a request made while one with this name is still pending or running is
        // ignored.
        androidx.work.WorkManager.getInstance().enqueueUniqueWork("CheckOtherAppsSubscriptionWorker", androidx.work.ExistingWorkPolicy.KEEP, builder.build());
    }

    public CheckOtherAppsSubscriptionWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        if (!ConsentUtils.isPremium()) {
            boolean hadCurrentPremium = AppUtils.hasUsablePremium();

            String appPackage = otherAppPackages[0];
            // The authority is the package name plus .SubscriptionProvider, and the path is
            // subscription_entity.
            Uri contentUri = Uri.parse("content://" + appPackage + ".SubscriptionProvider/subscription_entity");
            Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, null, null, null, null);

            // A null cursor, or one without rows, leaves the stored status for this package
            // unchanged.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                SubscriptionStatus status = SubscriptionStatus.Companion.newInstance(cursor);

                if (status != null) {
                    AppConstants.bookmarkMap.put(appPackage, status);
                }
            }

            // Observers of this section URI are notified only when hasUsablePremium flips, while
            // the broadcast below is sent on every non-premium run.
            if (hadCurrentPremium != AppUtils.hasUsablePremium()) {
                getApplicationContext().getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
            }

            AppUtils.sendBroadcastAction(getApplicationContext(), "fenbelix.action.CHECKED_OTHER_APPS_SUBSCRIPTION");
        }

        return Result.success();
    }
}
