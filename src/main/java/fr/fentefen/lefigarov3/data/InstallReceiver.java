/*
 * Passes each received broadcast, unchanged, first to an Adjust referrer receiver and then to an
 * AT Internet one, creating a fresh instance of each per call.
 */
package fr.fentefen.lefigarov3.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.atinternet.tracker.ReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Adjust
        AdjustReferrerReceiver adjustReceiver = new AdjustReferrerReceiver();
        adjustReceiver.onReceive(context, intent);
        // AT Internet
        ReferrerReceiver referrerReceiver = new ReferrerReceiver();
        referrerReceiver.onReceive(context, intent);
    }

}
