package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of the consent engine, by kind: 19 starts following the engine's state store
 * and the script's callbacks, 6 evaluates [script] in the WebView.
 */
class EngineTask private constructor(
    private val target: Any,
    private val script: String?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(engine: WebViewEngineImpl, completion: Continuation<*>?, kind: Int) : this(engine as Any, null, kind)

    constructor(webView: WebView, script: String, completion: Continuation<*>?, kind: Int) : this(webView as Any, script, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 19) {
            val engine = target as WebViewEngineImpl
            scope.launch { engine.awaitEngineReady() }
            scope.launch { engine.awaitCmpReady() }
        } else {
            (target as WebView).evaluateJavascript(script!!, null)
        }
    }
}
