/*
 * Continuation for SuspendOperation.execute. Its spill and saved fields hold values between
 * resumptions, and label holds the state number that execute works with.
 */
package evdarix.milibrisreader;

public final class SuspendingContinuation2 extends BaseContinuation {
    public SavedState savedState;
    public Object spill0;
    public Object spill1;
    public Object spill2;
    public SavedSource savedSource;
    public SavedTarget savedTarget;
    public int savedIndex;
    public Object result;
    public int label;
    public Object spill3;
    public Object spill4;
    public Object spill5;
    public Object spill6;
    public final SuspendOperation outer;

    public SuspendingContinuation2(SuspendOperation operation, BaseContinuation completion) {
        super(completion);
        this.outer = operation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, so execute can read it through this continuation.
        this.result = result;
        // Sign bit marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Re-enters execute with null and 0, passing this object as the continuation.
        return this.outer.execute(null, 0, this);
    }
}
