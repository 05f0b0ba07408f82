package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of the consent engine, by kind: 3 shows the page's second layer in the
 * WebView, 8 stops the engine's WebView loading.
 */
class EngineBlock(private val target: Any, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 3) {
            (target as WebView).evaluateJavascript("javascript:__unifiedSdkApi('displayLayer2');", null)
        } else {
            (target as WebViewEngineImpl).webView?.stopLoading()
        }
    }
}
