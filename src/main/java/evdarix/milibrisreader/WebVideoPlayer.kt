package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A video player running in a web page, driven by scripts run through its bridge once one is attached. */
class WebVideoPlayer {
    @JvmField
    var webLoader: ScriptBridge? = null

    /** Runs the player's scripts in its web view, on the main thread. */
    class ScriptBridge(private val webView: WebView) {
        suspend fun fetchPage(script: String) {
            withContext(Dispatchers.Main) { webView.evaluateJavascript(script, null) }
        }
    }
}
