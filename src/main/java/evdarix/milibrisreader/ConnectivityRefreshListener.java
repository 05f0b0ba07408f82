package evdarix.milibrisreader;

import android.os.SystemClock;

/**
 * Hands network type changes to a {@link NetworkTimeoutController}: a new type switches the
 * controller to that level's timeout and restarts its transfer sampling.
 */
public final class ConnectivityRefreshListener {
    public final NetworkTimeoutController controller;

    public ConnectivityRefreshListener(NetworkTimeoutController controller) {
        this.controller = controller;
    }

    public void onNetworkTypeChanged(int networkType) {
        NetworkTimeoutController target = controller;
        synchronized (target) {
            if (target.currentLevel == networkType) {
                return;
            }
            target.currentLevel = networkType;
            target.currentTimeout = target.getTimeoutForLevel(networkType);
            target.sampleStartMs = SystemClock.elapsedRealtime();
            target.sampleBytes = 0;
            target.totalElapsedMs = 0;
            target.totalBytes = 0;
        }
    }
}
