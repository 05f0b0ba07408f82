package evdarix.milibrisreader;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Listeners of the app's in-app update installs, told each install state the update service
 * broadcasts for this app.
 */
public final class InstallListenerRegistry {
    public final PlayLogger logger;
    public final Set<InstallStateListener> listeners = new HashSet<>();
    private final Context context;
    private SwitchBroadcastReceiver receiver;

    public InstallListenerRegistry(PlayLogger logger, Context context) {
        this.logger = logger;
        this.context = context;
    }

    /** Receives the install broadcasts while there are listeners, and stops once there are none. */
    public synchronized void update() {
        if (!listeners.isEmpty() && receiver == null) {
            receiver = new SwitchBroadcastReceiver(this, 13);
            ContextCompat.registerReceiver(context, receiver,
                    new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), ContextCompat.RECEIVER_EXPORTED);
        } else if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
