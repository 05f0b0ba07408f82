/*
 * Continuation state for a suspended Flow collect call. invokeSuspend stores the resumed result,
 * sets bit 31 of label, and calls owner.collect again with itself as the continuation.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.flow.Flow;

public final class SuspendCallImpl extends Continuation2 {

        public Collector outer;

        public Flow caller;

        public Object result;

        public int label;

        public final Flow owner;


        public SuspendCallImpl(Flow suspendDispatch, Completion continuation) {
            super(continuation);
            this.owner = suspendDispatch;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.label |= 1 << 31;
            return this.owner.collect(null, this);
        }

}
