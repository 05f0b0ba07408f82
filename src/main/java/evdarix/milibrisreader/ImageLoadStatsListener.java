/*
 * Counts request outcomes, adding one to the recorder's success or failure counter depending on
 * the event's isOk result.
 */
package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicLong;

public final class ImageLoadStatsListener extends RequestListener2 {
    public final StatsHolder stats;

    public ImageLoadStatsListener(StatsHolder statsHolder) {
        this.stats = statsHolder;
    }

    @Override
    public final void onEvent(RequestEvent requestEvent) {
        StatsRecorder statsRecorder = this.stats.recorder;
        boolean f = requestEvent.isOk();
        ListenerSet3 listenerSet3 = statsRecorder.listeners;
        // While the recorder has neither a primary nor a secondary listener, both counters stay
        // unchanged.
        if (listenerSet3.primary == null && listenerSet3.secondary == null) {
            return;
        }
        Counters counters = statsRecorder.counters;
        if (f) {
            ((AtomicLong) counters.successCount).getAndIncrement();
        } else {
            ((AtomicLong) counters.failureCount).getAndIncrement();
        }
    }
}
