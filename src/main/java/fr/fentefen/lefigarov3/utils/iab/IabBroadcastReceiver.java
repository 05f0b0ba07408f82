package fr.fentefen.lefigarov3.utils.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.data.scheduler.IABSyncJob;

/**
 * Receives in-app billing purchase update broadcasts and schedules a purchases sync job.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; every received broadcast schedules a new purchases
        // sync job.
        IABSyncJob.makeJob(context);
    }
}
