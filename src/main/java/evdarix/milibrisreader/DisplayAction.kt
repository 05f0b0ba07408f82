package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the consent page's first layer (kind 0) or forces its intro (kind 1) in the WebView;
 * [showTempCss] is passed on to the page.
 */
class DisplayAction(
    private val showTempCss: Boolean,
    private val webView: WebView,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val action = if (kind == 0) "displayLayer1" else "presentIntroForced"
        webView.evaluateJavascript("javascript:__unifiedSdkApi('$action','$showTempCss');", null)
    }
}
