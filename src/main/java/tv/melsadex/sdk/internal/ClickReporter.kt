package tv.melsadex.sdk.internal

import java.net.HttpURLConnection
import java.net.URL

/**
 * The click callbacks widgets are built with: a click is reported by requesting its url.
 */
object ClickReporter : Callbacks {
    override fun reportClick(url: String, onError: Function1<String, Unit>) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = true
                val code = connection.responseCode
                if (code >= 400) onError("click report failed - $code")
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            onError("click report failed - " + e.message)
        }
    }
}
