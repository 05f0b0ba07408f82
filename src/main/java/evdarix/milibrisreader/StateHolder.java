package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A cell holding one state that threads read and replace atomically. Instances also serve as
 * merged holders for a few small services, each user reading only the fields of its own kind:
 * the cast context and its pending listeners (variant 5), a listener, a map of values.
 */
public final class StateHolder {
    public static final AtomicReferenceFieldUpdater<StateHolder, Object> updater =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "state");

    public final int variant;
    public volatile Object state;

    public Object castContext;
    public Object pendingListeners;
    public Object listener;
    public Object values;
    public boolean enabled;

    public StateHolder(int variant) {
        this.variant = variant;
    }

    public StateHolder(int variant, byte unused) {
        this(variant);
    }

    public Object getValue() {
        return state;
    }

    public void setState(Object value) {
        state = value;
    }

    /** Moves the holder to the given state; no file gives more of what a move does. */
    public void moveToState(int newState) {
        setState(newState);
    }

    /** Replaces the state only if it still is the expected one. */
    public boolean compareAndSet(Object expected, Object value) {
        return updater.compareAndSet(this, expected, value);
    }
}
