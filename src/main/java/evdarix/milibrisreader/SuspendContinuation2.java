/*
 * Continuation object for SuspendOwner.runSuspend that keeps its result, label and saved values
 * across suspensions and re-enters runSuspend with itself on each resume, after setting the sign
 * bit of label.
 */
package evdarix.milibrisreader;

public final class SuspendContinuation2 extends Continuation2 {
    public final SuspendOwner owner;
    public Object savedResult;
    public CoroutineAction savedState;
    public long savedOffset;
    public int label;

    public SuspendContinuation2(SuspendOwner owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(this);
    }
}
