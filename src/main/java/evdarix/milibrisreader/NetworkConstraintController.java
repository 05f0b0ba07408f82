package evdarix.milibrisreader;

import android.net.ConnectivityManager;

/** Tracks whether the network a work request needs is there, through network callbacks. */
public final class NetworkConstraintController {
    public final ConnectivityManager connectivityManager;
    /** How long to wait for a network callback before reporting the constraint not met. */
    public final long timeoutMs;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this(connectivityManager, 1000L);
    }

    public NetworkConstraintController(ConnectivityManager connectivityManager, long timeoutMs) {
        this.connectivityManager = connectivityManager;
        this.timeoutMs = timeoutMs;
    }
}
