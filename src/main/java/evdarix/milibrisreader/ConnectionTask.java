package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Work run on a service connection's thread. Variant 0 closes a store connection once no call
 * waits on it, variant 1 forgets a service whose binder died; the third form (see
 * {@link #ConnectionTask(GmsClientBase, int, Bundle)}) hands a Play service's connection result
 * to {@link #onConnectionSuccess} or {@link #onConnectionFailure}.
 */
public class ConnectionTask implements Runnable {
    private static final int RESULT = 2;

    public final int variant;
    public final Object target;
    public final int statusCode;
    public final Bundle resolution;

    public ConnectionTask(Object target, int variant) {
        this.variant = variant;
        this.target = target;
        this.statusCode = 0;
        this.resolution = null;
    }

    /** The connection result of {@code client}: its status code and the bundle of its resolution. */
    public ConnectionTask(GmsClientBase client, int statusCode, Bundle resolution) {
        this.variant = RESULT;
        this.target = client;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** Called on success; returns whether the service could be used. */
    public boolean onConnectionSuccess() {
        return true;
    }

    /** Called when the service can't be used. */
    public void onConnectionFailure(ConnectionResult result) {
        ((GmsClientBase) target).onConnectionFailed(result);
    }

    @Override
    public void run() {
        if (variant == 0) {
            BinderDeathTarget connection = (BinderDeathTarget) target;
            synchronized (connection.lock) {
                if (!connection.callbacks.isEmpty()) {
                    connection.logger.info("Leaving the connection open for other ongoing calls.");
                    return;
                }
                connection.logger.info("Unbind from service.");
                connection.resetService();
            }
        } else if (variant == 1) {
            ServiceConnectionManager manager = (ServiceConnectionManager) target;
            if (manager.connection instanceof ServiceConnection) {
                ((Context) manager.context).unbindService((ServiceConnection) manager.connection);
            }
            manager.service = null;
            manager.connection = null;
            manager.binding = false;
        } else if (statusCode == ConnectionResult.SUCCESS) {
            if (!onConnectionSuccess()) {
                onConnectionFailure(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
            }
        } else {
            PendingIntent pendingIntent = resolution != null ? (PendingIntent) resolution.getParcelable("pendingIntent") : null;
            onConnectionFailure(new ConnectionResult(statusCode, pendingIntent));
        }
    }
}
