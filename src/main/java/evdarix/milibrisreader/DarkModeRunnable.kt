package evdarix.milibrisreader

import tv.melsadex.sdk.internal.AdWebView
import tv.melsadex.sdk.internal.BannerWidget

/**
 * Switches a widget page to its dark or light theme on the main thread: a banner widget (variant
 * 6) or a feed web view (variant 7).
 */
class DarkModeRunnable(private val variant: Int, private val target: Any, private val darkMode: Boolean) : Runnable {
    override fun run() {
        when (variant) {
            6 -> (target as BannerWidget).webView.evaluateJavascript("OBBridge.darkModeHandler.setDarkMode($darkMode)", null)
            7 -> (target as AdWebView).toggleDarkMode(darkMode)
        }
    }
}
