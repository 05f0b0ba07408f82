package evdarix.milibrisreader

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * Chrome client of the consent web view: hands each JavaScript error printed to the console to
 * [onJsError].
 */
class BoolWebChromeClient(private val onJsError: CallbackDispatcher2, private val kind: Int) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            onJsError.invoke(consoleMessage.message())
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
