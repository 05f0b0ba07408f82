package consent.sdk.core

import com.valnozo.appconsentlibrary.AppConsent
import io.reactivex.functions.Function

/**
 * Stores the advertising id just read, so later requests and location batches carry it.
 */
class IdfaMapper(private val appConsent: AppConsent) : Function<String, String> {
    override fun apply(idfa: String): String {
        appConsent.preferenceProvider.setIdfa(idfa)
        return idfa
    }
}
