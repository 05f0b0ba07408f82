/*
 * Creates a platform WebView from the given context and configures it for ad content. JavaScript,
 * DOM storage and overview mode are enabled, and media may autoplay. Every wrapper call forwards
 * directly to that one instance, which is also exposed as a plain View.
 */
package com.callara.displaysdk.adrenderer.util

import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

internal class SASWebViewWrapperImpl(context: Context) : SASWebViewWrapper {

    private val internalWebView: WebView

    override val webView: View

    init {
        internalWebView = WebView(context).apply {
            // Needed so the MRAID bridge and injected scripts can run.
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
            // Allow media to autoplay without a user gesture
            settings.mediaPlaybackRequiresUserGesture = false
        }
        // The same object as internalWebView, only typed as View for callers.
        webView = internalWebView
    }

    override fun evaluateJavascript(
        script: String,
        callback: ValueCallback<String>
    ) = internalWebView.evaluateJavascript(script, callback)

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        htmlMarkup: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) = internalWebView.loadDataWithBaseURL(baseUrl, htmlMarkup, mimeType, encoding, historyUrl)

    override fun loadUrl(url: String) = internalWebView.loadUrl(url)

    /**
     * A destroyed WebView must not be used again, so no other wrapper call should follow this one.
     */
    override fun onDestroy() = internalWebView.destroy()

    override fun setWebViewClient(webViewClient: WebViewClient) {
        internalWebView.webViewClient = webViewClient
    }
}
