package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the events of one media period go: the listeners registered for them and the period
 * they concern. {@link #EMPTY} reaches no listener.
 */
public final class EventTarget {
    public static final EventTarget EMPTY = new EventTarget(0, new CopyOnWriteArrayList(), null, false);

    public final int kind;
    public final CopyOnWriteArrayList listeners;
    public final PeriodId mediaPeriodId;
    public final boolean shared;

    public EventTarget(int kind, CopyOnWriteArrayList listeners, PeriodId mediaPeriodId, boolean shared) {
        this.kind = kind;
        this.listeners = listeners;
        this.mediaPeriodId = mediaPeriodId;
        this.shared = shared;
    }
}
