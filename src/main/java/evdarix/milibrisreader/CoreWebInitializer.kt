/*
 * Initializes the web view engine with the app name, API key, CMP id and debug flag, then starts a
 * session. The first Boolean that the session setup yields is emitted once into the given
 * collector.
 */
package evdarix.milibrisreader

import android.content.Context
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest

class CoreWebInitializer(
    val appName: String,
    val webCore: WebViewLoader,
    val context: Context,
    val apiKey: String,
    val cmpId: String,
    val debugMode: Boolean,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Boolean>) {
        Tracer.v("Loader", ">> Loader :: initializeCoreWeb $appName")

        // Only the first value of the engine state flow is forwarded.
        val isReady = webCore.webViewEngine.apply {
            // apply runs initialize before webViewEngineState is read. Each new engine state
            // restarts sessionInit, but first() stops after the first result.
            initialize(context, appName, apiKey, cmpId, debugMode)
        }.webViewEngineState
            .flatMapLatest { engineState ->
                webCore.webViewEngine.sessionInit()
            }.first()

        Tracer.d("Loader", "coreWeb.webViewEngineState.flatMapLatest => `$isReady`")

        flowCollector.emit(isReady)
    }
}
