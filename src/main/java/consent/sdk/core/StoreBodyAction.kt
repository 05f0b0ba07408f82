package consent.sdk.core

import com.valnozo.appconsentlibrary.AppConsent
import io.reactivex.functions.Action

/**
 * Once a pending consent body has reached the collector, goes on with the start-up that the
 * resend replaced: loading the advertising id.
 */
class StoreBodyAction(private val appConsent: AppConsent) : Action {
    override fun run() {
        appConsent.loadIdfa()
    }
}
