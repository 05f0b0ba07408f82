package evdarix.milibrisreader;

import kotlinx.coroutines.Job;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Reports a work request's network constraint to the tracking flow: met when the requested network
 * is there, not met (reason 7, connectivity) when it is lost. Either way the timeout job stops.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final Job timeoutJob;
    private final ProducerScope scope;

    public NetworkStateCallback(Job timeoutJob, ProducerScope scope) {
        this.timeoutJob = timeoutJob;
        this.scope = scope;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        timeoutJob.cancel(null);
        WorkLog.get().debug(NetworkConstraintTags.TAG, "NetworkRequestConstraintController onCapabilitiesChanged callback");
        scope.trySend(ConstraintsMet.INSTANCE);
    }

    @Override
    public void onLost(Network network) {
        timeoutJob.cancel(null);
        WorkLog.get().debug(NetworkConstraintTags.TAG, "NetworkRequestConstraintController onLost callback");
        scope.trySend(new ConstraintsNotMet(7));
    }
}
