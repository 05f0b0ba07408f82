package evdarix.milibrisreader;

import android.os.Handler;

import com.cyratra.android.global_components.network.TBLNetworkManager;

import java.util.LinkedList;

/**
 * Fetch state shared by the recommendation units of one classic page: the fetch mode ("serial"
 * or "parallel"), the time a serial fetch may take, the units waiting to fetch and whether one is
 * fetching now. Changed while holding its monitor.
 */
public final class ClassicFetchManager {
    public String fetchMode;
    public long timeout;
    public LinkedList queue;
    public TBLNetworkManager networkManager;
    public boolean isFetching;
    public Handler handler;
}
