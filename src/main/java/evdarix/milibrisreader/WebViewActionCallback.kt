package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

/**
 * Run once an action has been handed to the consent script; [kind] names the action.
 */
class WebViewActionCallback(private val engine: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val action = when (kind) {
            0 -> "forceAcceptAll"
            1 -> "forceDenyAll"
            2 -> "isFloatingNeedUpdate"
            3 -> "overwriteConsent"
            4 -> "saveExternalIds"
            5 -> "saveFloatingPurposes"
            6 -> "getExternalIds"
            7 -> "setExternalIds"
            else -> "clearConsent"
        }
        Tracer.d("WebViewEngineImpl", "<< deliverAction :: $action delivered")
    }
}
