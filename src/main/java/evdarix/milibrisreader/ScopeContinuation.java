package evdarix.milibrisreader;

public final class ScopeContinuation extends Continuation2 {
    public Object result;
    public int label;
    public RealInterceptorChain state;
    public final RealInterceptorChain owner;
    public Interceptor flowCollector;

    public ScopeContinuation(RealInterceptorChain realInterceptorChain, Continuation2 continuation) {
        super(continuation);
        this.owner = realInterceptorChain;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.proceed(null, this);
    }
}
