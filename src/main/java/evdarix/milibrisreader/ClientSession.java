package evdarix.milibrisreader;

import com.google.android.gms.common.ConnectionResult;

/**
 * The connection of one API client: its manager, the client, its key (payload), whether it is
 * connected, and the account accessor and scopes a sign-in gave it.
 */
public final class ClientSession {
    public final Object apiManager;
    public final Object client;
    public final Object payload;
    public boolean isConnected;
    public Object accountAccessor;
    public Object scopes;

    public ClientSession(Object apiManager, Object client, Object payload) {
        this.apiManager = apiManager;
        this.client = client;
        this.payload = payload;
    }

    /** Tells the client's connection listener, if it still has one, that connecting failed. */
    public void notifyFailure(ConnectionResult result) {
        ConnectionListener listener = ((ApiManager) apiManager).clients.get((ClientKey) payload);
        if (listener != null) {
            listener.onConnectionFailed(result, null);
        }
    }
}
