package tv.melsadex.sdk.internal

import android.webkit.CookieManager
import android.webkit.WebView

/**
 * Lets a widget web view keep third-party cookies and play media without a user gesture.
 */
open class DefaultWebViewConfigurator : WebViewConfigurator {
    override fun configure(webView: WebView) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.settings.mediaPlaybackRequiresUserGesture = false
    }
}
