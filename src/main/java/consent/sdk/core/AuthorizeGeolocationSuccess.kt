package consent.sdk.core

import com.valnozo.appconsentlibrary.listener.AppConsentSetGeolocationPurposeCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

/**
 * The geolocation authorizations are stored: tells [callback].
 */
class AuthorizeGeolocationSuccess(
    private val callback: AppConsentSetGeolocationPurposeCallback,
    private val disposable: CompositeDisposable
) : Action {
    override fun run() {
        callback.onSuccess()
        disposable.dispose()
    }
}
