package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends and receives the app's in-process broadcasts (login, downloads) through AndroidX's local
 * broadcast manager.
 */
public final class BroadcastHelper {
    private final LocalBroadcastManager manager;

    private BroadcastHelper(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static BroadcastHelper getInstance(Context context) {
        return new BroadcastHelper(LocalBroadcastManager.getInstance(context));
    }

    public static BroadcastHelper create(Context context) {
        return getInstance(context);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return sendBroadcast(intent);
    }
}
