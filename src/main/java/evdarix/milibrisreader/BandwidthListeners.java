package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArrayList;

/** The bandwidth listeners of a {@link NetworkTimeoutController}, each told on its own handler. */
public final class BandwidthListeners {
    public final CopyOnWriteArrayList<BandwidthListener> entries = new CopyOnWriteArrayList<>();
}
