package evdarix.milibrisreader;

import com.google.android.gms.common.api.GoogleApiClient;

/** The connection of an API client to its service, and the callbacks told when it fails. */
public final class ConnectionHandler {
    public final GoogleApiClient.OnConnectionFailedListener callbacks;

    public ConnectionHandler(GoogleApiClient.OnConnectionFailedListener callbacks) {
        this.callbacks = callbacks;
    }
}
