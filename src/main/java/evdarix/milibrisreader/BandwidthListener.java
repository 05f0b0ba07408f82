package evdarix.milibrisreader;

import android.os.Handler;

/**
 * A bandwidth listener entry: the analytics collector told of bandwidth samples and the handler
 * its updates are posted on. A released entry gets no more updates.
 */
public final class BandwidthListener {
    public final Handler handler;
    public final PlayerAnalyticsCollector collector;
    public boolean released;

    public BandwidthListener(Handler handler, PlayerAnalyticsCollector collector) {
        this.handler = handler;
        this.collector = collector;
    }

    public void release() {
        this.released = true;
    }
}
