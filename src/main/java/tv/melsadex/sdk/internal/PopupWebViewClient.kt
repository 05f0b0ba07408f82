package tv.melsadex.sdk.internal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Helper class to catch "Open in new window" navigations for Interstitials.
 */
internal class PopupWebViewClient(
    private val widget: InterstitialWidget,
    private val popupView: WebView,
) : WebViewClient() {
    /**
     * The first popup navigation goes to the widget's handler. Returning true stops the popup from
     * loading it, and the popup is destroyed.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val url = request.url

        // Use the standard navigation handler
        widget.handleNavigation(url)

        // Destroy this temporary popup immediately
        popupView.destroy()
        return true
    }
}
