// Stand-in for Firebase Instance ID's token service (the served firebase-iid lacks this class).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A started service that tells the app its Firebase token must be fetched again. */
public abstract class FirebaseInstanceIdService extends Service {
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
