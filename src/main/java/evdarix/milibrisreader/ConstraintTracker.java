package evdarix.milibrisreader;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Follows one system state a work constraint depends on (network, battery, storage...) and
 * tells its listeners each time the state changes. Tracking runs while at least one listener is
 * registered; listeners and state are guarded by {@link #lock}.
 */
public abstract class ConstraintTracker {
    public final Context appContext;
    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintListener> listeners = new LinkedHashSet<>();
    public Object currentState;

    protected ConstraintTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** The state as the system reports it now. */
    public abstract Object readSystemState();

    /** Starts following the system state (registers receivers or callbacks). */
    public abstract void startTracking();

    /** Stops following the system state. */
    public abstract void stopTracking();

    public void addListener(ConstraintListener listener) {
        synchronized (this.lock) {
            if (this.listeners.add(listener)) {
                if (this.listeners.size() == 1) {
                    this.currentState = readSystemState();
                    startTracking();
                }
                listener.onConstraintChanged(this.currentState);
            }
        }
    }

    public void removeListener(ConstraintListener listener) {
        synchronized (this.lock) {
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** Stores a new state and tells every listener, unless it did not change. */
    public void setState(Object state) {
        synchronized (this.lock) {
            if (state == null ? this.currentState == null : state.equals(this.currentState)) {
                return;
            }
            this.currentState = state;
            for (ConstraintListener listener : new ArrayList<>(this.listeners)) {
                listener.onConstraintChanged(state);
            }
        }
    }
}
