package evdarix.milibrisreader;

/**
 * Registered on a constraint tracker for one producer: each new tracked state is sent to the
 * producer as "constraints met" or "not met" with the controller's reason.
 */
public class ConstraintListener {
    public final ConstraintController controller;
    public final ProducerScope scope;

    public ConstraintListener(ConstraintController controller, ProducerScope scope) {
        this.controller = controller;
        this.scope = scope;
    }

    public void onConstraintChanged(Object newValue) {
        Object state = controller.isConstrained(newValue)
                ? new ConstraintsNotMet(controller.reason())
                : ConstraintsMet.INSTANCE;
        scope.trySend(state);
    }
}
