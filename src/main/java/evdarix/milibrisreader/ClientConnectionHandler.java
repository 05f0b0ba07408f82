/*
 * Handles the outcome of a connection attempt for a GmsClientBase. Success is reported to the
 * client's progress callbacks as RESULT_SUCCESS. Failure either starts the client's local fallback
 * or is reported and passed to the client's onConnectionFailed.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectionHandler extends ConnectionTask {
    public final GmsClientBase client;

    public ClientConnectionHandler(GmsClientBase client, int n, Bundle bundle) {
        super(client, n, bundle);
        this.client = client;
    }

    @Override
    public final boolean onConnectionSuccess() {
        this.client.progressCallbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        return true;
    }

    @Override
    public final void onConnectionFailure(final ConnectionResult connectionResult) {
        // The fallback is used only when it is both enabled and available; in that case the
        // failure is neither reported to progressCallbacks nor passed to onConnectionFailed.
        if (this.client.enableLocalFallback() && this.client.hasLocalFallback()) {
            this.client.triggerLocalFallback(16);
        }
        else {
            this.client.progressCallbacks.onReportServiceBinding(connectionResult);
            this.client.onConnectionFailed(connectionResult);
        }
    }
}
