/*
 * Passes each lifecycle event to a delegate observer. During that call lastTimestamp holds the
 * lower of the old and target states, and afterwards it holds the target state.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public final class TimestampTracker {
    public Lifecycle.State lastTimestamp;
    public LifecycleObserver delegate;

    public final void trackEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        Lifecycle.State targetState = lifecycleEvent.getTargetState();
        Lifecycle.State previousState = this.lastTimestamp;
        // lastTimestamp must be set before the first call; a null value throws here.
        previousState.getClass();
        this.lastTimestamp = targetState.compareTo(previousState) < 0 ? targetState : previousState;
        this.delegate.onStateChanged(lifecycleOwner, lifecycleEvent);
        this.lastTimestamp = targetState;
    }
}
