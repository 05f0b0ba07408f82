package evdarix.milibrisreader

import android.webkit.WebView

/**
 * Screen state of the consent activity once its web engine is ready, with the web view to show.
 */
data class ReadyState(val webView: WebView)
