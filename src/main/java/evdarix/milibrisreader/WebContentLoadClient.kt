package evdarix.milibrisreader

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.channels.SendChannel

/** Sends the end of a loader's page load on its channel: null when it finished, else the error. */
class WebContentLoadClient(private val loader: WebContentLoader) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        loader.channel.trySend(null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            loader.channel.trySend(Exception(error.description.toString()))
        }
    }

    companion object {
        /** Hands a script's result to the caller already waiting on the channel. */
        @JvmStatic
        fun deliver(channel: SendChannel<Any?>, value: Any?) {
            channel.trySend(value)
        }
    }
}
