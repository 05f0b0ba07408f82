/*
 * Continuation that stores the resumed result, sets the sign bit of label, and re-enters
 * CoroutineUtils.invokeCatching with itself as the last argument.
 */
package evdarix.milibrisreader;

public final class SuspendCallContinuation extends Continuation2 {
    public Object result;
    public Throwable failure;
    public int label;

    public SuspendCallContinuation(CoroutineStep continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.invokeCatching(null, null, null, this);
    }
}
