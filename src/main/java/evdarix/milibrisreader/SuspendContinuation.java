/*
 * Continuation for SuspendingOperation.execute. It keeps the state label and working fields across
 * suspensions, and when resumed it stores the result and calls execute again with itself.
 */
package evdarix.milibrisreader;

public final class SuspendContinuation extends Continuation2 {

    public final SuspendingOperation owner;

    public int label;

    public CoroutineAction action;

    public Object result;

    public SuspendContinuation(
            final SuspendingOperation owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks the label as a resumed call, while the lower bits keep the state
        // index.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
