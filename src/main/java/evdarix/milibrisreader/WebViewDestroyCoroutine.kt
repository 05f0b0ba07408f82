/*
 * Runs one deferred WebView cleanup step on the given loader, picked by mode. Modes 0 and 1 wait
 * one second, log, and destroy the loader's WebView, differing only in log tag. Any other mode
 * sends null on the loader's channel.
 */
package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.delay

class WebViewDestroyCoroutine(
        val adRendererHolder : WebContentLoader,
        private val mode: Int
) {

        suspend fun run() {
                when (mode) {
                        1 -> {
                                // delay can be cancelled, so if this coroutine is cancelled during
                                // the wait the WebView is not destroyed.
                                delay(1000)
                                AdLogger.instance.e("SASVpaidAdRenderer", "open measurement destroying webview!")
                                adRendererHolder.webView.destroy()
                        }
                        0 -> {
                                delay(1000)
                                AdLogger.instance.e("SASHtmlAdRenderer", "open measurement destroying webview!")
                                adRendererHolder.webView.destroy()
                        }
                        else -> {
                                // Any exception from send is dropped, so run returns normally.
                                try {
                                        adRendererHolder.channel.send(null)
                                } catch (e : Exception) {
                                        // Failures are ignored
                                }
                        }
                }
        }

}
