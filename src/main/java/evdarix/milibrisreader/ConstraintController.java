package evdarix.milibrisreader;

/**
 * Watches one kind of work constraint (network, battery, storage...) through its tracker and
 * says, for a tracked state, whether the constraint is violated and under which reason code.
 */
public abstract class ConstraintController {
    public final ConstraintTracker tracker;

    protected ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the work spec asks for this constraint. */
    public abstract boolean matchesNetwork(WorkSpec workSpec);

    /** The stop reason reported when this constraint is not met. */
    public abstract int getConstraintId();

    public abstract boolean isViolated(Object value);

    public boolean isConstrained(Object value) {
        return isViolated(value);
    }

    public int reason() {
        return getConstraintId();
    }
}
