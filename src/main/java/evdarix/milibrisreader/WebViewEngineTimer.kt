/*
 * Runs a JavaScript action on the WebView while holding the engine's migration lock, then reacts
 * to a three-way result. False runs the callback on the engine's IO dispatcher, null logs that a
 * JS action is still running, and true does nothing.
 */
package evdarix.milibrisreader

import android.webkit.WebView
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class WebViewEngineTimer(
    val engine: WebViewEngineImpl,
    val actionName: String,
    val webView: WebView,
    val url: String,
    val callback: () -> Unit
) {
    suspend operator fun invoke() {
        val cancelled = engine.migrationLock.withLock {
            engine.webViewMutex.runCatching(actionName) {
                webView.evaluateJavascript(url, null)
            }
        }
        if (cancelled == false) {
            Tracer.d("WebViewEngineImpl", "timer coroutine on error")
            withContext(engine.ioDispatcher) {
                callback()
            }
        }
        if (cancelled == null) {
            Tracer.w("WebViewEngineImpl", "A JS Action is still running !")
        }
    }
}
