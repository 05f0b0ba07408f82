package evdarix.milibrisreader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Two-argument suspend lambda shared by several call sites; [kind] selects which body runs.
 */
class SessionCoroutine : SuspendLambda, SuspendFunction {
   @JvmField
   var label: Int = 0;

   @JvmField
   val kind: Int;

   /**
    * receiver is the first argument of invoke for some kinds and a bound object for others.
    * captured is fixed at construction.
    */
   @JvmField
   var receiver: Any? = null;

   @JvmField
   val captured: Any?;

   /**
    * Leaves receiver null. create fills it with the invoke argument.
    */
   constructor(captured: Any?, completion: kotlin.coroutines.Continuation<*>, kind: Int) : super(2, completion) {
      this.kind = kind;
      this.captured = captured;
   }

   constructor(receiver: Any?, captured: Any?, completion: kotlin.coroutines.Continuation<*>, kind: Int) : super(2, completion) {
      this.kind = kind;
      this.receiver = receiver;
      this.captured = captured;
   }

   /**
    * Always returns a fresh instance with label 0, so this object only serves as a template. For
    * kinds 0–4, 6, 8 and 15, value becomes the new receiver. Other kinds copy receiver and
    * captured from this and ignore value, and kind 28 also leaves receiver null.
    */
   override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
      val captured = this.captured;
      return when (kind) {
         0, 1, 2, 3, 4, 6, 8, 15 -> SessionCoroutine(captured, completion, kind).also { it.receiver = value };
         28 -> SessionCoroutine(captured, completion, 28);
         else -> SessionCoroutine(receiver, captured, completion, kind);
      };
   }

   /**
    * The casts only check the argument's type for the kind. The work runs on a new instance
    * started with a Unit result.
    */
   override fun invoke(value: Any?, continuation: Any?): Any? {
      val started = create(value, continuation as kotlin.coroutines.Continuation<Any?>) as SessionCoroutine;
      return started.invokeSuspend(kotlin.Result.success(Unit));
   }

   override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
      val result = resumedWith.getOrElse { ResultKt.createFailure(it) }
      when (kind) {
         6 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val collector = receiver as ValueCollector;
               val items = captured as List<*>;
               label = 1;
               // Each item of the list goes to the collector in order.
               if (suspend { for (item in items) collector.emit(item) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         12 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val scope = (receiver as LifecycleScope).scope;
               val block = captured as suspend CoroutineScope.() -> Unit;
               // Runs the block while the owner is at least started, pausing it otherwise.
               scope.launchWhenStarted(block);
            }
            return Unit;
         }
         // Opens the URL an ad container was asked to show.
         17 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
               val handled = result as Boolean?;
            } else {
               ResultChecks.throwOnFailure(result);
               // No file gives the container a URL handler, so the URL goes to the system's viewer.
               val context = (receiver as AdContainer).context;
               val intent = Intent(Intent.ACTION_VIEW, Uri.parse(captured as String)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               try {
                  context.startActivity(intent);
               } catch (e: ActivityNotFoundException) {
                  Log.w("AdContainer", "No activity opens " + captured, e);
               }
            }
            return Unit;
         }
         20 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val loader = (receiver as SearchLauncher).store;
               val script = captured as String;
               label = 1;
               // Runs the script in the ad's web view and waits for its result.
               if (loader.fetchPage(script, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // No file creates the other kinds, and no file gives the objects they work on.
         else -> throw UnsupportedOperationException("No coroutine body for kind $kind")
      }
   }
}
