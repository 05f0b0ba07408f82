/*
 * Continuation object for WebViewEngineStateFlow.collect that keeps the action, job, scope and
 * flow locals across suspension points and calls collect again when resumed.
 */
package evdarix.milibrisreader;

public final class CallbackContinuation extends BaseContinuation {
    public EngineAction action;
    public EngineJob job;
    public EngineScope scope;
    public WebViewEngineStateFlow stateFlow;
    public final WebViewEngineStateFlow owner;
    public int label;
    public Object result;
    public Object pending;

    public CallbackContinuation(WebViewEngineStateFlow webViewEngineStateFlow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = webViewEngineStateFlow;
    }

    @Override // evdarix.milibrisreader.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this label as a resumption, so collect knows to continue with this
        // object instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        this.owner.collect(null, this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
