package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;

/**
 * In-process broadcasts between screens; hands on to the app's local broadcast manager
 * ({@link AppLocalBroadcastManager}).
 */
public final class LocalBroadcaster {
    private static LocalBroadcaster instance;

    private final AppLocalBroadcastManager manager;

    private LocalBroadcaster(AppLocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(AppLocalBroadcastManager.getInstance(context));
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
