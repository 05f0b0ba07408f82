package evdarix.milibrisreader;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.function.Consumer;

/**
 * Follows one system state a work constraint depends on (network, battery, storage...) and
 * tells its listeners each time the state changes.
 */
public abstract class ConstraintTracker {
    public final Context appContext;
    public final LinkedHashSet<Consumer<Object>> listeners = new LinkedHashSet<>();
    public Object currentState;

    protected ConstraintTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** The state as the system reports it now. */
    public abstract Object readSystemState();

    public synchronized void addListener(Consumer<Object> listener) {
        if (this.listeners.add(listener)) {
            if (this.listeners.size() == 1) {
                this.currentState = readSystemState();
            }
            listener.accept(this.currentState);
        }
    }

    public synchronized void removeListener(Consumer<Object> listener) {
        this.listeners.remove(listener);
    }

    /** Stores a new state and tells every listener, unless it did not change. */
    public synchronized void setState(Object state) {
        if (state == null ? this.currentState == null : state.equals(this.currentState)) {
            return;
        }
        this.currentState = state;
        for (Consumer<Object> listener : new java.util.ArrayList<>(this.listeners)) {
            listener.accept(state);
        }
    }
}
