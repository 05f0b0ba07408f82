package evdarix.milibrisreader;

import java.util.ArrayDeque;

/** A Google Play services API client as the API manager runs it: calls wait until it is connected. */
public final class ClientConnection {
    public final Client client;
    public final ArrayDeque<Runnable> pendingCalls = new ArrayDeque<>();

    public ClientConnection(Client client) {
        this.client = client;
    }

    /** Runs the calls that waited for the connection, once the client is connected. */
    public void process() {
        if (!client.isConnected()) {
            return;
        }
        Runnable call;
        while ((call = pendingCalls.poll()) != null) {
            call.run();
        }
    }
}
