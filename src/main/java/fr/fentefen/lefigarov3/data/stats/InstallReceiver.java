/*
 * Passes each install broadcast it receives on to the Adjust referrer receiver, but only while
 * Analytics2.enabled is set; otherwise the broadcast is ignored.
 */
package fr.fentefen.lefigarov3.data.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

import evdarix.milibrisreader.Analytics2;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Analytics2.enabled) {
            new AdjustReferrerReceiver().onReceive(context, intent);
        }
    }
}
