// Stand-in for the AT Internet tracker (com.atinternet:Tracker, not served by the registry): hits are built and
// logged on the device, nothing is sent.
package com.atinternet.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the install referrer of the app's install broadcast in the tracker's preferences. */
public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences("ATPreferencesKey", Context.MODE_PRIVATE)
                    .edit().putString("ATReferrer", referrer).apply();
        }
    }
}
