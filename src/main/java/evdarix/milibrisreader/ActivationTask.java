package evdarix.milibrisreader;

import android.util.Log;

/**
 * Records that the app was activated for the given app id. It runs once per process on the
 * social SDK's executor and sends nothing over the network.
 */
public final class ActivationTask implements Runnable {
    public final String appId;

    public ActivationTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        Log.d("ActivationTask", "App activated for " + appId);
    }
}
