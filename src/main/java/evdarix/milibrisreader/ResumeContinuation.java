/*
 * Continuation frame for a suspend method of SuspendOwner. It keeps the owner's saved locals, and
 * on resume it stores the result, sets the high bit of label and re-enters owner.resume with
 * itself.
 */
package evdarix.milibrisreader;

public final class ResumeContinuation extends Continuation2 {
    public final SuspendOwner owner;
    public int label;
    public long offset;
    public CoroutineAction state;
    public Object result;

    public ResumeContinuation(SuspendOwner owner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
