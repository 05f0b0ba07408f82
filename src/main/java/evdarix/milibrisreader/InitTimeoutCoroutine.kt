/*
 * A suspendable watchdog that waits 20 seconds, then fails engine start-up if it is still only
 * partially initialized. In that case it stops the engine, publishes an Error state with a timeout
 * exception, and cancels the children of the owner's sdkJob. Cancelling the coroutine that runs it
 * during the delay ends it with no side effects.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.exceptions.CoreWebException
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay

class InitTimeoutCoroutine(private val owner: WebViewEngineImpl) {
    suspend fun run() {
        // The state holder is captured once, but its value is read only after the delay, so the
        // check sees the latest state.
        val engineState = owner.engineState
        Tracer.d(
            "WebViewEngineImpl",
            ":: startInitializationTimeout :: Starting automatically TIMEOUT init",
        )
        delay(20_000L)
        Tracer.d(
            "WebViewEngineImpl",
            ":: startInitializationTimeout :: Delay pass... We pass SDK on ERROR",
        )

        // Any other state, such as fully initialized or already in error, leaves everything
        // unchanged.
        if (engineState.value !is WebViewEngineState.Init.PartiallyInitialized) return

        Tracer.d(
            "WebViewEngineImpl",
            "Timeout: SDK JS didn't respond",
        )
        // The engine is stopped before the Error state is set, so observers reacting to Error find
        // it already halted.
        owner.forceStopWebviewEngine()
        engineState.value = WebViewEngineState.Error(
            CoreWebException.WebViewEngineException(
                RuntimeException("SDK JS Initialization Timeout"),
            ),
        )
        // cancelChildren cancels only the jobs launched under sdkJob; sdkJob itself stays active
        // and can start new children.
        owner.sdkJob.cancelChildren()
        Tracer.d(
            "WebViewEngineImpl",
            ">> sdkJob.cancelChildren() from secureInitJob",
        )
    }
}
