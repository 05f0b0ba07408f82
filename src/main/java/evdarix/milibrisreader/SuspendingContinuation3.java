/*
 * Continuation for WebContentLoader.requestPage: invokeSuspend stores the output in result, sets
 * the sign bit of label without touching its other bits, and calls requestPage again with null and
 * itself.
 */
package evdarix.milibrisreader;

public final class SuspendingContinuation3 extends BaseContinuation {
    public final WebContentLoader delegate;
    public int label;
    public Object result;
    public WebContentLoader chain;

    public SuspendingContinuation3(WebContentLoader delegate, BaseContinuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.result = output;
        this.label |= Integer.MIN_VALUE;
        return delegate.requestPage(null, this);
    }
}
