/*
 * Work constraint controller for work that requires network type 5. It treats the network state as
 * violating unless that network is connected and metered.
 */
package evdarix.milibrisreader;

public final class NetworkMeteredConstraint extends ConstraintController {
    static {
        AppLogger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredConstraint(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    // evdarix.milibrisreader.ConstraintController
    public final boolean matchesNetwork(WorkSpec workSpec) {
        // Throws NullPointerException at once on a null spec.
        workSpec.getClass();
        // Only required network type 5 is matched.
        return workSpec.constraints.requiredNetworkType == 5;
    }

    @Override
    public final int getConstraintId() {
        return 7;
    }

    @Override
    public final boolean isViolated(Object value) {
        androidx.work.impl.constraints.NetworkState networkState = (androidx.work.impl.constraints.NetworkState) value;
        networkState.getClass();
        // A connected but unmetered network counts as violated, and so does any disconnected one.
        return !networkState.isConnected() || !networkState.isMetered();
    }
}
