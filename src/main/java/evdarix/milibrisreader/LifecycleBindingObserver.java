/*
 * Adds an entry to a registry's observer list when the lifecycle reaches a target state and
 * removes it when the lifecycle leaves that state, running the registry callback after each
 * change. ON_DESTROY instead removes the entry through the registry itself.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleBindingObserver implements LifecycleObserver {
    public final ObserverRegistry source;
    public final Lifecycle.State event;
    public final RegistryEntry observer;

    public LifecycleBindingObserver(ObserverRegistry source, Lifecycle.State state, RegistryEntry observer) {
        this.source = source;
        this.event = state;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event state) {
        ObserverRegistry registry = this.source;
        Runnable callback = registry.callback;
        CopyOnWriteArrayList list = registry.observers;
        Lifecycle.State targetState = this.event;
        // Enum order is DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so ordinals 2 to 4 map
        // to ON_CREATE, ON_START and ON_RESUME, and lower states never match.
        int i = targetState.ordinal();
        // Event that brings the lifecycle up to the target state
        Lifecycle.Event upEvent = i != 2 ? i != 3 ? i != 4 ? null : Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_START : Lifecycle.Event.ON_CREATE;
        RegistryEntry entry = this.observer;
        if (state == upEvent) {
            list.add(entry);
            callback.run();
        } else if (state == Lifecycle.Event.ON_DESTROY) {
            registry.removeObserver(entry);
        } else if (state == Lifecycle.Event.downFrom(targetState)) {
            list.remove(entry);
            callback.run();
        }
    }
}
