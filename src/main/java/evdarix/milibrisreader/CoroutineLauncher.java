package evdarix.milibrisreader;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import android.app.UiModeManager;

import sun.misc.Unsafe;

public abstract class CoroutineLauncher {
   public static UiModeManager uiModeManager;

   public static StandardCoroutine launchCoroutine(CoroutineScope scope, BinaryFunction body, int start) {
      // Only bit 2 of start is read. Set gives DEFAULT, clear gives UNDISPATCHED, so start = 3
      // gives DEFAULT and start = 1 gives UNDISPATCHED.
      start &= 2;
      CoroutineStart coroutineStart;
      if (start != 0) {
         coroutineStart = CoroutineStart.DEFAULT;
      } else {
         coroutineStart = CoroutineStart.UNDISPATCHED;
      }

      CoroutineContext context = ThreadContextUpdater.newCoroutineContext(scope, EmptyContext.INSTANCE);

      StandardCoroutine coroutine;
      if (coroutineStart == CoroutineStart.LAZY) {
         coroutine = new LazyCoroutine(context, body);
      } else {
         coroutine = new StandardCoroutine(context, true);
      }

      coroutine.start(coroutineStart, coroutine, body);
      return coroutine;
   }

   public static Job launchJob(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryFunction binaryFunction, int i) {

      Job suspendCoroutine;
      // Bits of i select defaults: bit 1 swaps in the empty context, bit 2 swaps in DEFAULT. For
      // example, i = 3 ignores both passed values.
      if ((i & 1) != 0) {
         coroutineContext = EmptyContext.INSTANCE;
      }
      if ((i & 2) != 0) {
         coroutineStart = CoroutineStart.DEFAULT;
      }

      CoroutineContext newCoroutineContext = ThreadContextUpdater.newCoroutineContext(coroutineScope, coroutineContext);

      // Throws a NullPointerException here when no start mode was given.
      coroutineStart.getClass();
      if (coroutineStart == CoroutineStart.LAZY) {
         suspendCoroutine = new SuspendTaskRunner(
                 newCoroutineContext,
                 binaryFunction
         );
      } else {
         suspendCoroutine = new Job(newCoroutineContext, true);
      }

      suspendCoroutine.start(coroutineStart, suspendCoroutine, binaryFunction);
      return suspendCoroutine;
   }

   public static final Object runScoped(CoroutineContext coroutineContext, BinaryFunction block, Continuation uCont) {
      ContinuationImpl2 undispatchedCoroutine;
      Object result;
      ThreadLocalContinuation threadLocalCoroutine;
      CoroutineContext oldContext;
      Object oldValue;
      CoroutineContext oldcontext = uCont.getContext();

      // The Boolean from the fold chooses between a plain merge over the caller's context and
      // foldCopies.
      Object tmp = coroutineContext.fold(Boolean.FALSE, new FunctionDispatcher(2));
      if (!((Boolean) tmp)) {
         coroutineContext = oldcontext.plus(coroutineContext);
      } else {
         coroutineContext = ThreadContextUpdater.foldCopies(oldcontext, coroutineContext, false);
      }

      JobUtils.validate(coroutineContext);

      // When the context is unchanged, the block runs directly in the caller's continuation
      // without dispatch.
      if (coroutineContext == oldcontext) {
         undispatchedCoroutine = new ContinuationImpl2(uCont, coroutineContext);
         return CoroutineStarter.startUninterceptedOrReturn(undispatchedCoroutine, undispatchedCoroutine, block);
      }
      // When the value under ContextKey.KEY is the same, the block runs undispatched with the
      // thread context swapped in. It is restored in finally even if the block throws.
      if (Equality.areEqual(coroutineContext.get(ContextKey.KEY), oldcontext.get(ContextKey.KEY))) {
         threadLocalCoroutine = new ThreadLocalContinuation(uCont, coroutineContext);
         oldContext = threadLocalCoroutine.context;
         oldValue = CoroutineIntrinsics.updateThreadContext(oldContext, null);
         try {
            result = CoroutineStarter.startUninterceptedOrReturn(threadLocalCoroutine, threadLocalCoroutine, block);
         } finally {
            CoroutineIntrinsics.restoreThreadContext(oldContext, oldValue);
         }
      } else {
         // Otherwise an intercepted, cancellable coroutine is started. A failure at start is first
         // delivered to the continuation and then rethrown.
         SafeContinuationImpl safeContinuation = new SafeContinuationImpl(uCont, coroutineContext);
         try {
            Continuation intercepted = ContinuationIntercept.intercepted(((BinaryLambda) block).create(safeContinuation, safeContinuation));
            JobUtils2.startCoroutineCancellable(Unit.INSTANCE, intercepted);
         } catch (Throwable e) {
            safeContinuation.resumeWith(kotlin.ResultKt.createFailure(e));
            throw e;
         }
         // Marks the continuation as suspended unless a result has already arrived
         Unsafe unsafe;
         long offset;
         // Decision 0 means undecided. A CAS from 0 to 1 marks suspension. Decision 2 means a
         // result already arrived, so it is returned or its cause rethrown. Any other value fails.
         do {
            unsafe = UnsafeHolder.INSTANCE;
            offset = SafeContinuationImpl.DECISION_OFFSET;
            int decision = unsafe.getIntVolatile(safeContinuation, offset);
            if (decision != 0) {
               if (decision == 2) {
                  result = JobStateHelper.unboxState(safeContinuation.takeResult());
                  if (result instanceof Failure) {
                     Throwable th = ((Failure) result).cause;
                     throw sneakyThrow(th);
                  }
                  return result;
               }
               ErrorHelper.fail("Already suspended");
               return null;
            }
         } while (!unsafe.compareAndSwapInt(safeContinuation, offset, 0, 1));
         return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      return result;
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }


}
