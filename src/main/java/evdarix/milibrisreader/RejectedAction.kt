package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the consent script's callbacks for the engine: InitDone ends the start, cancelling its
 * timeout and marking the engine initialized.
 */
class RejectedAction(private val engine: WebViewEngineImpl) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value !== InitDone) return
        // An Error state is final: a late InitDone does not replace it.
        if (engine.engineState.value is WebViewEngineState.Error) return
        engine.secureInitJob?.cancel()
        engine.secureInitJob = null
        Tracer.d("WebViewEngineImpl", "Cancelling secureInitJob from INIT DONE")
        engine.releaseMigrationHold(engine.webView)
    }
}
