package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcaster: one per application, handing on to AndroidX's
 * {@link LocalBroadcastManager}. Screens and services register receivers for the app's own
 * actions (downloads, login, configuration) and send them through it.
 */
public final class AppLocalBroadcastManager {

    private static AppLocalBroadcastManager instance;

    private final LocalBroadcastManager manager;

    private AppLocalBroadcastManager(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** The broadcaster of the application the context belongs to. */
    public static synchronized AppLocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLocalBroadcastManager(LocalBroadcastManager.getInstance(context.getApplicationContext()));
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /** Same as {@link #registerReceiver}. */
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    /** Same as {@link #unregisterReceiver}. */
    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /** Delivers the intent to every receiver whose filter matches; false when none does. */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
