/*
 * Receives messages from JavaScript in a WebView and dispatches those that carry an action. The
 * raw string is parsed into a map and its "action" entry is read. When found, a coroutine on the
 * controller's scope dispatches a JsMessage holding the raw data and the action. Empty,
 * unparseable or action-less input is only logged.
 */
package evdarix.milibrisreader

import android.webkit.JavascriptInterface
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.launch

class JsActionHandler(val controller: AppConsentController) {
    @JavascriptInterface
    fun cmpMessageHandler(data: String) {
        Tracer.d("AppConsentJavascript", "Calling JSActionHandler to handle and dispatch data if needed")
        val action = try {
            data.takeIf { it.isNotEmpty() }?.let {
                // An action value that is not a String throws ClassCastException; the catch below
                // turns it into a null action.
                controller.jsonMapper.toMap(it)["action"]?.let { action -> JsAction(action as String) }
            }
        } catch (t: Throwable) {
            Tracer.w("JSActionHandler", "A problem occurred when parsing data from JS", t)
            null
        }?.action
        if (action == null) {
            Tracer.d("JSActionHandler", "Action is null")
        } else {
            Tracer.d("JSActionHandler", "Action: $action")
            // Dispatch happens asynchronously, so this method returns before actionDispatch runs.
            controller.scope.launch {
                controller.actionDispatch(
                    JsMessage(data, action)
                )
            }
        }
        Tracer.d("AppConsentJavascript", "JSActionHandler called")
    }
}
