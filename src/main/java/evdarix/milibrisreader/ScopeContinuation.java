/*
 * Continuation that stores its resume value, sets the sign bit of label while keeping its low
 * bits, and re-enters the owning Interceptor.Chain's proceed with itself.
 */
package evdarix.milibrisreader;

import coil.intercept.Interceptor;

public final class ScopeContinuation extends Continuation2 {
    public Object result;
    public int label;
    public Interceptor.Chain state;
    public final Interceptor.Chain owner;
    public Interceptor flowCollector;

    public ScopeContinuation(Interceptor.Chain realInterceptorChain, Continuation2 continuation) {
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
