/*
 * Holds the WebViewEngine given at construction and traces each step of building the object.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.WebViewEngine
import io.fenmelio.appconsent.tracer.Tracer

class WebViewLoader(webViewEngine: WebViewEngine) {
    val webViewEngine: WebViewEngine

    init {
        Tracer.v(TAG, ">> Loader constructor")
        Tracer.v(TAG, "## Loader :: $this")

        // The property is assigned in init, between the trace calls, and not in its declaration.
        this.webViewEngine = webViewEngine
        Tracer.v(TAG, "## Loader :: CoreWeb: $webViewEngine")
        Tracer.v(TAG, "<< Loader constructor")
    }

    private companion object {
        const val TAG = "Loader"
    }
}
