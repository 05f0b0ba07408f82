/*
 * Continuation for SuspendOwner2.execute: resuming stores the result, sets the top bit of label
 * without clearing lower bits, and re-enters execute with null and itself.
 */
package evdarix.milibrisreader;

public final class SuspendingContinuation4 extends Continuation2 {
    public final SuspendOwner2 owner;
    public Object result;
    public int label;

    public SuspendingContinuation4(final SuspendOwner2 owner, final Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
