/*
 * Stops the WebView engine first, then publishes an Error state that carries the renderer-gone
 * exception.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.exceptions.CoreWebException
import io.fenmelio.appconsent.core.web.state.WebViewEngineState

class RendererGoneHandler(
    val engine: WebViewEngineImpl,
    val exception: CoreWebException.RendererGoneException
) {
    suspend operator fun invoke() {
        engine.forceStopWebviewEngine()
        engine.engineState.value = WebViewEngineState.Error(exception)
    }
}
