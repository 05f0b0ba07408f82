package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a component to its own lifecycle: the binding follows the lifecycle's events and lets go
 * of the component when it is destroyed.
 */
public final class LifecycleBinding implements LifecycleEventObserver {
    public final int kind;
    public LifecycleComponent component;
    public Lifecycle.Event lastEvent;

    public LifecycleBinding(LifecycleComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        lastEvent = event;
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            component = null;
        }
    }
}
