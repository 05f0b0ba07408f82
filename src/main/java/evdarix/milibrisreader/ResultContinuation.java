package evdarix.milibrisreader;

public final class ResultContinuation extends BaseContinuation {
   public QueuedRequest request;
   public GuardLock lock;
   public Object result;
   public int state;
   public SuspendDispatch target;
   public final SuspendDispatch continuation;

   public ResultContinuation(SuspendDispatch dispatch, SuspendContinuation completion) {
      super(completion);
      this.continuation = dispatch;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.continuation.collect(null, this);
   }
}
