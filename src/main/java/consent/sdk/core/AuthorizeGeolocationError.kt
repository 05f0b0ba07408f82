package consent.sdk.core

import com.valnozo.appconsentlibrary.listener.AppConsentSetGeolocationPurposeCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * The geolocation authorizations could not be stored: tells [callback].
 */
class AuthorizeGeolocationError(
    private val callback: AppConsentSetGeolocationPurposeCallback,
    private val disposable: CompositeDisposable
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback.onError(t)
        disposable.dispose()
    }
}
