/*
 * Static Java entry points to kotlinx launch and withContext, where integer flag masks choose the
 * coroutine context and start mode.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import android.app.UiModeManager;

public abstract class CoroutineLauncher {
   public static UiModeManager uiModeManager;

   /**
    * The context is always empty; for example, start 3 or 2 launches DEFAULT, while 0 or 1 runs
    * the body undispatched until its first suspension.
    */
   public static Job launchCoroutine(CoroutineScope scope, Function2 body, int start) {
      // Only bit 2 of start is read. Set gives DEFAULT, clear gives UNDISPATCHED.
      return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, (start & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED, body);
   }

   public static Job launchJob(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 binaryFunction, int i) {
      // Forwards all arguments unchanged, so a mask of 3 discards both the given context and the
      // given start.
      return launchWithContext(coroutineScope, coroutineContext, coroutineStart, binaryFunction, i);
   }

   /** kotlinx launch with defaults: bit 1 of mask swaps in the empty context, bit 2 the DEFAULT start. */
   public static Job launchWithContext(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
      // Bits are checked independently: mask 1 keeps the caller's start but drops its context.
      if ((mask & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }
      if ((mask & 2) != 0) {
         start = CoroutineStart.DEFAULT;
      }
      return BuildersKt.launch(scope, context, start, block);
   }

   public static final Object runScoped(CoroutineContext coroutineContext, Function2 block, Continuation uCont) {
      // Returns the block's result, or the suspended marker with uCont resumed later.
      return BuildersKt.withContext(coroutineContext, block, uCont);
   }

}
