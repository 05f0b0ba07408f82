package evdarix.milibrisreader;

import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;

/**
 * A subscription that keeps its state in an atomic int and can hand its values out as a fused
 * queue; offering values to it is not supported.
 */
public abstract class AtomicSubscription extends BasicIntQueueSubscription<Object> {
}
