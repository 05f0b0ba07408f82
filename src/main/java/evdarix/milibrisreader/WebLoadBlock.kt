package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel

/**
 * A main-thread step of a [WebContentLoader]: kind 7 loads html under the loader's base URL, 16
 * loads url (or reloads the page for none), 6 runs url as a script and sends its result on the
 * channel given as arg.
 */
class WebLoadBlock(
    private val loader: WebContentLoader,
    private val url: String?,
    private val arg: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : BinaryFunction {
    private val block: suspend () -> Any? = { run() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

    @Suppress("UNCHECKED_CAST")
    private fun run() {
        val webView = loader.webView
        when (kind) {
            6 -> webView.evaluateJavascript(url ?: "") { result -> (arg as Channel<Any?>).trySend(result) }
            7 -> {
                loader.currentUrl = url
                webView.loadDataWithBaseURL(loader.baseUrl, arg as String, "text/html", "UTF-8", null)
            }
            else -> if (url != null) {
                loader.currentUrl = url
                webView.loadUrl(url)
            } else {
                webView.reload()
            }
        }
    }
}
