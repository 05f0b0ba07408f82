package evdarix.milibrisreader;

import android.util.SparseArray;

/** The events a listener was told of in one round: their flags and the time of each event. */
public final class ListenerBridge {
    public final FlagWrapper flags;
    public final SparseArray eventTimes;

    public ListenerBridge(FlagWrapper flags, SparseArray eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }
}
