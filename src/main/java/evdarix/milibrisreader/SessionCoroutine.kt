/*
 * Runs thirty coroutine bodies behind one resumable state machine. A caller invokes the lambda
 * with a value and a continuation, create builds a fresh instance that carries the captured
 * objects, and invokeSuspend runs the body chosen by kind. Each body keeps its resume point in
 * label: 0 on first entry, then 1 or 2 after it returned the suspension marker from a suspending
 * call; any other value is rejected as an illegal state. The bodies send values into channels and
 * flows, track constraints, read and edit a preference store, refresh session data, load ads and
 * assemble a video ad view. receiver and captured hold the objects each body works on, and
 * drainQueue also parks a handler in receiver across a suspension.
 */
package evdarix.milibrisreader

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.media3.exoplayer.ExoPlayer

import com.callara.displaysdk.adadapter.SASMediationBannerAdapterWrapper
import com.callara.displaysdk.adadapter.SASMediationInterstitialAdapterWrapper
import com.callara.displaysdk.uicomponent.postvideolayout.SASPostVideoLayoutController

import io.fenmelio.appconsent.core.web.exceptions.CoreWebException
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

/**
 * Two-argument suspend lambda shared by several call sites; [kind] selects which body runs.
 */
class SessionCoroutine : SuspendLambda, SuspendFunction {
   /**
    * Resume point of the state machine. It is 0 before the first run, and a body sets it to 1 or 2
    * just before a suspending call, so the next invokeSuspend continues after that call. Any value
    * a body never sets makes it fail with an illegal-state error.
    */
   @JvmField
   var label: Int = 0;

   /**
    * Chooses the body in create, invoke and invokeSuspend. create hands it unchanged to the new
    * instance for 0 through 28 and maps any other value to 29, which runs the final else body.
    */
   @JvmField
   val kind: Int;

   /**
    * First working object of a body. For kinds 0, 1, 2, 3, 4, 6, 8 and 15, create fills it with
    * the argument passed to invoke; for the two-object kinds it is copied from this instance.
    * drainQueue also uses it as a scratch slot for the handler while it waits on its queue, and
    * clears it afterwards.
    */
   @JvmField
   var receiver: Any? = null;

   /**
    * Object bound when the lambda was built. It stays the same in every instance that create makes
    * from this one, and its expected type depends on kind; a mismatch fails with a
    * ClassCastException at the cast.
    */
   @JvmField
   val captured: Any?;

   /**
    * Used for kinds whose first object arrives only at invoke time; create sets receiver on the
    * new instance right after building it. The 2 passed to the superclass matches the two
    * parameters of invoke.
    */
   constructor(captured: Any?, completion: kotlin.coroutines.Continuation<*>, kind: Int) : super(2, completion) {
      this.kind = kind;
      this.captured = captured;
   }

   /**
    * Used when both objects are known when the lambda is built, as for kinds 5, 7, 9 to 14, 16 to
    * 27 and 29.
    */
   constructor(receiver: Any?, captured: Any?, completion: kotlin.coroutines.Continuation<*>, kind: Int) : super(2, completion) {
      this.kind = kind;
      this.receiver = receiver;
      this.captured = captured;
   }

