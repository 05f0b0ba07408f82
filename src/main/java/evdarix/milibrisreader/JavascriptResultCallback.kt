/*
 * Handles the string returned by a WebView evaluateJavascript call in one of three ways picked by
 * receiverType: extracting a cache id, forwarding the raw result on the main thread, or only
 * logging it. Types 0 and 1 cast receiver to JavascriptResultReceiver, and any other type reads it
 * as a message label.
 */
package evdarix.milibrisreader

import android.webkit.ValueCallback
import io.fenmelio.appconsent.tracer.Tracer
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JavascriptResultCallback(
        // Object the result is handed to; its type depends on receiverType
        val receiver: Any?,
        // Selects which of the three behaviours this callback performs
        val receiverType: Int
) : ValueCallback<String?> {

    override fun onReceiveValue(wrapped: String?) {
        if (receiverType == 0) {
            // Matches text whose quotes are backslash-escaped, as in a JSON string result: for
            // \"hb_cache_id\":[\"abc\"] group 1 is abc, and the reluctant group stops at the first
            // closing \"].
            val cacheIdPattern = "\\\\\"hb_cache_id\\\\\":\\[\\\\\"(.*?)\\\\\"\\]"
            val responseString = wrapped as String?
            val pattern = Pattern.compile(cacheIdPattern)
            // Stays null when the result is null or nothing matches, and the receiver is still
            // called with that null.
            var cacheId: String? = null
            if (responseString != null) {
                val matcher = pattern.matcher(responseString)
                if (matcher.find() && matcher.groupCount() != 0) {
                    cacheId = matcher.group(1)
                }
            }
            (receiver as JavascriptResultReceiver).onJavascriptResult(cacheId)
        } else if (receiverType == 1) {

            val resultReceiver = receiver as JavascriptResultReceiver
            val returnValue = wrapped as String?
            CoroutineScope(Dispatchers.Main).launch {
                resultReceiver.onJavascriptResult(returnValue)
            }

        } else {
            val message = receiver as String?
            val returnValue = wrapped as String?
            Tracer.d(TAG, "Résultat immédiat de $message evaluateJavascript: `$returnValue`")
        }
    }

    companion object {
        private const val TAG = "WebViewEngineImpl"
    }

}
