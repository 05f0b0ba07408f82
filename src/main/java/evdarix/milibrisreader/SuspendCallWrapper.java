/*
 * Continuation that, on resume, stores the resumed value and sets the sign bit of label, leaving
 * its lower bits unchanged. It then calls collect on the wrapped Flow again, with a null collector
 * and itself as the continuation.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.flow.Flow;

public final class SuspendCallWrapper extends BaseContinuation {

    public final Flow callee;
    public Flow delegate;
    public kotlinx.coroutines.flow.FlowCollector context;
    public long offset;
    public Throwable failure;
    public Object result;
    public int label;

    public SuspendCallWrapper(Flow callee, ResumeHandle continuation) {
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
