/*
 * Continuation frame for a suspended collect on a Flow. Its fields keep the values saved across
 * suspension, and resuming stores the result and re-enters collect with this frame.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.flow.Flow;

public final class ResultContinuation extends BaseContinuation {
   public QueuedRequest request;
   public GuardLock lock;
   public Object result;
   public int state;
   public Flow target;
   public final Flow continuation;

   public ResultContinuation(Flow dispatch, SuspendContinuation completion) {
      super(completion);
      this.continuation = dispatch;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the high bit of state as a resume flag for the re-entered function, while the lower
      // bits still carry the step to continue from.
      this.state |= Integer.MIN_VALUE;
      return this.continuation.collect(null, this);
   }
}
