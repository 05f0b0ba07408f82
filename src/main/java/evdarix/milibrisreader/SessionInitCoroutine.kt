/*
 * Runs one of three coroutine bodies, chosen by index, each started by invoke with a flow sink and
 * a value and then resumed through invokeSuspend. Body 0 applies the ValueTransform held in
 * payload to the value and emits the result into the sink. Body 1 reads the value as a WebView
 * engine state, wraps it in a LambdaFlow and collects that flow into the sink. Body 2 reads the
 * value as an error and emits a fallback session snapshot built from the payload store's session
 * generator. The state field records how far a body got, so a resume after suspension continues at
 * the right step instead of repeating a call.
 */
package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import android.util.Log
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer

// Three flow-collecting coroutine bodies sharing one class; index selects the body.
class SessionInitCoroutine(
    val payload: Any?,
    completion: Continuation<*>?,
    val index: Int,
) : SuspendLambda(3, completion), ThreeArgFunction {
    /**
     * 0 means first entry, 1 means waiting on the transform, collect or emit call, and 2 (body 0
     * only) means the emit has been issued; any other value reports an illegal state.
     */
    var state = 0
    /**
     * Set by invoke before the first run; bodies 0 and 2 null it just before emitting, so the
     * instance does not keep the sink afterwards.
     */
    var collector: FlowSink? = null
    /**
     * Meaning depends on index: the transform input for 0, a WebViewEngineState for 1 and a
     * Throwable for 2.
     */
    var value: Any? = null

    /**
     * Fixes index 1 and stores the loader as payload.
     */
    constructor(completion: Continuation<*>?, loader: CoreWebLoader) : this(loader, completion, 1)

    override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
        val result = resumedWith.getOrElse { ResultKt.createFailure(it) }
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unitValue = Unit

        return when (index) {
            0 -> {
                val sink: FlowSink?
                var emitted = result
                when (state) {
                    0 -> {
                        ResultKt.c(result)
                        sink = collector
                        state = 1
                        // State moves to 1 before the call, so if the transform suspends, the
                        // resume enters branch 1 and takes the transformed value from result
                        // instead of running the transform again.
                        emitted = (payload as ValueTransform).invoke(value, this)
                        if (emitted === suspended) return suspended
                    }
                    1 -> {
                        sink = collector
                        ResultKt.c(result)
                    }
                    2 -> {
                        ResultKt.c(result)
                        return unitValue
                    }
                    else -> {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Clearing the sink and setting state 2 first means a resume after a suspended
                // emit returns Unit without emitting twice.
                collector = null
                state = 2
                if (sink!!.emit(emitted, this) !== suspended) unitValue else suspended
            }
            1 -> {
                when (state) {
                    0 -> {
                        ResultKt.c(result)
                        val sink = collector
                        val engineState = value as WebViewEngineState
                        Tracer.d("Loader", "<< Loader :: initializeCoreWeb")
                        val flow = LambdaFlow(StateEmitter(engineState, null, 1), 3)
                        // Set before collecting, so the resume after a suspended collect just
                        // returns Unit.
                        state = 1
                        // a collector that already failed rethrows its error instead of collecting
                        if (sink is FailedCollector) {
                            throw sink.error
                        }
                        if (flow.collect(sink, this) === suspended) suspended else unitValue
                    }
                    1 -> {
                        ResultKt.c(result)
                        unitValue
                    }
                    else -> {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            else -> {
                when (state) {
                    0 -> {
                        ResultKt.c(result)
                        val sink = collector
                        val error = value as Throwable
                        // A new session is generated rather than read from storage, and the
                        // snapshot leaves its other two fields null.
                        val details = (payload as SessionStore).sessionGenerator.generate(null)
                        val fallback = SessionSnapshot(details, null, null)
                        Log.d(
                            "FirebaseSessions",
                            "Init session datastore failed with exception message: ${error.message}. Emit fallback session ${details.sessionId}"
                        )
                        // Same ordering as body 0: the sink is released and state advanced before
                        // the emit that may suspend.
                        collector = null
                        state = 1
                        if (sink!!.emit(fallback, this) === suspended) suspended else unitValue
                    }
                    1 -> {
                        ResultKt.c(result)
                        unitValue
                    }
                    else -> {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
        }
    }

    /**
     * thisRef becomes the sink, property becomes the value and provider the continuation; each
     * call builds a fresh instance, so runs never share state, and starting it with Unit yields
     * either COROUTINE_SUSPENDED or Unit.
     */
    override fun invoke(thisRef: Any?, property: Any?, provider: Any?): Any? {
        val task = when (index) {
            0 -> SessionInitCoroutine(payload, provider as Continuation<*>, 0)
            1 -> SessionInitCoroutine(provider as Continuation<*>, payload as CoreWebLoader)
            else -> SessionInitCoroutine(payload, provider as Continuation<*>, 2)
        }
        task.collector = thisRef as FlowSink
        task.value = property
        return task.invokeSuspend(kotlin.Result.success(Unit))
    }
}