   /**
    * Body for kind 24: hands the captured event to the receiver's queue channel. An exception from
    * the casts or from the send, whether at the first run or delivered on resume, is swallowed and
    * the body completes with Unit. A failure already in result at first entry is still rethrown,
    * because that check sits outside the try.
    */
   private fun sendEvent(result: Any?): Any? {
      // Label 0 is the first run; label 1 is the resume after send suspended, where result carries
      // the outcome of the send.
      if (label != 0) {
         if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
            return null;
         }
         try {
            ResultChecks.throwOnFailure(result);
         } catch (ignored: Exception) {
            // a failed hand-over is dropped
         }
      } else {
         ResultChecks.throwOnFailure(result);
         val sent: Any?;
         try {
            val channel: MessageChannel = receiver as QueueChannel;
            val event = captured as AdEvent;
            // label is set before send so that, if send suspends, the resume lands in the label 1
            // branch above.
            label = 1;
            sent = channel.send(event, this);
         } catch (ignored: Exception) {
            return Unit;
         }
         val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // Only the suspension marker leaves early; any other return value of send is ignored and
         // Unit is returned.
         if (sent === suspended) {
            return suspended;
         }
      }
      return Unit;
   }

   /**
    * Body for kind 25: sends the captured string to the receiver's queue channel. Unlike sendEvent
    * it catches nothing, so a failed send, a bad cast or a failure delivered on resume reaches the
    * caller.
    */
   private fun sendMessage(result: Any?): Any? {
      if (label != 0) {
         if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
            return null;
         }
         ResultChecks.throwOnFailure(result);
      } else {
         ResultChecks.throwOnFailure(result);
         val channel: MessageChannel = receiver as QueueChannel;
         val message = captured as String;
         label = 1;
         val sent = channel.send(message, this);
         val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         if (sent === suspended) {
            return suspended;
         }
      }
      return Unit;
   }

   /**
    * Body for kind 26: wraps the captured text in a new Exception whose message is that text and
    * sends it on the relay's error channel. Failures of the send, at the first run or on resume,
    * are dropped in the same way as in sendEvent.
    */
   private fun sendError(result: Any?): Any? {
      if (label != 0) {
         if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
            return null;
         }
         try {
            ResultChecks.throwOnFailure(result);
         } catch (ignored: Exception) {
            // a failed hand-over is dropped
         }
      } else {
         ResultChecks.throwOnFailure(result);
         val sent: Any?;
         try {
            val errors = (receiver as ErrorRelay).errorChannel;
            val error = Exception(captured as String);
            label = 1;
            sent = errors.send(error, this);
         } catch (ignored: Exception) {
            return Unit;
         }
         val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         if (sent === suspended) {
            return suspended;
         }
      }
      return Unit;
   }

   /**
    * Body for kind 27: first tries to update the repository's data store through a SessionUpdate,
    * and ends there if that finishes without error. If the update throws, at once or when resumed,
    * the exception falls through to a fallback. The fallback logs the message and, when
    * shouldRefresh accepts the captured session data, makes a new session locally, starts logging
    * it and notifies subscribers with the FALLBACK source. It works from the captured data, not
    * from what the store holds.
    */
   private fun refreshSession(result: Any?): Any? {
      val data = captured as SessionData;
      val repository = receiver as SessionRepository;
      val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // failure is reached only when the update failed, because every successful path returns
      // before it. Label 2 means the notify call in the fallback suspended, so its outcome is only
      // checked and the body ends.
      val failure: Exception = if (label != 0) {
         if (label != 1) {
            if (label == 2) {
               ResultChecks.throwOnFailure(result);
               return Unit;
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
            return null;
         }
         try {
            ResultChecks.throwOnFailure(result);
            return Unit;
         } catch (e: Exception) {
            e
         }
      } else {
         ResultChecks.throwOnFailure(result);
         try {
            val dataStore = repository.dataStore;
            val update = SessionUpdate(repository, null, 1);
            label = 1;
            if (dataStore.updateData(update, this) === suspended) {
               return suspended;
            }
            return Unit;
         } catch (e: Exception) {
            e
         }
      };
      Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message);
      if (repository.shouldRefresh(data)) {
         val details = repository.sessionGenerator.generateNewSession(data.sessionDetails);
         // The local session data is replaced by a copy built from the captured data and the new
         // details. The store update that failed is not retried.
         repository.localSessionData = SessionData.copyDefault(data, details, null, null, 4);
         val publisher = repository.eventPublisher;
         // The log task runs in its own job on the publisher's background context, so this body
         // does not wait for it before notifying subscribers.
         CoroutineBuilders.launch(Scopes.of(publisher.backgroundContext), null, null, LogSessionTask(publisher, details, null), 3);
         val sessionId = details.sessionId;
         label = 2;
         if (repository.notifySubscribers(sessionId, SessionUpdateSource.FALLBACK, this) === suspended) {
            return suspended;
         }
      }
      return Unit;
   }

   /**
    * Body for kind 28: takes items from the processor's queue one at a time and runs the
    * processor's handler on each, until the shared pending counter drops to zero. The counter must
    * be positive on first entry, or the body fails with "Check failed.". Each handled item
    * decrements the counter once. For example, a count of 3 lets three items through, moving 3 to
    * 2 to 1 to 0, and the body returns after the third. Before each receive the scope is checked
    * for cancellation.
    */
   private fun drainQueue(result: Any?): Any? {
      val processor = captured as EventProcessor;
      val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Label 1 means the queue receive suspended and result is the received item. Label 2 means
      // the handler suspended and result is its outcome. Both resume paths finish that item's
      // decrement before they re-enter the loop.
      if (label != 0) {
         if (label != 1) {
            if (label != 2) {
               Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
               return null;
            }
            ResultChecks.throwOnFailure(result);
         } else {
            // The handler is taken from receiver rather than read again from the processor, so the
            // item goes to the same handler that was current before the receive suspended.
            val handler: SuspendFunction = receiver as SessionCoroutine;
            ResultChecks.throwOnFailure(result);
            // receiver is cleared before the handler runs, so the field holds no handler reference
            // while the handler may be suspended.
            receiver = null;
            label = 2;
            if (handler.invoke(result, this) === suspended) {
               return suspended;
            }
         }
         // Decrement and test are one atomic step, so within this body only the decrement that
         // reaches 0 ends it.
         if (((processor.pending as CounterBox).counter as AtomicInteger).decrementAndGet() == 0) {
            return Unit;
         }
      } else {
         ResultChecks.throwOnFailure(result);
         if (((processor.pending as CounterBox).counter as AtomicInteger).get() <= 0) {
            Errors.illegalState("Check failed.");
            return null;
         }
      }
      while (true) {
         JobChecks.ensureActive((processor.scope as CoroutineScopeHolder).coroutineContext);
         val handler: SuspendFunction = processor.handler as SessionCoroutine;
         val queue = processor.queue as QueueChannel;
         // The handler is parked in receiver before receive, because locals do not survive a
         // suspension; the label 1 branch reads it back.
         receiver = handler;
         label = 1;
         val next = queue.receive(this);
         // A suspended receive or handler breaks out and returns the marker. The resume then
         // continues in the label branches above, not inside this loop.
         if (next === suspended) {
            break;
         }
         receiver = null;
         label = 2;
         if (handler.invoke(next, this) === suspended) {
            break;
         }
         if (((processor.pending as CounterBox).counter as AtomicInteger).decrementAndGet() == 0) {
            return Unit;
         }
      }
      return suspended;
   }

   /**
    * Makes the instance for one invocation: a new SessionCoroutine with the same kind and captured
    * object, whose label starts at 0. For one-object kinds the invoke argument becomes receiver.
    * For two-object kinds receiver is copied and the argument is ignored. Kind 28 takes only the
    * processor, which leaves receiver free for drainQueue. A fresh instance per run keeps label
    * and receiver private to that run, so separate invocations do not share resume state.
    */
   override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
      val captured = this.captured;
      return when (kind) {
         0 -> SessionCoroutine(captured as ConstraintController, completion, 0).also { it.receiver = value };
         1 -> SessionCoroutine(captured as WebViewEngineState, completion, 1).also { it.receiver = value };
         2 -> SessionCoroutine(captured as ChannelFlowBase, completion, 2).also { it.receiver = value };
         3 -> SessionCoroutine(captured as FlowOperator, completion, 3).also { it.receiver = value };
         4 -> SessionCoroutine(captured as MessageChannel, completion, 4).also { it.receiver = value };
         5 -> SessionCoroutine(receiver as LinkHandler, captured as Uri, completion, 5);
         6 -> SessionCoroutine(captured as List<*>, completion, 6).also { it.receiver = value };
         7 -> SessionCoroutine(receiver as SuspendFunction, captured as ValueHolder, completion, 7);
         8 -> SessionCoroutine(captured as ScopedFlow, completion, 8).also { it.receiver = value };
         9 -> SessionCoroutine(receiver as SessionsStarter, captured as SessionsComponent, completion, 9);
         10 -> SessionCoroutine(receiver as DataStoreHolder, captured as Function1<*, *>, completion, 10);
         11 -> SessionCoroutine(receiver as DataStoreHolder, captured as PreferencesKey, completion, 11);
         12 -> SessionCoroutine(receiver as TaskRunner, captured as TaskInput, completion, 12);
         13 -> SessionCoroutine(receiver as UriHandler, captured as Uri, completion, 13);
         14 -> SessionCoroutine(receiver as NetworkConstraintController, captured as ProducerScope, completion, 14);
         15 -> SessionCoroutine(captured as RemoteSettings, completion, 15).also { it.receiver = value };
         16 -> SessionCoroutine(receiver as BannerAdView, captured as AdRequest, completion, 16);
         17 -> SessionCoroutine(receiver as AdContainer, captured as String, completion, 17);
         18 -> SessionCoroutine(receiver as SASMediationBannerAdapterWrapper, captured as Exception, completion, 18);
         19 -> SessionCoroutine(receiver as SASMediationInterstitialAdapterWrapper, captured as Exception, completion, 19);
         20 -> SessionCoroutine(receiver as SearchLauncher, captured as String, completion, 20);
         21 -> SessionCoroutine(receiver as AdViewController, captured as AdPlacement, completion, 21);
         22 -> SessionCoroutine(receiver as VideoAdController, captured as Exception?, completion, 22);
         23 -> SessionCoroutine(receiver as VideoAdController, captured as Context, completion, 23);
         24 -> SessionCoroutine(receiver as QueueChannel, captured as AdEvent, completion, 24);
         25 -> SessionCoroutine(receiver as QueueChannel, captured as String, completion, 25);
         26 -> SessionCoroutine(receiver as ErrorRelay, captured as String, completion, 26);
         27 -> SessionCoroutine(receiver as SessionRepository, captured as SessionData, completion, 27);
         28 -> SessionCoroutine(captured as EventProcessor, completion, 28);
         else -> SessionCoroutine(receiver as JsAction, captured as JsActionFlow, completion, 29);
      };
   }

   /**
    * Entry point: casts the argument to the type the chosen body expects, builds a new instance
    * with create and starts it by resuming with a successful Unit, so it enters its body at label
    * 0. It returns either the body's result or the suspension marker. Kinds not listed cast the
    * argument to CoroutineScopeHolder, and the two-object kinds then ignore it in create.
    */
   override fun invoke(value: Any?, continuation: Any?): Any? {
      val started = when (kind) {
         0, 2 -> create(value as ProducerScope, continuation as kotlin.coroutines.Continuation<Any?>);
         1, 3 -> create(value as FlowEmitter, continuation as kotlin.coroutines.Continuation<Any?>);
         6 -> create(value as ValueCollector, continuation as kotlin.coroutines.Continuation<Any?>);
         8 -> create(value as EmitterScope, continuation as kotlin.coroutines.Continuation<Any?>);
         15 -> create(value as JSONObject, continuation as kotlin.coroutines.Continuation<Any?>);
         else -> create(value as CoroutineScopeHolder, continuation as kotlin.coroutines.Continuation<Any?>);
      } as SessionCoroutine;
      return started.invokeSuspend(kotlin.Result.success(Unit));
   }

   /**
    * Runs or resumes the body for kind. A failed Result is turned into a failure value, so each
    * body rethrows it through throwOnFailure at its resume point. An exception from a suspended
    * call therefore surfaces inside that body's own try blocks, as in kinds 4, 10, 18, 19 and 22.
    */
   override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
      val result = resumedWith.getOrElse { ResultKt.createFailure(it) }
      when (kind) {
         // Kind 0 feeds a producer scope with constraint states. It registers a listener on the
         // controller's tracker, sends the current state once, then waits in awaitClose until the
         // scope closes, with onClose bound to the controller and the listener.
         0 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val scope = receiver as ProducerScope;
               val controller = captured as ConstraintController;
               val listener = ConstraintListener(controller, scope);
               val tracker = controller.tracker;
               // Adding the listener, reading the first state and sending it all happen under the
               // tracker's lock, so this scope first sees the state that was current when it
               // registered.
               synchronized(tracker.lock) {
                  if (tracker.listeners.add(listener)) {
                     // Only the first listener reads the system state and starts tracking; later
                     // listeners reuse currentState. For example, with one listener already
                     // registered the size becomes 2 and tracking is not started again.
                     if (tracker.listeners.size == 1) {
                        tracker.currentState = tracker.readSystemState();
                        Logger.get().debug(TrackerLog.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState);
                        tracker.startTracking();
                     }
                     // ConstraintsNotMet with the controller's reason is chosen when isConstrained
                     // holds, otherwise ConstraintsMet. Either is sent only when add reports a new
                     // entry.
                     val state: ConstraintsState = if (controller.isConstrained(tracker.currentState)) ConstraintsNotMet(controller.reason()) else ConstraintsMet;
                     // trySend does not suspend, which this code needs because it runs inside a
                     // synchronized block.
                     scope.trySend(state);
                  }
               }
               val onClose = BoundAction(1, captured as ConstraintController, listener);
               label = 1;
               // awaitClose suspends for as long as the producer scope stays open, and the body
               // completes only after that.
               if (ProducerScopes.awaitClose(scope, onClose, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 1 maps one engine state into the flow: Initialized emits true, Error is thrown as
         // an exception, and any other state is only logged, with nothing emitted.
         1 -> {
            val state = captured as WebViewEngineState;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val collector = receiver as FlowEmitter;
               if (state is WebViewEngineState.Init.Initialized) {
                  Tracer.d("Loader", "WebViewEngineState.Init.Initialized emitted");
                  label = 1;
                  if (collector.emit(true, this) === suspended) {
                     return suspended;
                  }
               } else {
                  if (state is WebViewEngineState.Error) {
                     Tracer.d("Loader", "WebViewEngineState.Error emitted");
                     val error = state.error;
                     // Error mapping: an app key not found error becomes the app key error
                     // carrying its message, any other web exception becomes the webview error
                     // wrapping it, and a non-web error becomes the general error.
                     throw if (error is CoreWebException) {
                        if (error is CoreWebException.AppkeyNotFoundException) AppconsentExceptions.AppConsentAppKeyErrorDefined(error.message) else AppconsentExceptions.AppConsentWebviewError(error)
                     } else AppconsentExceptions.AppConsentOnError(error);
                  }
                  Tracer.d("Loader", "$state emitted");
               }
            }
            return Unit;
         }
         // Kind 2 collects the captured channel-based flow into the producer scope passed to
         // invoke, and completes when collectTo does.
         2 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val scope = receiver as ProducerScope;
               val flow = captured as ChannelFlowBase;
               label = 1;
               if (flow.collectTo(scope, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 3 lets the captured operator collect into the emitter passed to invoke, and
         // completes when flowCollect does.
         3 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val collector = receiver as FlowEmitter;
               val operator = captured as FlowOperator;
               label = 1;
               if (operator.flowCollect(collector, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 4 sends Unit into the captured channel and reports the outcome as a ChannelResult.
         // The value is Unit when the send completes, or a ClosedResult carrying the cause when
         // the send throws at once or fails on resume. Failures are captured rather than thrown,
         // so the caller gets a result in every case except an invalid label.
         4 -> {
            var value: Any = Unit;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            val outcome: Any;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               outcome = try {
                  ResultChecks.throwOnFailure(result);
                  value
               } catch (e: Throwable) {
                  ResultFailure(e)
               };
            } else {
               ResultChecks.throwOnFailure(result);
               val channel = captured as MessageChannel;
               outcome = try {
                  label = 1;
                  if (channel.send(value, this) === suspended) {
                     return suspended;
                  }
                  value
               } catch (e: Throwable) {
                  ResultFailure(e)
               };
            }
            // Example: a send that throws an exception E leaves outcome as ResultFailure(E), so
            // the body returns ChannelResult(ClosedResult(E)).
            if (outcome is ResultFailure) {
               value = ClosedResult(ResultFailure.exceptionOrNull(outcome));
            }
            return ChannelResult(value);
         }
         // Kind 5 emits the captured Uri, turned into a string, into the handler's openedLinks
         // flow and completes when emit does.
         5 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val links = (receiver as LinkHandler).openedLinks;
               val url = (captured as Uri).toString();
               label = 1;
               if (links.emit(url, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 6 passes the captured list and the collector to the shared list emitter's emitAll
         // and completes when that returns.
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
               val emitter = SharedInstances.LIST_EMITTER;
               val items = captured as List<*>;
               label = 1;
               if (emitter.emitAll(items, collector, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 7 calls the receiver function with the holder's current value and returns whatever
         // it returns, the suspension marker included. On resume the delivered result is returned
         // as it is, so this body yields the function's value rather than Unit.
         7 -> {
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
               return result;
            }
            ResultChecks.throwOnFailure(result);
            val block = receiver as SuspendFunction;
            // The value is read once when the body starts, so a later change to the holder does
            // not reach this call.
            val value = (captured as ValueHolder).value;
            label = 1;
            return block.invoke(value, this);
         }
         // Kind 8 runs produceInto of the captured flow on the emitter scope passed to invoke.
         8 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val scope = receiver as EmitterScope;
               val flow = captured as ScopedFlow;
               label = 1;
               if (flow.produceInto(scope, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 9 decides whether to listen to app lifecycle events. It first loads the registered
         // subscribers. If there are none, or none has data collection enabled, it logs and stops
         // without touching settings. Otherwise it updates settings and reads the enabled flag:
         // local settings win, then remote, and null from both counts as enabled. For example,
         // local null and remote false gives disabled, so no listener is added.
         9 -> {
            val starter = receiver as SessionsStarter;
            val settings = starter.settings;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label == 2) {
               ResultChecks.throwOnFailure(result);
            } else {
               val subscribers: Any?;
               if (label == 1) {
                  ResultChecks.throwOnFailure(result);
                  subscribers = result;
               } else if (label == 0) {
                  ResultChecks.throwOnFailure(result);
                  label = 1;
                  // label is set before the call, so a lookup that suspends resumes in the label 1
                  // branch with the subscriber map as result.
                  subscribers = SessionsDependencies.INSTANCE.getRegisteredSubscribers(this);
                  if (subscribers === suspended) {
                     return suspended;
                  }
               } else {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               val entries = (subscribers as Map<*, *>).values;
               if (entries.isEmpty() || entries.none { (it as SubscriberEntry).subscriber.isDataCollectionEnabled() }) {
                  Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.");
                  return Unit;
               }
               // Label 2 marks the settings update; its resume skips the subscriber check and goes
               // straight to reading the enabled flag.
               label = 2;
               if (settings.updateSettings(this) === suspended) {
                  return suspended;
               }
            }
            val enabled: Boolean = settings.localSettings.sessionEnabled() ?: settings.remoteSettings.sessionEnabled() ?: true;
            if (!enabled) {
               Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.");
            } else {
               val app = starter.app;
               val listener = IndexedCallback(13);
               app.checkNotDeleted();
               app.lifecycleListeners.add(listener);
            }
            return Unit;
         }
         // Kind 10 edits the captured preferences through the data store and returns the updated
         // Preferences. A thread-local flag forbids nesting: it is set before updateData and reset
         // to false on every exit that is not a suspension. That covers success, an immediate
         // throw, a failure on resume and a result that is not Preferences.
         10 -> {
            val storage = receiver as DataStoreHolder;
            val editing = storage.threadLocal;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            val updated: Any?;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               updated = try {
                  ResultChecks.throwOnFailure(result);
                  result
               } catch (e: Throwable) {
                  editing.set(false);
                  throw e;
               };
            } else {
               ResultChecks.throwOnFailure(result);
               // A true flag means this thread is already inside an edit callback, so the body
               // refuses with an illegal-state error instead of starting a second update on the
               // same store.
               if (editing.get() == true) {
                  Errors.illegalState("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ");
                  return null;
               }
               editing.set(true);
               updated = try {
                  val dataStore = storage.dataStore;
                  val transform = EditTransform(captured as Function1<*, *>, null, 3);
                  label = 1;
                  val value = dataStore.updateData(PreferencesUpdate(transform, null, 1), this);
                  if (value === suspended) {
                     return suspended;
                  }
                  value
               } catch (e: Throwable) {
                  editing.set(false);
                  throw e;
               };
            }
            // A wrong result type is handled like any other failure: the flag is reset before the
            // cast error propagates.
            val preferences = try {
               updated as androidx.datastore.preferences.core.Preferences
            } catch (e: Throwable) {
               editing.set(false);
               throw e;
            };
            editing.set(false);
            return preferences;
         }
         // Kind 11 reads the first Preferences value from the store's data flow and returns the
         // entry for the captured key. Byte arrays are returned as copies, so the caller cannot
         // change the array held in the preferences map. When the flow yields nothing or the key
         // is absent the result is -1L; a missing key, for example, gives -1L, not null.
         11 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            val loaded: Any?;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
               loaded = result;
            } else {
               ResultChecks.throwOnFailure(result);
               val data = (receiver as DataStoreHolder).dataStore.data;
               label = 1;
               loaded = FlowTerminals.firstOrNull(data, this);
               if (loaded === suspended) {
                  return suspended;
               }
            }
            val preferences = loaded as Preferences?;
            if (preferences != null) {
               val key = captured as PreferencesKey;
               var value: Any? = preferences.map[key];
               if (value is ByteArray) {
                  value = value.copyOf();
               }
               if (value != null) {
                  return value;
               }
            }
            return -1L;
         }
         // Kind 12 runs a BlockingTask for the runner's worker and the captured input on the
         // pool's worker context. It suspends until withContext returns, then completes with Unit
         // whatever the task returned.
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
               val worker = (receiver as TaskRunner).worker;
               val input = captured as TaskInput;
               label = 1;
               if (CoroutineBuilders.withContext(DispatcherPool.INSTANCE.workerContext, BlockingTask(worker, input, null, 10), this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 13 saves the captured Uri through the handler's store; the value that save returns
         // is not used.
         13 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val store = (receiver as UriHandler).store;
               val uri = captured as Uri;
               label = 1;
               if (store.save(uri, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 14 acts as a timeout: it waits timeoutMs, then logs and sends ConstraintsNotMet to
         // the captured producer scope. If the wait ends in failure, throwOnFailure rethrows on
         // resume and nothing is sent.
         14 -> {
            val timeoutMs = (receiver as NetworkConstraintController).timeoutMs;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               label = 1;
               if (Delays.delay(timeoutMs, this) === suspended) {
                  return suspended;
               }
            }
            Logger.get().debug(NetworkConstraintLog.TAG,
                  "NetworkRequestConstraintController didn't receive neither  onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after "
                  + timeoutMs + " ms");
            (captured as ProducerScope).trySend(ConstraintsNotMet(7));
            return Unit;
         }
         // Kind 15 turns fetched settings JSON into SessionConfigs and stores them in the settings
         // cache. Each field under app_quality is optional and stays null when missing, as all of
         // them do when app_quality itself is absent. Only the cache duration falls back to
         // DEFAULT_CACHE_DURATION. For example, {"app_quality":{"sessions_enabled":false}} gives
         // enabled false, a null sampling rate and timeout, the default duration and the current
         // time as the fetch time.
         15 -> {
            val settings = captured as RemoteSettings;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               val json = receiver as JSONObject;
               Log.d("FirebaseSessions", "Fetched settings: " + json);
               var cacheDuration: Int? = null;
               var sessionsEnabled: Boolean? = null;
               var samplingRate: Double? = null;
               var sessionTimeout: Int? = null;
               if (json.has("app_quality")) {
                  val appQuality = json.get("app_quality") as JSONObject;
                  try {
                     sessionsEnabled = if (appQuality.has("sessions_enabled")) appQuality.get("sessions_enabled") as Boolean else null;
                     samplingRate = if (appQuality.has("sampling_rate")) appQuality.get("sampling_rate") as Double else null;
                     sessionTimeout = if (appQuality.has("session_timeout_seconds")) appQuality.get("session_timeout_seconds") as Int else null;
                     cacheDuration = if (appQuality.has("cache_duration")) appQuality.get("cache_duration") as Int else null;
                  } catch (e: JSONException) {
                     Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e);
                     cacheDuration = null;
                  }
               }
               val cache = settings.settingsCache;
               val duration = cacheDuration ?: RemoteSettings.DEFAULT_CACHE_DURATION;
               // The fetch time is in milliseconds from TimeSource and is stored together with the
               // duration.
               val fetchedAt = TimeSource.currentTime().ms;
               val configs = SessionConfigs(sessionsEnabled, samplingRate, sessionTimeout, duration, fetchedAt);
               label = 1;
               if (cache.updateConfigs(configs, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 16 loads an ad for the banner view and posts the outcome to the main thread: a
         // success runnable with the load result, or a failure runnable with the AdException.
         // loadJob is cleared after either of these outcomes.
         16 -> {
            val view = receiver as BannerAdView;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            try {
               val loaded: Any?;
               if (label != 0) {
                  if (label != 1) {
                     Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                     return null;
                  }
                  ResultChecks.throwOnFailure(result);
                  loaded = result;
               } else {
                  ResultChecks.throwOnFailure(result);
                  val request = captured as AdRequest;
                  label = 1;
                  loaded = view.loadAd(request, this);
                  if (loaded === suspended) {
                     return suspended;
                  }
               }
               val adResult = loaded as AdLoadResult;
               view.mainHandler.post(UiRunnable(0, view, adResult));
            } catch (e: AdException) {
               view.mainHandler.post(UiRunnable(e, view));
            }
            view.loadJob = null;
            return Unit;
         }
         // Kind 17 opens the captured URL through the container's urlHandler when one is set; with
         // no handler the body does nothing. The open call may suspend, and its resume lands in
         // the label 1 branch.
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
               val opener = (receiver as AdContainer).urlHandler;
               if (opener != null) {
                  val url = captured as String;
                  label = 1;
                  val opened = (opener as DefaultUrlOpener).open(url, this);
                  if (opened === suspended) {
                     return suspended;
                  }
                  val handled = opened as Boolean?;
               }
            }
            return Unit;
         }
         // Kind 18 passes the captured exception to the rendezVous channel of the banner adapter
         // wrapper. Any failure of that send, immediate or on resume, is dropped and the body
         // finishes with Unit.
         18 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               try {
                  ResultChecks.throwOnFailure(result);
               } catch (ignored: Exception) {
                  // a failed hand-over is dropped
               }
            } else {
               ResultChecks.throwOnFailure(result);
               try {
                  val rendezVous = SASMediationBannerAdapterWrapper.`access$getRendezVous$p`(receiver as SASMediationBannerAdapterWrapper);
                  val error = captured as Exception;
                  label = 1;
                  if (rendezVous.send(error, this) === suspended) {
                     return suspended;
                  }
               } catch (ignored: Exception) {
                  // a failed hand-over is dropped
               }
            }
            return Unit;
         }
         // Kind 19 does the same as kind 18 for the interstitial adapter wrapper.
         19 -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               try {
                  ResultChecks.throwOnFailure(result);
               } catch (ignored: Exception) {
                  // a failed hand-over is dropped
               }
            } else {
               ResultChecks.throwOnFailure(result);
               try {
                  val rendezVous = SASMediationInterstitialAdapterWrapper.`access$getRendezVous$p`(receiver as SASMediationInterstitialAdapterWrapper);
                  val error = captured as Exception;
                  label = 1;
                  if (rendezVous.send(error, this) === suspended) {
                     return suspended;
                  }
               } catch (ignored: Exception) {
                  // a failed hand-over is dropped
               }
            }
            return Unit;
         }
         // Kind 20 asks the launcher's store to fetch a page for the captured string and finishes
         // with Unit once fetchPage returns, ignoring its value.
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
               val relay = (receiver as SearchLauncher).store;
               val message = captured as String;
               label = 1;
               if (relay.fetchPage(message, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
         // Kind 21 fetches an ad for the captured placement. On success it records the placement
         // as currentRequest and posts the ad to the main thread. On AdException it posts the
         // error instead and leaves currentRequest unchanged. fetchJob is cleared after either
         // outcome.
         21 -> {
            val placement = captured as AdPlacement;
            val controller = receiver as AdViewController;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            try {
               val fetched: Any?;
               if (label != 0) {
                  if (label != 1) {
                     Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                     return null;
                  }
                  ResultChecks.throwOnFailure(result);
                  fetched = result;
               } else {
                  ResultChecks.throwOnFailure(result);
                  label = 1;
                  fetched = controller.fetchAd(placement, this);
                  if (fetched === suspended) {
                     return suspended;
                  }
               }
               val ad = fetched as FetchedAd;
               controller.currentRequest = placement;
               controller.mainHandler.post(UiRunnable(4, controller, ad));
            } catch (e: AdException) {
               controller.mainHandler.post(UiRunnable(5, e, controller));
            }
            controller.fetchJob = null;
            return Unit;
         }
         // Passes the player outcome (null when ready) to readySignal. If sending fails, a general linear error is
         // reported, but only when the ad has an error URL.
         22 -> {
            val controller = receiver as VideoAdController;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // failed becomes true when the send throws at once or fails on resume. A send that
            // suspends returns first, and the outcome is decided only on resume.
            val failed: Boolean = if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               try {
                  ResultChecks.throwOnFailure(result);
                  false
               } catch (e: Exception) {
                  true
               }
            } else {
               ResultChecks.throwOnFailure(result);
               try {
                  val readySignal: MessageChannel = controller.readySignal;
                  val event = captured as Exception?;
                  label = 1;
                  if (readySignal.send(event, this) === suspended) {
                     return suspended;
                  }
                  false
               } catch (e: Exception) {
                  true
               }
            };
            if (failed) {
               val ad = controller.ad;
               val errorUrl = ad.errorUrl;
               if (errorUrl != null) {
                  controller.errorReporter.report(VastError.VAST_LINEAR_ERROR_GENERAL, ad.trackingContext, errorUrl);
               }
            }
            return Unit;
         }
         // Kind 23 builds the video ad view in two phases around readySignal. Before suspending it
         // creates the player and layer controller, loads the media item muted, stamps the
         // playback start, prepares the player, and assembles the root layout with its optional
         // progress, mute and countdown views. It then waits on readySignal, the channel that kind
         // 22 sends into. A non-null exception received there is thrown. A null lets the second
         // phase add the buttons, close controller, measurement session and countdown job, then
         // return the root layout.
         23 -> {
            val context = captured as Context;
            val controller = receiver as VideoAdController;
            // These are read from the controller on every entry, so after a resume they reflect
            // the controller's fields at that time.
            val readySignal = controller.readySignal;
            val infoButton = controller.infoButton;
            val ad = controller.ad;
            val config = controller.config;
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            val signalResult: Any?;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
               signalResult = result;
            } else {
               ResultChecks.throwOnFailure(result);
               val player = controller.playerFactory.invoke(context) as ExoPlayer;
               controller.exoPlayer = player;
               player.addListener(controller.playerListener);
               controller.videoLayersController = controller.layersControllerFactory.invoke(context, controller.exoPlayer, ad) as VideoLayersController;
               val mediaUrl = ad.mediaUrl;
               val clipping = ClippingBuilder();
               val drm = DrmBuilder();
               val streamKeys = Collections.EMPTY_LIST;
               val subtitles = FixedList.EMPTY;
               val live = LiveConfigBuilder();
               val requestInfo = RequestInfo.EMPTY;
               // A null mediaUrl gives a null uri and so no local playback config, but the item is
               // still built and set on the player.
               val uri = if (mediaUrl == null) null else Uri.parse(mediaUrl);
               // checkState requires that a DRM license URI is given only together with a scheme.
               StateChecks.checkState(drm.licenseUri == null || drm.scheme != null);
               val localConfig = if (uri != null) LocalConfig(uri, null, if (drm.scheme != null) DrmSettings(drm) else null, null, streamKeys, subtitles,
                     -9223372036854775807L) else null;
               val item = PlayableItem("", ClippingProps(clipping), localConfig, LiveConfig(live), ItemMetadata.EMPTY, requestInfo);
               controller.exoPlayer.setMediaItems(ImmutableLists.listOf(item.toMediaItem()));
               controller.exoPlayer.setVolume(0.0f);
               val metrics = controller.metrics as AdMetrics;
               // playbackStart is stamped from the metrics clock just before prepare is called.
               metrics.playbackStart = metrics.clock.invoke() as Long?;
               controller.exoPlayer.prepare();
               val root = InterceptingLayout(2, context, controller);
               controller.rootLayout = root;
               root.isFocusable = true;
               controller.rootLayout.isFocusableInTouchMode = true;
               controller.rootLayout.addView(controller.videoLayersController.playerView, RelativeLayout.LayoutParams(-1, -1));
               val overlay = controller.videoLayersController.overlay;
               val overlayParams = RelativeLayout.LayoutParams(-1, -2);
               overlayParams.addRule(13, -1);
               controller.rootLayout.addView(overlay, overlayParams);
               // Touches anywhere on the root go to onVideoAdClicked through ClickTouchListener.
               controller.rootLayout.setOnTouchListener(ClickTouchListener(controller::onVideoAdClicked));
               // buttonsLayout is created now but added to the root only after the ready signal
               // arrives.
               controller.buttonsLayout = LinearLayout(context);
               val postVideo = controller.postVideoLayoutFactory.invoke(context, config.postVideoConfig) as SASPostVideoLayoutController;
               controller.postVideoLayoutController = postVideo;
               postVideo.postVideoLayoutControllerListener = controller;
               controller.rootLayout.addView(controller.postVideoLayoutController.postVideoLayout);
               if (config.showProgress) {
                  val indicator = controller.progressFactory.invoke(context) as ProgressIndicator;
                  controller.progressIndicator = indicator;
                  indicator.start();
                  controller.rootLayout.addView(indicator.getView());
               }
               if (config.showMute) {
                  val muteController = controller.muteFactory.invoke(context) as MuteController;
                  controller.muteController = muteController;
                  val listener = CallbackDispatcher(controller, 14);
                  val muteButton = muteController as MuteButton;
                  muteButton.muteControllerListener = { listener.invoke(it) };
                  controller.rootLayout.addView(muteButton.view);
                  Layouts.align(muteButton.view, Anchor.BOTTOM_RIGHT, LayoutTweak(27));
               }
               if (config.showCountdown) {
                  val countdown = controller.countdownFactory.invoke(context) as CountdownView;
                  controller.countdownView = countdown;
                  controller.rootLayout.addView(countdown.getView());
                  Layouts.align(countdown.getView(), Anchor.BOTTOM, LayoutTweak(27));
               }
               // All the setup above runs once; a resume skips straight to reading the signal
               // result below.
               label = 1;
               signalResult = readySignal.receive(this);
               if (signalResult === suspended) {
                  return suspended;
               }
            }
            val error = signalResult as Exception?;
            if (error != null) {
               // The received exception is rethrown as it is, which ends the body before buttons
               // are added or a measurement session is started.
               throw error;
            }
            // The channel is closed once the ready signal has been handled.
            readySignal.close(null);
            val buttonsParams = RelativeLayout.LayoutParams(-2, -2);
            buttonsParams.addRule(10);
            buttonsParams.addRule(11);
            controller.rootLayout.addView(controller.buttonsLayout, buttonsParams);
            Layouts.align(controller.buttonsLayout, Anchor.TOP_RIGHT, ControllerCallback(controller, 4));
            if (infoButton != null) {
               (infoButton as DefaultInfoButton).listener = controller;
            }
            val closeFactory = controller.closeControllerFactory;
            // duration is read after the player was prepared and the ready signal received.
            val duration = controller.exoPlayer.duration;
            // -100 tells the close controller that the close button never shows up on its own
            val closeDelay = if (config.closeMode != CloseButtonMode.NEVER) config.skipDelay else -100L;
            val closeController = closeFactory.create(context, duration, closeDelay, config.closeButtonConfig) as VideoCloseController;
            controller.videoCloseController = closeController;
            closeController.listener = controller;
            if (infoButton != null) {
               controller.buttonsLayout.addView((infoButton as DefaultInfoButton).view);
            }
            controller.buttonsLayout.addView(controller.videoCloseController.button);
            controller.refreshControls();
            val measurement = controller.measurement;
            // A null session means no measurement is set up, and the obstruction and start steps
            // below are skipped.
            val session = measurement.createSession(controller.videoLayersController.overlay, ad.verifications, true, false, controller.metrics);
            if (session != null) {
               // Each control placed over the video is registered with the session, together with
               // the purpose code passed next to it.
               session.addObstruction(controller.videoCloseController.button, 2);
               val indicator = controller.progressIndicator;
               if (indicator != null) {
                  session.addObstruction(indicator.getView(), 1);
               }
               val muteController = controller.muteController;
               if (muteController != null) {
                  session.addObstruction((muteController as MuteButton).view, 1);
               }
               val countdown = controller.countdownView;
               if (countdown != null) {
                  session.addObstruction(countdown.getView(), 1);
               }
               if (infoButton != null) {
                  session.addObstruction((infoButton as DefaultInfoButton).view, 4);
               }
               val delay = config.skipDelay.toFloat();
               // The session is started on the main thread with the skip delay converted to a
               // float.
               Handlers.main().post(SessionStarter(session, delay, 1));
            }
            val countdown = controller.countdownView;
            if (countdown != null) {
               val playerDuration = controller.exoPlayer.duration;
               // The countdown runs in its own job on the countdown's scope, using the player
               // duration read at this point.
               CoroutineBuilders.launch(countdown.scope, null, null, CountdownJob(countdown, playerDuration, null, 0), 3);
            }
            controller.rootLayout.setBackgroundColor(ad.backgroundColor);
            // The root layout is the body's result, so the caller of invoke receives the built
            // view rather than Unit.
            return controller.rootLayout;
         }
         // Kinds 24 to 28 run in the private helpers above, which follow the same label protocol.
         24 -> return sendEvent(result);
         25 -> return sendMessage(result);
         26 -> return sendError(result);
         27 -> return refreshSession(result);
         28 -> return drainQueue(result);
         else -> {
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0) {
               if (label != 1) {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine");
                  return null;
               }
               ResultChecks.throwOnFailure(result);
            } else {
               ResultChecks.throwOnFailure(result);
               Tracer.d("JSActionFlow", JsAction::class.java.simpleName + " emit data to sharedFlow from coroutine");
               val actions = (captured as JsActionFlow).actions;
               val action = receiver as JsAction;
               label = 1;
               if (actions.emit(action, this) === suspended) {
                  return suspended;
               }
            }
            return Unit;
         }
      }
   }
}
