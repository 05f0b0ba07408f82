/*
 * Continuation for DataStoreFlowCollector.emit. It saves the resume value and calls emit again,
 * returning whatever emit returns.
 */
package evdarix.milibrisreader;

public final class SuspendResumeContinuation extends BaseContinuation {
    public final DataStoreFlowCollector collector;
    public int label;
    public Object result;

    public SuspendResumeContinuation(DataStoreFlowCollector dataStoreFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = dataStoreFlowCollector;
    }

    @Override // evdarix.milibrisreader.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells emit that this is a resumption, so it reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
