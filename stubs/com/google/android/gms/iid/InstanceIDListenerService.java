// Stand-in for Google Instance ID's listener service (com.google.android.gms:play-services-iid, not served by the
// registry).
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A started service that tells the app its registration token must be fetched again. */
public abstract class InstanceIDListenerService extends Service {
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Started only, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
