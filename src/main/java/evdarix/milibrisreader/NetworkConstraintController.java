package evdarix.milibrisreader;

import android.net.ConnectivityManager;

/** Tracks whether the network a work request needs is there, through network callbacks. */
public final class NetworkConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}
