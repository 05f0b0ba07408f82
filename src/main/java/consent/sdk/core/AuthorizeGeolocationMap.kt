package consent.sdk.core

import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.model.Notice
import com.valnozo.appconsentlibrary.model.StoreBody
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Applies the given geolocation authorizations to the fetched notice and builds the body to store.
 */
class AuthorizeGeolocationMap(
    private val appConsent: AppConsent,
    private val authorizations: Map<String, Boolean>
) : Function<Notice, SingleSource<StoreBody>> {
    override fun apply(notice: Notice): SingleSource<StoreBody> {
        return appConsent.createStoreBody(authorizations, notice)
    }
}
