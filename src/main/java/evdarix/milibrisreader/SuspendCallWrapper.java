package evdarix.milibrisreader;

public final class SuspendCallWrapper extends BaseContinuation {

    public final SuspendDispatch callee;
    public SuspendDispatch delegate;
    public kotlinx.coroutines.flow.FlowCollector context;
    public long offset;
    public Throwable failure;
    public Object result;
    public int label;

    public SuspendCallWrapper(SuspendDispatch callee, ResumeHandle continuation) {
        super(continuation);
        this.callee = callee;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label = this.label | Integer.MIN_VALUE;
        return this.callee.collect(null, this);
    }
}
