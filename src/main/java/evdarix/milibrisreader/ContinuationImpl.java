/*
 * State object for a suspending call: invokeSuspend records the resumed result, sets the sign bit
 * of label, and re-enters SuspendOps.execute with this same object so it can continue from the
 * recorded label.
 */
package evdarix.milibrisreader;

public final class ContinuationImpl extends BaseContinuation {
    public int label;
    public Object result;
    public SerializableBox collector;
    public Broadcaster flow;

    public ContinuationImpl(final Continuation d) {
        super(d);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return SuspendOps.execute(null, this);
    }
}
