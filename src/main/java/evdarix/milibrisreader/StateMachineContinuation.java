/*
 * Continuation for ElnovelTracker.sendEvent. On resume it stores the result, sets the top bit of
 * state, and re-enters sendEvent with itself, passing null for every other argument.
 */
package evdarix.milibrisreader;

public final class StateMachineContinuation extends Continuation2 {
    public Object result;
    public int state;
    public final ElnovelTracker owner;

    public StateMachineContinuation(ElnovelTracker elnovelTracker, Continuation2 continuation2) {
        super(continuation2);
        this.owner = elnovelTracker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return this.owner.sendEvent(null, null, null, null, null, null, null, null, this);
    }
}
