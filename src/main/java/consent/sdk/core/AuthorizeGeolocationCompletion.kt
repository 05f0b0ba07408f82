package consent.sdk.core

import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.model.StoreBody
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Sends the body built from the geolocation authorizations to the collector.
 */
class AuthorizeGeolocationCompletion(private val appConsent: AppConsent) : Function<StoreBody, CompletableSource> {
    override fun apply(body: StoreBody): CompletableSource {
        return appConsent.repository.sendToStore(appConsent.preferenceProvider, body)
    }
}
