package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action bound to two values. Kind 1: a constraint controller and one of its tracker's
 * listeners; running it takes the listener off the tracker, which stops tracking once no listener
 * is left.
 */
public final class BoundAction implements Function0<Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public BoundAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke() {
        ConstraintTracker tracker = ((ConstraintController) first).tracker;
        synchronized (tracker.lock) {
            if (tracker.listeners.remove(second) && tracker.listeners.isEmpty()) {
                tracker.stopTracking();
            }
        }
        return Unit.INSTANCE;
    }
}
