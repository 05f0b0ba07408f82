package evdarix.milibrisreader;

import com.cyratra.android.global_components.network.TBLNetworkManager;

import java.util.ArrayDeque;

/**
 * Recommendation fetches waiting their turn; each finished fetch starts the next one.
 */
public final class FetchQueue {
    public final TBLNetworkManager networkManager;
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public FetchQueue(TBLNetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /** Starts the next waiting fetch, if any. */
    public void prepare() {
        Runnable next;
        synchronized (pending) {
            next = pending.poll();
        }
        if (next != null) {
            next.run();
        }
    }
}
