/*
 * Continuation for DataStoreHolder2.readData: resuming records the result, sets the top bit of
 * label while keeping its lower bits, and calls readData(false, this) again.
 */
package evdarix.milibrisreader;

public final class ResultContinuation2 extends Continuation2 {
    public final DataStoreHolder2 owner;
    public Object result;
    public int label;
    public DataStoreHolder2 flow;
    public boolean resumed;
    public AbstractTagged sink;

    public ResultContinuation2(final DataStoreHolder2 owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readData(false, this);
    }
}
