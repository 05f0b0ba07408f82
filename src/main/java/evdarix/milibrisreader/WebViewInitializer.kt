/*
 * Builds a fresh WebView for the engine. It detaches the JS bridge from the current view if there
 * is one, prepares the environment, configures the new view, attaches the bridge, loads the JS
 * engine and then publishes the view. Any failure is logged through the engine's coroutine scope
 * instead of being thrown.
 */
package evdarix.milibrisreader

import android.content.Context
import android.webkit.WebView
import io.fenmelio.appconsent.core.web.exceptions.CoreWebException
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.launch

internal class WebViewInitializer(
    private val engine: WebViewEngineImpl,
    private val context: Context,
    private val configUrl: String,
    private val configLanguage: String,
) {
    suspend fun initialize() {
        try {
            Tracer.v("WebViewEngineImpl", ">> Starting init WebView")

            // Warning: by doing this here, be careful when we'll manage our WebView instance outside of this class
            engine.webView?.removeJavascriptInterface("Android")

            engine.environmentProvider.prepare(context)

            // WebView instance
            val aWebView = WebView(context)
            engine.configureWebView(aWebView)

            aWebView.addJavascriptInterface(engine.jsActionHandler, "Android")

            // Injects the JS engine on the provided WebView
            engine.initJSEngineOnOldAPI(aWebView, context, configUrl, configLanguage)

            Tracer.v("WebViewEngineImpl", "<< WebView initializing ended !")

            // Notifying we have a WebView
            engine.engineState.value = WebViewEngineState.Init.PartiallyInitialized(aWebView)

            engine.flushPendingActionForJSEngine()

            engine.webView = aWebView
        } catch (throwable: Throwable) {
            val exception = CoreWebException.NoWebViewException(throwable)
            engine.coroutineScope.launch {
                engine.logIgnoredCall(
                    calledFrom = "",
                    throwable = exception
                )
            }.invokeOnCompletion { engine.releaseMigrationHold(webView = null) }
        }
    }
}
