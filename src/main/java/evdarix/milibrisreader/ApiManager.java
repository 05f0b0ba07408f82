package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the connection listener of each Google Play services API client, by its key. */
public final class ApiManager {
    public final Map<ClientKey, ConnectionListener> clients = new ConcurrentHashMap<>();
}
