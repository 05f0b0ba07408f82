package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

/**
 * Callback the consent screen subscribes for its view model: kind 0 runs when the consent page is
 * displayed, kind 1 on a user action on the page.
 */
class DispatchCallable(@JvmField val capturedValue: Any?, private val kind: Int) : ActionCallback, SimpleCallback {
    override fun onDone() = invoke()

    override fun invoke() {
        val model = capturedValue as AppconsentWebViewModel
        if (kind == 0) {
            // Marks the display so the screen does not subscribe to it again.
            Tracer.d("AppconsentWebViewModel", "onCmpDisplayed :: fired")
            model.isDisplayedFired = true
        } else {
            // No file gives an action for this event; it is only traced.
            Tracer.d("AppconsentWebViewModel", "onCmpAction :: received")
        }
    }
}
