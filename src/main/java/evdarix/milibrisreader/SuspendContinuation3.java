/*
 * Holds the resumable state for owner.continueWith: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and calls continueWith again with null and this same object.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.flow.Flow;

public final class SuspendContinuation3 extends Continuation2 {
    public int label;
    public final FlowOwner owner;
    public Object result;
    public Flow flow;

    public SuspendContinuation3(FlowOwner flowOwner, Continuation2 continuation) {
        super(continuation);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.continueWith(null, this);
    }
}
