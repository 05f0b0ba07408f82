/*
 * Holds the given WebViewEngine and traces its construction, logging both the wrapper and the
 * engine between entry and exit markers.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.WebViewEngine
import io.fenmelio.appconsent.tracer.Tracer

class WebEngineWrapper(engine: WebViewEngine) {
    @JvmField
    val engine: WebViewEngine

    init {
        Tracer.v("Web", ">> Web constructor")
        Tracer.v("Web", "## " + this)
        this.engine = engine
        Tracer.v("Web", "## CoreWeb: " + engine)
        Tracer.v("Web", "<< Web constructor")
    }
}
