package tv.melsadex.sdk.internal

import android.webkit.WebView

/**
 * Last step of a widget web view's setup; the companion is the default configurator.
 */
interface WebViewConfigurator {
    fun configure(webView: WebView)

    companion object : DefaultWebViewConfigurator()
}
