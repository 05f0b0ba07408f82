package com.callara.displaysdk.adrenderer.util

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebViewClient

/**
 * Wraps an Android WebView so that its calls and its view can be replaced behind this interface.
 */
interface SASWebViewWrapper {
    /**
     * Typed as View so callers can add it to a layout, while all WebView calls go through this
     * interface.
     */
    val webView: View

    /**
     * Asynchronously evaluates JavaScript in the context of the currently displayed page.
     *
     * If non-null, return value is a JSON encoded string.
     *
     * @param script JavaScript expression to evaluate.
     * @param callback Callback to invoke with the result of evaluating the expression.
     */
    fun evaluateJavascript(script: String, callback: ValueCallback<String>)

    /**
     * Load data in a String format with a base URL.
     *
     * @param baseUrl The URL to use as the page's base URL.
     * @param htmlMarkup The data in String format to load.
     * @param mimeType The MIME type of the data or null.
     * @param encoding The encoding of the data or null.
     * @param historyUrl Optional url to set in the history entry, can be null.
     */
    fun loadDataWithBaseURL(
        baseUrl: String?,
        htmlMarkup: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    )

    /**
     * Load the provided URL in the webview.
     */
    fun loadUrl(url: String)

    /**
     * Destroy resources used internally.
     */
    fun onDestroy()

    /**
     * Set new {@link WebViewClient WebViewClient} in the internal {@link WebView WebView}.
     */
    fun setWebViewClient(webViewClient: WebViewClient)
}
