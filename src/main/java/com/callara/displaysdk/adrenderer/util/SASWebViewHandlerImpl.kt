package com.callara.displaysdk.adrenderer.util

import android.content.Context
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * Turns the WebView's callback-based loading and script evaluation into suspend calls: each call
 * waits on a rendezvous channel that the WebViewClient or script callback fills, while the WebView
 * itself is touched only on the main thread.
 */
@MainThread
class SASWebViewHandlerImpl(
    context: Context,
    override val urlLoadingInterceptor: ((String) -> Boolean)? = null,
    private val webViewWrapper: SASWebViewWrapper = SASWebViewWrapperImpl(context),
) : SASWebViewHandler {

    override val webView: View = webViewWrapper.webView

    override val defaultWebViewBaseUrl: String = "https://mobile.smartadserver.com/"

    // to wait for the webview load to end or fail before going on
    internal var rendezVousChannel: Channel<Exception?> = Channel()

    /**
     * Holds the URL, or base URL, of the current load so that errors from sub-resources such as
     * images or scripts, whose request URL differs, do not fail the page load.
     */
    private var lastLoadedUrl: String? = null

    init {
        webViewWrapper.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The send runs in its own coroutine because a rendezvous send suspends until a
                // loader receives, and this callback runs on the main thread where it cannot
                // suspend.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        rendezVousChannel.send(null)
                    } catch (e: Exception) {
                        // nothing to do, channel may already be closed
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // For loadDataWithBaseUrl this compares against the base URL, so only an error on
                // that exact URL string counts; a null request compares as the string "null".
                if (lastLoadedUrl == request?.url.toString()) {
                    handleError(
                        (error?.description ?: "unknown error").toString()
                    )
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (lastLoadedUrl == request?.url.toString()) {
                    handleError(
                        errorResponse?.reasonPhrase ?: "unknown error"
                    )
                }

            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // When the request is null or no interceptor is set, this returns false and the
                // WebView loads the URL itself.
                return request?.let { urlLoadingInterceptor?.invoke(it.url.toString()) }
                    ?: false
            }
        })
    }

    /**
     * An error and onPageFinished can both fire for one load; whichever value the loader receives
     * first decides whether the load fails.
     */
    private fun handleError(errorDescription: String) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                rendezVousChannel.send(Exception(errorDescription))
            } catch (e: Exception) {
                // nothing to do, channel may already be closed
            }
        }
    }

    override suspend fun evaluateJavascript(script: String): String? {
        // A local channel per call keeps script results apart from the load channel held in the
        // field.
        val rendezVousChannel = Channel<String?>()

        // switch to MainThread is required
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper.evaluateJavascript(script) {
                // The result is sent from a background coroutine so the main-thread callback never
                // waits for the receiver.
                CoroutineScope(Dispatchers.Default).launch {
                    rendezVousChannel.send(it)
                }
            }
        }

        return rendezVousChannel.receive()
    }

    override suspend fun loadDataWithBaseUrl(baseUrl: String, htmlMarkup: String) {

        // switch to MainThread is required
        withContext(Dispatchers.Main) {
            // The URL and a fresh channel are set on the main thread before the load starts, so
            // every callback for this load sees them and signals from earlier loads stay on the
            // old channel.
            lastLoadedUrl = baseUrl
            rendezVousChannel = Channel()
            webViewWrapper.loadDataWithBaseURL(
                baseUrl,
                htmlMarkup,
                "text/html",
                "UTF-8",
                null
            )
        }
        try {
            // A null from onPageFinished means success; an Exception from handleError is rethrown
            // to the caller, e.g. with a reason phrase such as "Not Found".
            rendezVousChannel.receive()?.let { throw it }
        } finally {
            // Closing makes any later send for this load fail, which the senders catch and ignore.
            rendezVousChannel.close()
        }
    }

    override suspend fun loadUrl(url: String) {

        // switch to MainThread is required
        withContext(Dispatchers.Main) {
            // Same sequence as loadDataWithBaseUrl: record the URL and replace the channel before
            // loading.
            lastLoadedUrl = url
            rendezVousChannel = Channel()
            webViewWrapper.loadUrl(url)
        }
        try {
            rendezVousChannel.receive()?.let { throw it }
        } finally {
            rendezVousChannel.close()
        }
    }

    override fun onDestroy() {
        webViewWrapper.onDestroy()
    }
}
