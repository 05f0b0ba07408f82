package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Hands one action to the consent script on the engine's WebView dispatcher, then runs [callback]. */
class DeliverActionBlock(
    private val engine: WebViewEngineImpl,
    private val action: String,
    private val webView: WebView?,
    private val param: String?,
    private val callback: () -> Unit,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(engine.ioDispatcher) {
            BridgeCallbackTask(1, action, webView, engine, param).invoke()
        }
        callback()
    }
}
