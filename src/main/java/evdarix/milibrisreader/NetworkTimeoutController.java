/*
 * Picks a network timeout from a per-level table and sends bandwidth changes to registered
 * listeners. The constructor copies the caller's level-to-timeout map. With a context, it reads
 * the current level from a process-wide ConnectivityMonitor, created on first use, and registers
 * with it through a weakly held refresh listener; without a context it starts at level 0.
 * getTimeoutForLevel resolves a level to a timeout. notifyBandwidthChanged posts each change to
 * every listener not yet released, on that listener's own handler.
 */
package evdarix.milibrisreader;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkTimeoutController {

    public static NetworkTimeoutController instance;

    /**
     * Five-value lists, one per named tier. The constructor builds its table from the caller's
     * map, not from these.
     */
    public static final ImmutableLongList TIMEOUTS_EXCELLENT =
        new ImmutableLongList(5_400_000L, 3_300_000L, 2_000_000L, 1_300_000L, 760_000L);

    public static final ImmutableLongList TIMEOUTS_GOOD =
        new ImmutableLongList(1_700_000L, 820_000L, 450_000L, 180_000L, 130_000L);

    public static final ImmutableLongList TIMEOUTS_FAIR =
        new ImmutableLongList(2_300_000L, 1_300_000L, 1_000_000L, 820_000L, 570_000L);

    public static final ImmutableLongList TIMEOUTS_POOR =
        new ImmutableLongList(3_400_000L, 2_000_000L, 1_400_000L, 1_000_000L, 620_000L);

    public static final ImmutableLongList TIMEOUTS_BAD =
        new ImmutableLongList(7_500_000L, 5_200_000L, 3_700_000L, 1_800_000L, 1_100_000L);

    public static final ImmutableLongList TIMEOUTS_DEFAULT =
        new ImmutableLongList(3_300_000L, 1_900_000L, 1_700_000L, 1_500_000L, 1_200_000L);

    public int transferCount;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalElapsedMs;
    public long totalBytes;
    public final ImmutableLongMap timeoutsByLevel;
    public final BandwidthListeners listeners;
    public final BandwidthSampler bandwidthEstimator;
    public final ClockSource strategy;
    public final boolean enabled;
    public int currentLevel;
    public long currentTimeout;
    /**
     * Bitrate from the last delivered notifyBandwidthChanged call, used to drop repeats.
     */
    public long lastBandwidth;

    public NetworkTimeoutController(Context context, HashMap<Integer, Long> timeouts) {
        ClockSource strategy = new ClockSource();
        this.timeoutsByLevel = ImmutableLongMap.copyOf(timeouts);
        this.listeners = new BandwidthListeners();
        this.bandwidthEstimator = new BandwidthSampler(1, (byte) 0);
        this.strategy = strategy;
        this.enabled = true;
        if (context != null) {
            ConnectivityMonitor monitor;
            // The class-level lock makes concurrent constructors share one monitor instead of each
            // creating their own.
            synchronized (ConnectivityMonitor.class) {
                monitor = ConnectivityMonitor.instance;
                if (monitor == null) {
                    monitor = new ConnectivityMonitor(context);
                    ConnectivityMonitor.instance = monitor;
                }
            }
            int level;
            // The level is read under the monitor's own lock and becomes this controller's
            // starting level and timeout.
            synchronized (monitor.lock) {
                level = monitor.networkType;
            }
            this.currentLevel = level;
            this.currentTimeout = getTimeoutForLevel(level);
            ConnectivityRefreshListener refreshListener = new ConnectivityRefreshListener(this);
            // Drop registrations whose listener has been collected before adding ours
            CopyOnWriteArrayList monitorListeners = (CopyOnWriteArrayList) monitor.listeners;
            // This list's iterator works on a snapshot, so removing entries inside the loop does
            // not throw ConcurrentModificationException.
            Iterator iterator = monitorListeners.iterator();
            while (iterator.hasNext()) {
                Reference reference = (WeakReference) iterator.next();
                if (reference.get() == null) {
                    monitorListeners.remove(reference);
                }
            }
            // The monitor holds the listener only through a WeakReference, so this registration
            // alone does not keep the listener reachable.
            monitorListeners.add(new WeakReference(refreshListener));
            // Posts a task carrying the monitor and the new listener to the monitor's handler, so
            // it runs there later rather than inside this constructor.
            monitor.handler.post(new TaskRunnable4(17, monitor, refreshListener));
            // Returning here skips the level-0 defaults below, which apply only when context is
            // null.
            return;
        }
        this.currentLevel = 0;
        this.currentTimeout = getTimeoutForLevel(0);
    }

    public final long getTimeoutForLevel(int level) {
        // Looks up the level, falls back to the level-0 entry, then to 1,000,000. With a map of
        // only {0: 500}, level 3 yields 500; with an empty map it yields 1,000,000.
        Long timeout = this.timeoutsByLevel.get(Integer.valueOf(level));

        if (timeout == null) {
            timeout = this.timeoutsByLevel.get(0);
        }

        return timeout == null ? 1_000_000L : timeout;
    }

    public final void notifyBandwidthChanged(int quality, long timestamp, long bitrate) {
        // Only a call with zero quality, zero timestamp and an unchanged bitrate is dropped. A
        // nonzero quality or timestamp is delivered even when the bitrate repeats.
        if (quality == 0 && timestamp == 0 && bitrate == this.lastBandwidth) {
            return;
        }

        this.lastBandwidth = bitrate;
        // Each listener gets its own task on its own handler, so this method does not wait for
        // delivery. Released listeners are skipped here but not removed.
        for (BandwidthListener listener : this.listeners.entries) {
            if (!listener.released) {
                listener.handler.post(new TaskDispatcher3(listener, quality, timestamp, bitrate));
            }
        }
    }

}
