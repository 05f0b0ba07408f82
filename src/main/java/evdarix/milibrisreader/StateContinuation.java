/*
 * Continuation that keeps a suspended call's label, name, context, offset and last result. It
 * resumes by calling back into its SuspendOwner with itself.
 */
package evdarix.milibrisreader;

public final class StateContinuation extends Continuation2 {
    public int label;
    public String name;
    public StateHolder context;
    public long offset;
    public Object result;
    public final SuspendOwner owner;

    public StateContinuation(SuspendOwner owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with MIN_VALUE keeps the lower 31 bits and sets the sign bit; for example, label 1
        // becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return owner.suspend(null, this);
    }
}
